package com.belranix.android.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belranix.android.activities.browseractivities.BaseBrowserActivity;

import java.util.Locale;

/**
 * The in-app browser for the links the app shows (ads' install links, notices). With
 * "open_in_external" set the link opens in the device's browser instead. Links the web view can't
 * show (the store, mail, phone, intents) always go to the app that handles them.
 */
public class Browser extends BaseBrowserActivity {

    static final String EXTRA_OPEN_IN_EXTERNAL = "open_in_external";

    /**
     * True when the web view must not load the url itself: non-web links are handed to the app
     * that handles them.
     */
    public static boolean shouldOverrideUrlLoading(Activity activity, String url) {
        if (url == null) {
            return true;
        }
        String lower = url.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = lower.startsWith("intent:")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | java.net.URISyntaxException e) {
            return true;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_OPEN_IN_EXTERNAL, false) && intent.getData() != null) {
            super.onCreate(bundle);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, intent.getData()));
            } catch (ActivityNotFoundException e) {
                return;
            }
            finish();
            return;
        }
        super.onCreate(bundle);
    }
}
