package com.evratra.flash.news;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** The app's start: the README runs this test to print what the launcher shows. */
    @Test
    public void start() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        ListView list = launcher.findViewById(R.id.list);
        String[] titles = launcher.getResources().getStringArray(R.array.activity_000_titles);
        assertEquals(launcher.getResources().getStringArray(R.array.activity_000_classes).length, list.getCount());
        System.out.println(launcher.getTitle());
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals(titles[i], list.getItemAtPosition(i));
            System.out.println("  " + list.getItemAtPosition(i));
        }
    }

    @Test
    public void interstitialWithoutAdRunsTheActionOnce() {
        int[] runs = {0};
        new NoAdInterstitialHelper().show(() -> runs[0]++);
        assertEquals(1, runs[0]);
    }
}
