package com.belranix.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flurv.android.R;

import unnamed.DailyTakeoverPopup;
import unnamed.Offer;

/**
 * The day's takeover offer (fetched by the daily takeover popup): its picture, name and reward;
 * taking it opens the offer's link, closing dismisses it for the day.
 */
public class DailyTakeover extends GenericActivityWithFeatures {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Offer offer = DailyTakeoverPopup.getInstance().getOffer();
        if (offer == null) {
            finish();
            return;
        }
        setContentView(R.layout.daily_takeover);
        ImageView image = findViewById(R.id.daily_takeover_image);
        Glide.with(image).load(offer.getImageUrl()).into(image);
        ((TextView) findViewById(R.id.daily_takeover_title)).setText(offer.getName());
        ((TextView) findViewById(R.id.daily_takeover_reward))
                .setText(getString(R.string.daily_takeover_reward_x_points, offer.getRewardAmount()));
        findViewById(R.id.daily_takeover_take).setOnClickListener(v -> {
            if (offer.getActionUrl() != null && !offer.getActionUrl().isEmpty()) {
                startActivity(new Intent(this, Browser.class).setData(Uri.parse(offer.getActionUrl())));
            }
            finish();
        });
        findViewById(R.id.daily_takeover_close).setOnClickListener(v -> finish());
    }
}
