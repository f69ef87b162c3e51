/*
 * Builds an MraidController with two MraidBridge instances, the second always for interstitial
 * placement, plus a DetachableScreenMetricsWaiter, and overrides G so that the url opens through
 * BaseVideoPlayerActivity.startMraid.
 */
package com.mopub.mraid;

import android.content.Context;

import com.mopub.common.AdReport;
import com.mopub.mobileads.BaseVideoPlayerActivity;

public class MraidController2 extends MraidController {


	public MraidController2(Context context, AdReport adReport,
			PlacementType placementType) {
		
        super(context, 
        		adReport, 
        		placementType,
        		new MraidBridge(adReport, placementType),
        		new MraidBridge(adReport, PlacementType.INTERSTITIAL),
        		new DetachableScreenMetricsWaiter());
		
	}

    @Override
    void G(String url) {
         BaseVideoPlayerActivity.startMraid(getContext(), url);
    }

}
