/*
 * Robolectric tests of the launcher list, plus a helper other tests use to open a screen by
 * tapping its launcher entry.
 */
package com.evratra.flash.news;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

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
        // The list must have one row per class name, or a tapped position could run past the end
        // of one array.
        assertEquals(launcher.getResources().getStringArray(R.array.activity_000_classes).length, list.getCount());
        System.out.println(launcher.getTitle());
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals(titles[i], list.getItemAtPosition(i));
            System.out.println("  " + list.getItemAtPosition(i));
        }
    }

    /** Taps the launcher's entry for a class and gives the intent that it started. */
    static Intent open(String className) {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        ListView list = launcher.findViewById(R.id.list);
        // The class name must appear in the classes array, because its index is the list position
        // tapped.
        int position = Arrays.asList(launcher.getResources().getStringArray(R.array.activity_000_classes)).indexOf(className);
        // NoAdInterstitialHelper runs the open action at once, so the started intent is recorded
        // before this call returns.
        list.performItemClick(null, position, position);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void tappingAnEntryStartsItsScreen() {
        // The entry's intent names the screen class that its package-relative name resolves to.
        assertEquals(Website482394.class.getName(), open("Website482394").getComponent().getClassName());
    }

    @Test
    public void interstitialWithoutAdRunsTheActionOnce() {
        // A one-element array serves as a counter the lambda can change.
        int[] runs = {0};
        new NoAdInterstitialHelper().show(() -> runs[0]++);
        assertEquals(1, runs[0]);
    }
}
