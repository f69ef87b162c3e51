package com.belranix.android.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppUtils;

/**
 * "Feature me": the Look At Me view of the home screen, where the user bids to be featured near
 * them, in their country or in the world. It opens that view as the Look At Me links do, with the
 * featured list loaded again.
 */
public class FeatureMe extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        AppUtils.openLookAtMe(this, intent);
        intent.putExtra("clear", false)
                .putExtra("should_refresh_lam", true)
                .putExtra("FIND_FLIRTS_SHOW_VIEW", 1);
        startActivity(intent);
        finish();
    }
}
