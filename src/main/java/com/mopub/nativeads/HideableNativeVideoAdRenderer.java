/*
 * Adjusts the views of a MoPub video native ad around MoPubVideoNativeAdRenderer's rendering.
 * renderAdView first capitalizes the ad's call-to-action so that the parent binds the changed
 * text. It then gets viewHolder for the view, applies icon overrides, sets viewHolder.f's
 * visibility from the call-to-action text and makes viewHolder.b visible. In landscape, when
 * viewHolder.b is non-null, it hides viewHolder.d and viewHolder.f.
 */
package com.mopub.nativeads;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mopub.mobileads.common.LogHelper;

/**
 * Renderer which hides the CTA label when it has no text, and hides the text and CTA label in landscape.
 *
 * Capitalizes the CTA label
 */
public class HideableNativeVideoAdRenderer extends MoPubVideoNativeAdRenderer {

    /**
     * Constructs an ad renderer for MoPub video native ads.
     *
     * @param mediaViewBinder The view binder that tells the MediaRenderer how to show its ad.
     */
    public HideableNativeVideoAdRenderer(MediaViewBinder mediaViewBinder) {
        super(mediaViewBinder);
        // A separate reference to the binder, so that applyOverrides can read its "native_class"
        // entry.
        this.mediaViewBinder = mediaViewBinder;
    }

    private final MediaViewBinder mediaViewBinder;

    private void bindCallToAction(final d viewHolder, final VideoNativeAd videoNativeAd) {
        // Null or empty call-to-action text sets viewHolder.f to GONE; otherwise it is VISIBLE.
        setVisibilityForText(viewHolder.f, videoNativeAd.getCallToAction());
    }

    private void capitalizeCallToAction(final VideoNativeAd videoNativeAd) {
        if (videoNativeAd == null) {
            return;
        }
        final String callToAction = videoNativeAd.getCallToAction();
        // Text shorter than two characters is left as it is, so "x" stays lowercase.
        if (TextUtils.isEmpty(callToAction) || callToAction.length() < 2) {
            return;
        }
        // Only the first character is uppercased, so "learn more" becomes "Learn more". The change
        // is stored on the ad itself and persists for later renders.
        videoNativeAd.setCallToAction(callToAction.substring(0, 1).toUpperCase() + callToAction.substring(1));
    }


    /**
     * Hide a view if the given text is empty, show it otherwise.
     *
     * @param textView View to show or hide.
     * @param text     Text deciding the visibility.
     */
    private void setVisibilityForText(final View textView, final String text) {
        if (textView != null) {
            // TextUtils.isEmpty treats null and "" alike, so both hide the view.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    private void applyOverrides(final d viewHolder, final VideoNativeAd videoNativeAd) {
        // A null viewHolder.a skips every override.
        if (viewHolder.a == null) {
            return;
        }

        // Allow daa_icon_override to override the daaIconImageView.
        final ImageView daaIconImageView = viewHolder.g;
        // Applies only if viewHolder.g is already visible and the ad's extras hold the key; the
        // extra is cast to String and loaded as a URI.
        if (daaIconImageView != null && daaIconImageView.getVisibility() == View.VISIBLE && videoNativeAd.getExtras().containsKey("daa_icon_override")) {
            final String iconUri = (String) videoNativeAd.getExtra("daa_icon_override");
            viewHolder.g.setVisibility(View.VISIBLE);
            NativeImageHelper.loadImageView(iconUri, viewHolder.g);
        }
        // If there is no icon URL, viewHolder.e gets a light gray placeholder and is shown.
        if (TextUtils.isEmpty(videoNativeAd.getIconImageUrl()) && viewHolder.e != null) {
            viewHolder.e.setImageDrawable(new ColorDrawable(Color.LTGRAY));
            viewHolder.e.setVisibility(View.VISIBLE);
        }
        // Runs only while LogHelper reports logging: it writes the ad's simple class name into the
        // view mapped under "native_class", if such a view exists.
        if (LogHelper.isLogging()) {
            if (mediaViewBinder.h.containsKey("native_class")) {
                final Integer nativeClassID = mediaViewBinder.h.get("native_class");
                if (viewHolder.a != null) {
                    final TextView nativeClassTextView = (TextView) viewHolder.a.findViewById(nativeClassID);
                    if (nativeClassTextView != null) {
                        final String prettyName = videoNativeAd.getClass().getSimpleName();
                        nativeClassTextView.setText(prettyName);
                        setVisibilityForText(nativeClassTextView, prettyName);
                    }
                }
            }
        }
    }

    @Override
    public void renderAdView(final View view, final VideoNativeAd videoNativeAd) {
        // Must come before super.renderAdView so that the parent binds the capitalized text.
        capitalizeCallToAction(videoNativeAd);
        super.renderAdView(view, videoNativeAd);
        final d viewHolder = b.get(view);

        applyOverrides(viewHolder, videoNativeAd);
        bindCallToAction(viewHolder, videoNativeAd);

        if (viewHolder.b != null) {
            viewHolder.b.setVisibility(View.VISIBLE);
        }
        final int orientation = view.getResources().getConfiguration().orientation;
        // The landscape check runs last, so its GONE overrides the visibility set by
        // bindCallToAction.
        if (viewHolder.b != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (viewHolder.d != null) {
                viewHolder.d.setVisibility(View.GONE);
            }
            if (viewHolder.f != null) {
                viewHolder.f.setVisibility(View.GONE);
            }
        }

    }
}
