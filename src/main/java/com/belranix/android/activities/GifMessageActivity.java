/*
 * Shows one GIF, taken from the URL in the starting intent, across the screen and closes when it
 * is tapped; createIntent builds that intent, and onCreate reads the extra, hands it to Glide and
 * wires the tap.
 */
package com.belranix.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flurv.android.R;

/**
 * A chat's GIF message, full screen (the GIF theme); a tap closes it.
 */
public class GifMessageActivity extends BaseFeatureActivity {

    static final String EXTRA_GIF_URL = "gif_url";

    public static Intent createIntent(Context context, String gifUrl) {
        return new Intent(context, GifMessageActivity.class).putExtra(EXTRA_GIF_URL, gifUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_message);
        ImageView gif = findViewById(R.id.gif_message_image);
        // asGif makes Glide decode the URL as an animated GIF rather than as a still image.
        Glide.with(gif).asGif().load(getIntent().getStringExtra(EXTRA_GIF_URL)).into(gif);
        gif.setOnClickListener(v -> finish());
    }
}
