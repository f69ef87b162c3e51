/*
 * Wraps a list adapter through ActivityAdapterBase so that extra rows show mrec ads. It keeps one
 * TmgAdMediatorView per row position and moves it into that row's placeholder when the row is
 * bound. The paused flag, set in onAttach and cleared in onDetach, blocks attachment and triggers
 * release of all ad views; onReset and refreshItems also drop the cache. New ad views wait for
 * viewability, and once any reaches it, every later ad view uses manual activation until the next
 * release.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.flurv.android.R;
import com.lantabex.ads.AdType;
import com.lantabex.ads.mediator.TmgAdMediatorView;
import com.lantabex.ads.view.ViewabilityMinPixels;
import com.lantabex.ads.view.ViewabilityShown;
import com.lantabex.ads.view.ViewableRequirement;

/**
 * Adapter that adds mrec ad banners to a ListView.
 */
public class MrecAdAdapter extends ActivityAdapterBase {

	boolean hideChild = false;
	/**
	 * Maps a row position to its ad view, so rebinding the same position reuses the same ad view.
	 */
	private final SparseArray adViews = new SparseArray();
	/**
	 * Shared by all ad views: it is set by the first viewable one and reset only by
	 * releaseAdViews.
	 */
	private boolean manualActivation = false;
	private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT
	);

	/**
	 * An ad counts as viewable when it is shown on screen with at least 1 by 1 pixels visible.
	 */
	public static final ViewableRequirement viewableRequirement = ViewableRequirement.allOf(
		ViewabilityShown.INSTANCE,
		new ViewabilityMinPixels(1, 1)
	);

	public MrecAdAdapter(Activity activity, ListAdapter wrappedAdapter, int firstListAdapterPosition, final int mrecRefreshIntervalMillis, final int mrecInsertAfterMillis, final int adSize) {
		super(
			activity,
			wrappedAdapter,
			firstListAdapterPosition,
			mrecRefreshIntervalMillis,
			mrecInsertAfterMillis,
			adSize
		);

		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
	}

	private void attachAdView(ViewGroup parent, View adView) {
		BelranixLog2.logVerbose("skoutmrec", "attaching ad view " + adView + " to parent " + parent);

		// Inserted at index 0, which is the child onMovedToScrapHeap checks when the row is
		// recycled.
		parent.addView(adView, 0, this.layoutParams);

		makeChildrenVisible(parent);
		parent.requestLayout();
	}

	@Override
	protected View getExtraView(int position, View convertView, ViewGroup parent) {
		BelranixLog2.logVerbose("skoutmrec", "getAdView() size: " + wrappedAdapter.getCount() + " position: "
				+ position);

		BelranixLog2.logVerbose("skoutmrecunnecessary", "getAdView() size: " + wrappedAdapter.getCount() + " position: "
				+ position);

		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.mrec_banner, null);

		final ViewGroup containerView = (ViewGroup) convertView.findViewById(R.id.ad_placeholder);

		// No ad is attached at position 0 or while paused
		if (position == 0 || paused)
			return convertView;

		TmgAdMediatorView adView = (TmgAdMediatorView) adViews.get(position);

		if (adView == null) {
			adView = createAdView();
			adViews.put(position, adView);
		}

		// Activated on every bind, whether new or reused; onMovedToScrapHeap and onAttach
		// deactivate it again.
		adView.activate();

		final ViewGroup oldParent = (ViewGroup) adView.getParent();

		// Only reattach when the ad view isn't already in this placeholder
		if (oldParent != containerView) {
			if (oldParent != null)
				oldParent.removeView(adView);

			// The placeholder is emptied first, so a recycled row never holds two ad views.
			containerView.removeAllViews();
			this.attachAdView(containerView, adView);
		}

		return convertView;
	}

	private TmgAdMediatorView createAdView() {
		TmgAdMediatorView adView = new TmgAdMediatorView(this.activity);
		adView.setAdType(AdType.Mrec);
		adView.setHideWithKeyboard(false);
		adView.addNextExtra("tmg.x.postReload", Boolean.TRUE);

		if (manualActivation)
			adView.useManualActivations();
		else
			adView.onNextViewable(viewableRequirement, this::switchToManualActivation);

		return adView;
	}

	private void switchToManualActivation(TmgAdMediatorView adView) {
		manualActivation = true;
		adView.useManualActivations();
	}

	@Override
	public void onReset() {
		super.onReset();
		this.releaseAdViews();
	}

	@Override
	public void refreshItems() {
		this.releaseAdViews();
	}

	@Override
	public void onAttach(Context context) {
		// Deactivate all ad views while paused.
		paused = true;

		for (int i = 0; i < adViews.size(); i++) {
			TmgAdMediatorView alsoActAdView = (TmgAdMediatorView) adViews.valueAt(i);
			if (alsoActAdView != null) {
				alsoActAdView.deactivate();
			}
		}
	}

	boolean paused;

	@Override
	public void onDetach(Context context) {
		// The ad views were deactivated while paused, so release them instead of reusing them.
		if (paused) {
			releaseAdViews();
			paused = false;
		}

		this.notifyDataSetChanged();
	}

	public void releaseAdViews() {
		// Walks backward because removeAt shifts the later entries down.
		for (int i = adViews.size() - 1; i >= 0; i--) {
			final TmgAdMediatorView adView = (TmgAdMediatorView) adViews.valueAt(i);
			adViews.removeAt(i);

			ViewVisibility.removeFromParent(adView);
			adView.deactivate();
		}
		adViews.clear();
		// Resetting this lets the next ad views created wait for viewability again.
		manualActivation = false;
	}

	public void makeChildrenVisible(ViewGroup viewGroup) {
		for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
			// hideChild is reset for each child, so only the current TextView's text decides; any
			// view that is not a TextView is made visible.
			hideChild = false;
			View childView = viewGroup.getChildAt(childIndex);
			// TextViews whose text starts with "v.child" keep their visibility.
			if(TextView.class.isInstance(childView)){
				hideChild = ((TextView) childView).getText().toString().startsWith("v.child");
			}

			if (!hideChild) {

				try {
					childView.setVisibility(View.VISIBLE);
				} catch (NullPointerException npe) {
					BelranixLog2.logError("skouterror", "trying to make view visible", npe);
				}
			}

			// Recurses so that nested layouts inside the ad view are shown too.
			if (childView instanceof ViewGroup) {
				makeChildrenVisible((ViewGroup) childView);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onMovedToScrapHeap(View view) {
		super.onMovedToScrapHeap(view);
		final ViewGroup adPlaceholder = view.findViewById(R.id.ad_placeholder);
		// A row with no placeholder, or an empty one, gives null, and nothing is deactivated.
		final View child = adPlaceholder == null? null : adPlaceholder.getChildAt(0);

		if (child instanceof TmgAdMediatorView) {
			((TmgAdMediatorView) child).deactivate();
		}
	}
}
