/*
 * Replaces the shared MraidControllerFactory instance with one that builds MraidController2
 * objects. Only controllers created through the factory after inject runs come from this subclass.
 */
package com.mopub.mobileads.factories;

import android.content.Context;

import com.mopub.common.AdReport;
import com.mopub.mraid.MraidController;
import com.mopub.mraid.MraidController2;
import com.mopub.mraid.PlacementType;

public class MraidControllerFactory2 extends MraidControllerFactory {
    protected static MraidControllerFactory instance = new MraidControllerFactory2();

    /**
     * Sets our MRAID factory to be an instance of this factory.
     */
    public static void inject() {
    	MraidControllerFactory.setInstance(instance);
    }

	@Override
	protected MraidController a(Context context, AdReport adReport, PlacementType placementType) {
		// Each call builds a new controller from the given context, report and placement type.
		return new MraidController2(context, adReport, placementType);
	}

}
