/*
 * Shows one feed item from string extras, keyed by feed column names, that the feed screen copies
 * from the tapped card's row. It renders the description as HTML and opens the item's link from a
 * button.
 */
package com.evratra.flash.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.evratra.flash.news.FeedContract.Items;

/**
 * One feed item, from the extras of the card tap: its title, date and description, and a button
 * that opens its link.
 */
public class RSSClassicContentActivity extends AndromoActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_classic_content);
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra(Items.TITLE));
        ((TextView) findViewById(R.id.date)).setText(intent.getStringExtra(Items.PUB_DATE));
        String description = intent.getStringExtra(Items.DESCRIPTION);
        ((TextView) findViewById(R.id.description)).setText(description == null ? null : Html.fromHtml(description));
        final String link = intent.getStringExtra(Items.LINK);
        findViewById(R.id.open_link).setOnClickListener(v -> {
            try {
                IntentUtils.openUrl(this, link);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
