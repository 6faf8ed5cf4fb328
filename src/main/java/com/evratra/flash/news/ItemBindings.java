/*
 * Default ItemBindingUtils: text fields come straight from cursor columns, and bindImage shows the
 * placeholder at once, downloads on the AsyncTask thread pool and posts the bitmap back to the
 * view. The URL kept as the view's tag ties each result to the bind that started it.
 */
package com.evratra.flash.news;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.evratra.flash.news.FeedContract.Items;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Binds an item's title, date, description (HTML shown as text) and image; the image is fetched
 * and decoded off the main thread.
 */
public class ItemBindings implements ItemBindingUtils {

    @Override
    public void bindTitle(TextView view, Cursor item) {
        view.setText(item.getString(item.getColumnIndexOrThrow(Items.TITLE)));
    }

    @Override
    public void bindDate(TextView view, Cursor item) {
        view.setText(item.getString(item.getColumnIndexOrThrow(Items.PUB_DATE)));
    }

    @Override
    public void bindDescription(TextView view, Cursor item) {
        String html = item.getString(item.getColumnIndexOrThrow(Items.DESCRIPTION));
        // Html.fromHtml turns markup into styled text; a null description clears the view.
        view.setText(html == null ? null : Html.fromHtml(html));
    }

    @Override
    public void bindImage(final ImageView view, Cursor item, int placeholderDrawable) {
        // Read on the main thread; only the url string reaches the worker, since the cursor moves
        // on as other cards bind.
        final String url = item.getString(item.getColumnIndexOrThrow(Items.IMAGE));
        view.setTag(url);
        view.setImageResource(placeholderDrawable);
        if (url == null) {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap bitmap = load(url);
            view.post(() -> {
                // A recycled card may show another item by now.
                if (bitmap != null && url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    // The image at url, sampled down to fit the texture limits; null when it can't be had.
    private static Bitmap load(String url) {
        byte[] bytes;
        // Reads the whole body into memory; any IOException, including a malformed URL, gives null
        // and the placeholder stays.
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes bounds only; bytes that are no image leave outWidth and outHeight
        // at -1, sampleSize returns 1 and the second decode gives null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    // The smallest power of two that brings width and height within TextureLimits.
    static int sampleSize(int width, int height) {
        int sample = 1;
        // Integer division: a 4100-pixel width against a limit of, say, 2048 gives 4100/2 = 2050,
        // still over, then 4100/4 = 1025, so 4.
        while (width / sample > TextureLimits.maxBitmapWidth || height / sample > TextureLimits.maxBitmapHeight) {
            sample *= 2;
        }
        return sample;
    }
}
