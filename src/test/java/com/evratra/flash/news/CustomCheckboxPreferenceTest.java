/*
 * Checks that binding the preference lifts the single-line limit on its title, so long titles
 * wrap.
 */
package com.evratra.flash.news;

import static org.junit.Assert.assertEquals;

import android.support.v7.preference.PreferenceViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomCheckboxPreferenceTest {

    @Test
    public void boundTitleMayWrap() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View row = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, null);
        TextView title = row.findViewById(android.R.id.text1);
        // Preference binding looks the title up by android.R.id.title, so the platform row's first
        // text view is given that id.
        title.setId(android.R.id.title);
        // Starting at one line means the assertion can only pass if binding removed the limit.
        title.setSingleLine(true);
        CustomCheckboxPreference preference = new CustomCheckboxPreference(activity);
        preference.setTitle("A long title that needs more than one line");
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        assertEquals(Integer.MAX_VALUE, title.getMaxLines());
    }
}
