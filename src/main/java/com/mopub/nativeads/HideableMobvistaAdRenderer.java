package com.mopub.nativeads;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mopub.mobileads.common.LogHelper;

/**
 * A basic Native ad renderer that renders an {@link MobvistaNative.MobvistaStaticNativeAd}.
 */
public class HideableMobvistaAdRenderer extends MobvistaAdRenderer {
    /**
     * Ratings below this value, or a null rating, hide the RatingBar.
     */
    private static final float MIN_RATING = 3;
    /**
     * The original binder is kept for its extras map and view ids, which the superclass binder
     * does not expose here.
     */
    private ViewBinder mViewBinder;

    /**
     * Constructs a basic Native ad renderer that renders an {@link MobvistaNative.MobvistaStaticNativeAd}.
     * @param mViewBinder Object containing resource Ids for all of the views/images
     * to be used in a Native ad.
     */
    public HideableMobvistaAdRenderer(ViewBinder mViewBinder) {
        super(new MobvistaViewBinder.Builder(mViewBinder).build());
        this.mViewBinder = mViewBinder;
    }

    //<editor-fold desc="MoPubAdRenderer">
    /**
     * Called to create the view that the native ad will be rendered to.
     * @param context The context that will be used to create the ad view.
     * @param parent The parent that the ad view will be attached to. This will not be attached
     * during inflation.
     * @return A View containing the given ad.
     */
    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return super.createAdView(context, parent);
    }

    /**
     * Called to set and render resources to the views in the view hierarchy.
     * @param view The ad view to render content into.
     * @param nativeAd The {@link MobvistaNative.MobvistaStaticNativeAd} containing data to render.
     */
    @Override
    public void renderAdView(View view, MobvistaNative.MobvistaStaticNativeAd nativeAd) {
        // Order matters. The call to action is capitalised before super sets the text, and
        // visibility is adjusted only after super has filled the views.
        jitFixNativeAdFields(nativeAd);
        super.renderAdView(view, nativeAd);
        updateExtras(view, nativeAd);
        hideEmptyFields(view, nativeAd);
        // 强制展示大图
        View mainImageView = view.findViewById(mViewBinder.mainImageId);
        // This runs after hideEmptyFields, so the main image stays visible even when its URL is
        // empty.
        if (mainImageView != null)
            mainImageView.setVisibility(View.VISIBLE);
        // 横屏强制展示大图、隐藏描述部分 TextView、btn
        if (mainImageView != null && view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View textView = view.findViewById(mViewBinder.textId);
            if (textView != null)
                textView.setVisibility(View.GONE);
            View btn = view.findViewById(mViewBinder.callToActionId);
            if (btn != null)
                btn.setVisibility(View.GONE);
        }
    }
    //</editor-fold>

    private void jitFixNativeAdFields(MobvistaNative.MobvistaStaticNativeAd nativeAd) {
        if (nativeAd == null)
            return;

        // Capitalize First Char
        String callToAction = nativeAd.getCallToAction();
        // For example, "install now" becomes "Install now". Null, empty and one-character values
        // are left unchanged.
        if (!TextUtils.isEmpty(callToAction) && callToAction.length() >= 2) {  // at least 2 chars
            callToAction = callToAction.substring(0, 1).toUpperCase() + callToAction.substring(1);
            nativeAd.setCallToAction(callToAction);
        }
    }

    private void updateExtras(View adView, MobvistaNative.MobvistaStaticNativeAd baseNativeAd) {
        if (adView != null) {
            if (mViewBinder.extras.containsKey("rating")) {
                // A layout without this id yields null, which setRating ignores.
                setRating((RatingBar) adView.findViewById(mViewBinder.extras.get("rating")),
                        baseNativeAd.getStarRating());
            }

            // 如果没有图标，默认设置一个灰块占位
            ImageView iconImageView = (ImageView) adView.findViewById(mViewBinder.iconImageId);
            // The grey placeholder is set only when the icon URL is null or empty and the layout
            // has an icon view.
            if (TextUtils.isEmpty(baseNativeAd.getIconImageUrl()) && iconImageView != null) {
                Drawable drawable = new ColorDrawable(Color.LTGRAY);
                iconImageView.setImageDrawable(drawable);
                iconImageView.setVisibility(View.VISIBLE);
            }

            // Debug logging class name
            if (LogHelper.isLogging() && mViewBinder.extras.containsKey("native_class")) {
                TextView ntvClass = (TextView) adView.findViewById(mViewBinder.extras.get("native_class"));
                if (ntvClass != null) {
                    String nativeClass = baseNativeAd.getClass().getSimpleName();
                    ntvClass.setText(nativeClass);
                    setViewVisibility(ntvClass, nativeClass);
                }
            }
        }
    }

    private void hideEmptyFields(View adView, MobvistaNative.MobvistaStaticNativeAd baseNativeAd) {
        // A null or empty call to action or main image URL hides that view. Missing views are
        // skipped.
        setViewVisibility(adView.findViewById(mViewBinder.callToActionId), baseNativeAd.getCallToAction());
        setViewVisibility(adView.findViewById(mViewBinder.mainImageId), baseNativeAd.getMainImageUrl());
    }

    private void setViewVisibility(View view, String valueToCheck) {
        // Null views are ignored. A null or empty value gives GONE, anything else VISIBLE.
        if (view != null) view.setVisibility(TextUtils.isEmpty(valueToCheck) ? View.GONE : View.VISIBLE);
    }

    private void setRating(RatingBar ratingBar, Double rating) {
        if (ratingBar != null) {
            // For example, 2.9 hides the bar, while 3.0 shows it as 3.0f.
            if (rating != null && rating >= MIN_RATING) {
                ratingBar.setRating(rating.floatValue());
                ratingBar.setVisibility(View.VISIBLE);
            } else {
                ratingBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Determines whether the given native ad can be rendered by this renderer.
     * @param nativeAd An ad to be tested for rendering support.
     * @return True if the given ad can be rendered by this NativeAdRenderer, false otherwise.
     */
    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd instanceof MobvistaNative.MobvistaStaticNativeAd;
    }
}
