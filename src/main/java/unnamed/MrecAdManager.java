/*
 * Builds and runs an MREC ad overlay. createAdView creates and activates the mediator view,
 * optionally hides the action bar, inflates the layout and registers response and error listeners.
 * When a response arrives, the response listener sets sizing, wires swipe handling if the response
 * allows swipe dismissal, inserts the ad and reports it visible. An error dismisses the overlay
 * instead. Dismissal fades the wrapper over 400 ms, then releases the ad view, collapses the
 * container and removes the wrapper from its parent. createAdView must run before the other
 * methods, since they read the views it sets.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintProperties;

import com.valtator.request.NimbusResponse;
import com.flurv.android.R;
import com.lantabex.ads.AdType;
import com.lantabex.ads.mediator.AdPresentationOptions;
import com.lantabex.ads.mediator.AdResponseInfo;
import com.lantabex.ads.mediator.TmgAdMediatorView;
import com.lantabex.ads.mediator.nimbus.NimbusMediator;
import com.lantabex.ads.mediator.nimbus.internal.AdNimbusResponseHolder;
import com.lantabex.ads.mediator.nimbus.internal.VideoAdConfigurableFeatures;
import com.lantabex.ads.view.SwipeLinearLayout;

import java.util.concurrent.atomic.AtomicReference;

public class MrecAdManager {

    /**
     * Layout inflated by createAdView. It must contain the close button, wrapper, container,
     * holder and progress ids looked up there.
     */
    private final int adLayoutId;
    private Button closeButton;
    private ViewGroup wrapperView;
    private SwipeLinearLayout adContainer;
    private ViewGroup adHolder;
    private ProgressBar progressBar;
    private TmgAdMediatorView adView;
    private View rootView;
    private String placementName;
    private final boolean hideActionBar;
    /**
     * True only when createAdView actually hid a showing action bar. It is passed to dismissAd so
     * the bar is shown again only in that case.
     */
    private boolean actionBarHidden;
    private String position;
    private AdVisibilityListener visibilityListener;

    /**
     * One fade instance is reused by every dismissAd call, and each call replaces its listener.
     */
    private final Animation fadeAnimation = new AlphaAnimation(1, 0);

    public MrecAdManager(int adLayoutId, boolean hideActionBar, String placementName, String position) {
        this.adLayoutId = adLayoutId;
        this.hideActionBar = hideActionBar;
        this.placementName = placementName;
        this.position = position;
    }

    private final TmgAdMediatorView.AdResponseInfoListener adResponseInfoListener = new TmgAdMediatorView.AdResponseInfoListener() {

        private void hideProgressBar() {
            // The spinner is hidden only while the holder is visible. After a swipe dismissal sets
            // the holder to GONE, the spinner is left as it is.
            if (adHolder.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdResponse(AdResponseInfo adResponseInfo) {

            boolean isSwipeDismissible = adResponseInfo.getAdPresentationOptions() != null && adResponseInfo.getAdPresentationOptions().getCanSwipeDismiss();
            // Compares classes exactly, so only NimbusMediator itself counts as Nimbus.
            boolean isNimbusMediator = adResponseInfo.getSourceMediator() == NimbusMediator.class;

            // Intrinsic dimensions are off for Nimbus responses and on for every other mediator.
            adView.setUseIntrinsicDimensions(!isNimbusMediator);

            // The offset between the holder's x and the finger's raw x. It is shared by the
            // action-down listener and both touch listeners, so a drag starting on either view
            // moves the holder consistently.
            AtomicReference<Float> dx = new AtomicReference<>(0f);
            SwipeDxListener swipeDx = new SwipeDxListener(dx);

            adContainer.addOnActionDownXListener(swipeDx);
            // Passing null when swipe dismissal is not allowed leaves the container and wrapper
            // without swipe handling.
            adContainer.addOnTouchListener(isSwipeDismissible ? buildSwipeTouchListener(rootView.getContext(), dx) : null);
            wrapperView.setOnTouchListener(isSwipeDismissible ? buildSwipeTouchListener(rootView.getContext(), dx) : null);

            // Runs before the ad view is added, so a fixed Nimbus height is already on the
            // container when the ad appears.
            applyAdResponse(adResponseInfo, rootView.getContext());

            // The posted runnable runs on a later main-thread turn, after the addView below.
            adHolder.post(this::hideProgressBar);
            adContainer.addView(adView);

            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(true);
            }
        }
    };

    private final TmgAdMediatorView.AdErrorListener adErrorListener = new TmgAdMediatorView.AdErrorListener() {
        @Override
        public void onAdError(Throwable t) {
            // An error dismisses the whole wrapper, restoring the action bar only if this manager
            // hid it.
            dismissAd(wrapperView, actionBarHidden);

            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(false);
            }
        }
    };

    public void dismissAd(final View adView, final boolean restoreActionBar) {
        // The shared animation fades from fully opaque to transparent over 400 ms.
        fadeAnimation.setDuration(400);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // adContainer is set only by createAdView, so before that the release and collapse
                // steps are skipped.
                if (adContainer != null) {
                    releaseAdView();
                    // Collapses the container by constraining its height to 0 dp converted to
                    // pixels.
                    new ConstraintProperties(adContainer).constrainHeight(
                            (int)DimensionUtils.dpToPx(adView.getContext(), 0));
                    adContainer.removeOnTouchListener();
                    adContainer.removeOnActionDownXListener();
                }
                // The view leaves its parent only after the fade ends. A null parent means it is
                // already detached.
                final ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        adView.startAnimation(fadeAnimation);

        if (restoreActionBar) {
            // Casts the view's context to Activity, so a non-Activity context throws
            // ClassCastException. The bar is shown at once, not after the fade.
            final ActionBar actionBar = ((Activity) adView.getContext()).getActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    }

    public View createAdView(Activity context) {
        adView = new TmgAdMediatorView(context);
        adView.setAdType(AdType.Mrec);
        // Extras queued on the mediator view: a post-reload flag and video features carrying this
        // overlay's position.
        adView.addNextExtra("tmg.x.postReload", true);
        adView.setPlacementName(placementName);

        VideoAdConfigurableFeatures configurableFeatures = new VideoAdConfigurableFeatures();
        configurableFeatures.setPosition(position);
        adView.addNextExtra("tmg.video.ads.configurable.features", configurableFeatures);

        // Starts with intrinsic dimensions off. onAdResponse sets them per mediator.
        adView.setUseIntrinsicDimensions(false);

        adView.useManualActivations();
        adView.activate();

        if (hideActionBar) {
            final ActionBar actionBar = context.getActionBar();
            // The bar is hidden only if it is showing, so actionBarHidden records whether this
            // call actually hid it.
            if (actionBar != null && actionBar.isShowing()) {
                actionBar.hide();
                actionBarHidden = true;
            } else {
                actionBarHidden = false;
            }
        } else {
            actionBarHidden = false;
        }

        MrecAdManager mrecAdManager = this;
        // Inflated without a parent, so the caller must attach the returned root view itself.
        rootView = LayoutInflater.from(context).inflate(adLayoutId, null, false);

        closeButton = (Button) rootView.findViewById(R.id.mrec_ad_close_ad_button);
        closeButton.setOnClickListener(mrecAdManager::onCloseClicked);

        wrapperView = (ViewGroup) rootView.findViewById(R.id.mrec_wrapper);
        adContainer = (SwipeLinearLayout) rootView.findViewById(R.id.mrec_ad_container);
        adHolder = (ViewGroup) rootView.findViewById(R.id.mrec_ad_holder);
        progressBar = (ProgressBar) rootView.findViewById(R.id.mrec_ad_progress);

        // Each listener is both stored as a tag and registered; releaseAdView clears both.
        adView.setTag(R.id.tag_tamv_ad_response_info, adResponseInfoListener);
        adView.addOnAdResponseInfoListener(adResponseInfoListener);

        adView.setTag(R.id.tag_tamv_ad_error, adErrorListener);
        adView.addOnAdErrorListener(adErrorListener);

        return rootView;
    }

    public void clickCloseButton(Activity activity) {
        // Looks the button up in the activity rather than using the stored field, so nothing
        // happens if the overlay is not attached.
        Button closeButton = (Button) activity.findViewById(R.id.mrec_ad_close_ad_button);
        if (closeButton != null) {
            closeButton.callOnClick();
        }
    }

    /**
     * Detaches the listeners, deactivates the ad view and drops it.
     */
    void releaseAdView() {
        if (adView != null) {
            adView.setTag(R.id.tag_tamv_ad_response_info, null);
            adView.removeOnAdResponseInfoListener(adResponseInfoListener);
            adView.setTag(R.id.tag_tamv_ad_error, null);
            adView.removeOnAdErrorListener(adErrorListener);
            adView.deactivate();
            // Nulling the field makes later releases no-ops.
            adView = null;
        }
    }

    //-----------------------------------------------
    // Private methods
    //-----------------------------------------------
    private void onCloseClicked(View view) {
        // The close button dismisses the whole wrapper, not just the ad view.
        dismissAd(wrapperView, actionBarHidden);
    }

    /**
     * Handling swipe
     **/
    private boolean onSwipeTouch(Context context, AtomicReference<Float> dx, View v, MotionEvent event) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float adContainerWidth = adHolder.getWidth();
        float halfScreenWidth = displayMetrics.widthPixels / 2f;
        // The x at which the holder sits centred on screen. With a 1080 px screen and a 600 px
        // holder, the origin is 540 − 300 = 240.
        float mrecLayoutOriginX = halfScreenWidth - (adContainerWidth / 2f);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the offset so the holder follows the finger without jumping. View x 240
                // and raw x 500 give dx −260, so a move to raw 700 puts the holder at 440.
                dx.set(v.getX() - event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                // Displacement from the centred origin. A holder at 700 with origin 240 gives 460,
                // which is past the threshold.
                float mrecLayoutEndPositionX = adHolder.getX() - mrecLayoutOriginX;

                // A release more than 400 px either side of the centred origin hides and dismisses the overlay.
                // In both branches the holder animates back to the centred origin.
                if (mrecLayoutEndPositionX < -400 || mrecLayoutEndPositionX > 400) {
                    adHolder.setVisibility(View.GONE);
                    dismissAd(wrapperView, actionBarHidden);
                    adHolder.animate().x(mrecLayoutOriginX);
                } else {
                    adHolder.animate().x(mrecLayoutOriginX);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Zero duration moves the holder immediately with the finger.
                adHolder.animate()
                        .x(event.getRawX() + dx.get())
                        .setDuration(0)
                        .start();
                break;
        }
        // Every event is consumed, including actions not handled above.
        return true;
    }

    /**
     * Handling interstitial height
     **/
    private void applyAdResponse(AdResponseInfo adResponseInfo, Context context) {
        // Only a Nimbus interstitial response reporting height 0 takes effect. It passes 600 dp,
        // converted to px, to ConstraintProperties.constrainHeight.
        if (adResponseInfo.getResponseObject() != null) {
            if (adResponseInfo.getResponseObject() instanceof AdNimbusResponseHolder) {
                AdNimbusResponseHolder adNimbusResponseHolder = (AdNimbusResponseHolder) adResponseInfo.getResponseObject();
                NimbusResponse nimbusResponse = adNimbusResponseHolder.getNimbusResponse();
                if (nimbusResponse.isInterstitial()) {
                    if (nimbusResponse.height() == 0) {
                        ConstraintProperties set = new ConstraintProperties(adContainer);
                        int currentHeightDP = 600;
                        int heightPX = (int) DimensionUtils.dpToPx(context, currentHeightDP);
                        set.constrainHeight(heightPX);
                    }
                }
            }
        }
    }

    /**
     * May be null; every call site checks for null before notifying.
     */
    public void setVisibilityListener(AdVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Handling touch
     **/
    private View.OnTouchListener buildSwipeTouchListener(Context context, final AtomicReference<Float> dx) {
        // The lambda captures the context and the shared dx, so each listener built here uses the
        // same offset.
        return (v, event) -> onSwipeTouch(context, dx, v, event);
    }

    //-----------------------------------------------
    // Subclasses, callbacks, interfaces and interface adapters
    //-----------------------------------------------

    public interface AdVisibilityListener {
        /**
         * Receives true after a response is shown and false after an error. Swipe and close
         * dismissals do not call it.
         */
        void onVisibilityChanged(boolean visible);
    }
}
