/*
 * Changes the views of a Facebook native ad after FacebookAdRenderer has rendered it. renderAdView
 * lets the parent bind first and skips any ad that is not a FacebookNative.a_2. For the others it
 * gets viewHolder for the view, applies icon overrides, sets call-to-action visibility from its
 * text and shows the media view. In landscape, when a media view exists, it hides the text and
 * call-to-action views. This runs last, so it overrides the earlier call-to-action visibility.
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
 */
public class HideableFacebookVideoAdRenderer extends FacebookAdRenderer {

    /**
     * Constructor for the Facebook video native ad renderer.
     *
     * @param viewBinder The view binder that tells the Facebook renderer how to show its ad.
     */
    public HideableFacebookVideoAdRenderer(final ViewBinder viewBinder) {
        super(viewBinder);
        // A separate reference to the binder, so that applyOverrides can read its "native_class"
        // entry.
        this.viewBinder = viewBinder;
    }

    private final ViewBinder viewBinder;

    private void bindCallToAction(final FacebookAdRenderer.a_2 viewHolder,
                                  final FacebookNative.a_2 facebookAd) {
        // Null or empty call-to-action text sets the view to GONE, so it takes no layout space.
        setVisibilityForText(viewHolder.getCallToActionView(), facebookAd.getCallToAction());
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

    private void applyOverrides(final FacebookAdRenderer.a_2 viewHolder,
                                final FacebookNative.a_2 facebookAd) {
        // Without a main view, every override is skipped.
        if (viewHolder.getMainView() == null) {
            return;
        }

        // Allow daa_icon_override to override the daaIconImageView.
        final ImageView daaIconImageView = viewHolder.getPrivacyInformationIconImageView();
        // Applies only if the privacy icon is already visible and the ad's extras hold the key;
        // the extra is cast to String and loaded into the icon as a URI.
        if (daaIconImageView != null && daaIconImageView.getVisibility() == View.VISIBLE
                && facebookAd.getExtras().containsKey("daa_icon_override")) {
            final String iconUri = (String) facebookAd.getExtra("daa_icon_override");
            daaIconImageView.setVisibility(View.VISIBLE);
            NativeImageHelper.loadImageView(iconUri, daaIconImageView);
        }
        // If there is no icon URL, a light gray placeholder fills the icon view and the view is
        // shown.
        if (TextUtils.isEmpty(facebookAd.getIconImageUrl()) && viewHolder.getIconImageView() != null) {
            viewHolder.getIconImageView().setImageDrawable(new ColorDrawable(Color.LTGRAY));
            viewHolder.getIconImageView().setVisibility(View.VISIBLE);
        }
        // Runs only while LogHelper reports logging: it writes the ad's simple class name into the
        // view mapped under "native_class", if such a view exists.
        if (LogHelper.isLogging()) {
            if (viewBinder.h.containsKey("native_class")) {
                final Integer nativeClassID = viewBinder.h.get("native_class");
                if (viewHolder.getMainView() != null) {
                    final TextView nativeClassTextView = (TextView) viewHolder.getMainView().findViewById(nativeClassID);
                    if (nativeClassTextView != null) {
                        final String prettyName = facebookAd.getClass().getSimpleName();
                        nativeClassTextView.setText(prettyName);
                        setVisibilityForText(nativeClassTextView, prettyName);
                    }
                }
            }
        }

    }

    @Override
    public void renderAdView(final View view, final BaseNativeAd baseNativeAd) {
        super.renderAdView(view, baseNativeAd);
        // Other ad types keep only the parent's rendering.
        if (!(baseNativeAd instanceof FacebookNative.a_2)) {
            return;
        }

        final FacebookNative.a_2 facebookAd = (FacebookNative.a_2) baseNativeAd;
        final FacebookAdRenderer.a_2 viewHolder = a.get(view);

        // Overrides run first and call-to-action visibility second; the landscape block below runs
        // last, so its GONE wins.
        applyOverrides(viewHolder, facebookAd);
        bindCallToAction(viewHolder, facebookAd);

        if (viewHolder.getMediaView() != null) {
            viewHolder.getMediaView().setVisibility(View.VISIBLE);
        }
        final int orientation = view.getResources().getConfiguration().orientation;
        // In landscape, text and call-to-action are hidden only when a media view exists; in
        // portrait they keep the state set above.
        if (viewHolder.getMediaView() != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (viewHolder.getTextView() != null) {
                viewHolder.getTextView().setVisibility(View.GONE);
            }
            if (viewHolder.getCallToActionView() != null) {
                viewHolder.getCallToActionView().setVisibility(View.GONE);
            }
        }
    }
}
