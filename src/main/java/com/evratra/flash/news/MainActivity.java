/*
 * Shows a list of entry titles and, on a tap, lets the interstitial run first and then opens the
 * class name at the same position in a parallel array. A class that is an Activity is started. Any
 * other class is built with its no-argument constructor, and its runIntent(Context) is called. The
 * interstitial is told when the host pauses and when it is destroyed.
 */
package com.evratra.flash.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the app's screens and store links by title and opens the chosen one
 * through the interstitial.
 */
public class MainActivity extends AppCompatActivity {
    private final InterstitialHelperBase interstitial = new NoAdInterstitialHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The classes and titles arrays are read by the same list position, so they must keep the
        // same order and length.
        final String[] classes = getResources().getStringArray(R.array.activity_000_classes);
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.activity_000_titles)));
        list.setOnItemClickListener((parent, view, position, id) -> interstitial.show(() -> open(classes[position])));
    }

    // A screen is started; a store link is not an activity and runs its own intent.
    private void open(String className) {
        try {
            // Names are relative to the app's package name, so an entry Foo resolves to that
            // package followed by .Foo.
            Class<?> entry = Class.forName(getPackageName() + "." + className);
            if (Activity.class.isAssignableFrom(entry)) {
                startActivity(new Intent(this, entry));
            } else {
                entry.getMethod("runIntent", Context.class).invoke(entry.getDeclaredConstructor().newInstance(), this);
            }
        } catch (ReflectiveOperationException e) {
            // Any failed lookup, construction or invocation turns the tap into an unchecked
            // exception that carries the entry's name.
            throw new IllegalStateException(className, e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        interstitial.onHostPaused();
    }

    @Override
    protected void onDestroy() {
        interstitial.onHostDestroyed();
        super.onDestroy();
    }
}
