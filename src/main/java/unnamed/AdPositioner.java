/*
 * Arranges an ad view between a top and a bottom view inside a RelativeLayout, and can put them
 * back as they were. The setters record each view together with a copy of its starting
 * RelativeLayout params. applyPositions then chains the three views with ABOVE or BELOW rules, as
 * chosen by setAdAbove, while applyWithNoAds restores the saved params and hides the ad. Both
 * finish by posting a relayout to the shared parent, and after disable every apply method returns
 * at once.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belranix.android.BaseConstants;

public class AdPositioner implements AdPositionController {
    private View adView;
    private View topView;
    private View bottomView;

    /**
     * Copies of each view's params taken when the view was set, which applyWithNoAds puts back to
     * undo the positioning.
     */
    ViewGroup.LayoutParams topParams, bottomParams, adParams;

    private boolean animating = false;
    private boolean adAbove = true;
    private boolean enabled = true;

    private void relayoutParent() {
		View view = null;
		if (topView != null)
			view = (View) topView.getParent();
		// Falls back to the bottom view's parent when there is no top view or it has no parent.
		if (view == null && bottomView != null) {
			view = (View) bottomView.getParent();
		}
		if (view == null)
			return;

		final View viewTmp = view;
		// Posting defers the layout request until the looper next runs queued work, after the
		// caller has finished changing params.
		view.post(new Runnable() {
			@Override
			public void run() {
				viewTmp.requestLayout();
				viewTmp.forceLayout();
				viewTmp.invalidate();
			}
		});
	}

	private void placeAbove(View aboveView, View belowView) {
		applyRule(aboveView, belowView, RelativeLayout.ABOVE);
	}

	/**
	 * Only the first view's params change, so callers pass the view to move first and its anchor
	 * second.
	 */
	private void applyRule(View topView, View bottomView,
			int relativeLayoutRule) {
		if (topView == null || bottomView == null)
			return;

		if (BaseConstants.isDebugEnabled()) {
			Context c = topView.getContext();
			BelranixLog2.logVerbose("appadposition", "putting "
					+ c.getResources().getResourceEntryName(topView.getId())
					+ (relativeLayoutRule == RelativeLayout.ABOVE ? " above "
							: " below ")
					+ c.getResources().getResourceEntryName(bottomView.getId()));
		}

		ViewGroup.LayoutParams params = topView.getLayoutParams();
		if (params == null)
			return;
		// The cast requires RelativeLayout params; edits go to a copy that is then set back,
		// leaving the view's current params object untouched.
		RelativeLayout.LayoutParams rlParams = copyParams((RelativeLayout.LayoutParams) params);

		// ABOVE drops ALIGN_PARENT_BOTTOM and BELOW drops ALIGN_PARENT_TOP, so the parent
		// alignment does not compete with the new anchor.
		int replaceRule = -1;
		if (relativeLayoutRule == RelativeLayout.ABOVE)
			replaceRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
		else if (relativeLayoutRule == RelativeLayout.BELOW)
			replaceRule = RelativeLayout.ALIGN_PARENT_TOP;
		if (replaceRule > -1)
			rlParams.getRules()[replaceRule] = 0;

		rlParams.addRule(relativeLayoutRule, bottomView.getId());
		topView.setLayoutParams(rlParams);

	}

	private void placeBelow(View belowView, View aboveView) {
		applyRule(belowView, aboveView, RelativeLayout.BELOW);
	}

	@Override
	public void applyWhileAnimating() {

		if (!enabled)
			return;
		BelranixLog2.logVerbose("appadposition", "applyPositionWhileAdAnimating()");

		// Positions are reapplied only while the animating flag is set; otherwise the call just
		// logs.
		if (this.animating) {
			applyPositions();
		}
	}

	@Override
	public View getTopView() {
		BelranixLog2.logVerbose("appadposition", "view above ads: "
				+ (topView == null ? "null" : topView.getId()));
		return topView;
	}

	public void applyPositions() {
		if (!enabled)
			return;
		// With the ad above, the ad goes above the bottom view and the top view above the ad;
		// otherwise the ad goes below the top view and the bottom view below the ad.
		if (adAbove) {
			placeAbove(adView, bottomView);
			placeAbove(topView, adView);
		} else {
			placeBelow(adView, topView);
			placeBelow(bottomView, adView);
		}
		relayoutParent();
	}

	public void applyWithNoAds() {
		if (!enabled)
			return;
		BelranixLog2.logVerbose("appadposition", "applyPositionsWithNoAds()");

		if (topView != null && topParams != null) {
			topView.setLayoutParams(topParams);
			((ViewGroup) topView.getParent()).forceLayout();
			((ViewGroup) topView.getParent()).invalidate();
		}
		if (bottomView != null && bottomParams != null) {
			bottomView.setLayoutParams(bottomParams);
			((ViewGroup) bottomView.getParent()).forceLayout();
			((ViewGroup) bottomView.getParent()).invalidate();
		}
		if (adView != null) {
			// GONE makes the ad take no space once the other views return to their saved params.
			adView.setVisibility(View.GONE);
			if (adParams != null) {
				adView.setLayoutParams(adParams);
			}
			((ViewGroup) adView.getParent()).forceLayout();
			((ViewGroup) adView.getParent()).invalidate();
		}
		relayoutParent();
	}

	public RelativeLayout.LayoutParams copyParams(
			RelativeLayout.LayoutParams params) {
		RelativeLayout.LayoutParams toReturn = new RelativeLayout.LayoutParams(
				params.width, params.height);

		int[] rules = params.getRules();
		// getRules is indexed by verb, so re-adding each slot i with its anchor value reproduces
		// every rule, unset zero slots included.
		for (int i=0; i<rules.length; i++) {
			toReturn.addRule(i, rules[i]);
		}

		return toReturn;
	}

	public void disable() {
		enabled = false;
	}

	public void setAdView(View v) {

		adView = v;
		if (v == null)
			return;

		adParams = copyParams((RelativeLayout.LayoutParams) v.getLayoutParams());
	}

	public void setTopView(View v) {
		// A view without RelativeLayout params counts as no top view, so positioning and restoring
		// both skip it.
		if (v == null
				|| !RelativeLayout.LayoutParams.class.isInstance(v
						.getLayoutParams())) {
			topView = null;
			topParams = null;
		} else {
			topView = v;
			topParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
			topParams = copyParams((RelativeLayout.LayoutParams) topParams);
		}
	}

	public void setBottomView(View v) {
		if (v == null) {
			bottomView = null;
			bottomParams = null;
		} else {
			bottomView = v;
			// The view's params must be RelativeLayout params, or the cast throws.
			bottomParams = copyParams((RelativeLayout.LayoutParams) v.getLayoutParams());
		}
	}

	public void setAdAbove(boolean b) {
		this.adAbove = b;
	}
}
