package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A basic Native ad renderer that renders an {@link MobvistaNative.MobvistaStaticNativeAd}.
 */
public class MobvistaAdRenderer implements MoPubAdRenderer<MobvistaNative.MobvistaStaticNativeAd> {
    private final MobvistaViewBinder mViewBinder;
    /**
     * Holds the Context from the most recent createAdView call and is overwritten on every call.
     */
    private Context mContext;

    /**
     * Constructs a basic Native ad renderer that renders an {@link MobvistaNative.MobvistaStaticNativeAd}.
     * @param viewBinder Object containing resource Ids for all of the views/images
     * to be used in a Native ad.
     */
    public MobvistaAdRenderer(final MobvistaViewBinder viewBinder) {
        // The binder is stored as given, not copied.
        mViewBinder = viewBinder;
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
        mContext = context;
        // attachToRoot is false, so the parent only supplies layout params and the caller attaches
        // the view.
        return LayoutInflater.from(context).inflate(mViewBinder.layoutId, parent, false);
    }

    /**
     * Called to set and render resources to the views in the view hierarchy.
     * @param view The ad view to render content into.
     * @param baseNativeAd The {@link MobvistaNative.MobvistaStaticNativeAd} containing data to render.
     */
    @Override
    public void renderAdView(View view, final MobvistaNative.MobvistaStaticNativeAd baseNativeAd) {
        // Every view is optional. An id missing from the layout gives null, and that field is left
        // untouched.
        final TextView titleView = (TextView) view.findViewById(mViewBinder.titleId);
        if (titleView != null) {
            titleView.setText(baseNativeAd.getTitle());
        }

        final TextView textView = (TextView) view.findViewById(mViewBinder.textId);
        if (textView != null) {
            textView.setText(baseNativeAd.getText());
        }

        final TextView callToActionView = (TextView) view.findViewById(mViewBinder.callToActionId);
        if (callToActionView != null) {
            callToActionView.setText(baseNativeAd.getCallToAction());
        }

        final ImageView mainImageView = (ImageView) view.findViewById(mViewBinder.mainImageId);
        if (mainImageView != null) {
            NativeImageHelper.loadImageView(baseNativeAd.getMainImageUrl(), mainImageView);
        }

        // The icon is loaded from its URL here. A placeholder for an empty URL is the subclass's
        // concern.
        final ImageView iconImageView = (ImageView) view.findViewById(mViewBinder.iconImageId);
        if (iconImageView != null) {
            NativeImageHelper.loadImageView(baseNativeAd.getIconImageUrl(), iconImageView);
        }
    }

    /**
     * Determines whether the given native ad can be rendered by this renderer.
     * @param nativeAd An ad to be tested for rendering support.
     * @return True if the given ad can be rendered by this NativeAdRenderer, false otherwise.
     */
    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        // Subclasses of MobvistaStaticNativeAd pass as well, since this is an instanceof check.
        return nativeAd instanceof MobvistaNative.MobvistaStaticNativeAd;
    }
    //</editor-fold>
}
