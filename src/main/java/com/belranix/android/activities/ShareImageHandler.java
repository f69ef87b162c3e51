/*
 * Receives a share intent, lets AppUtils.prepareShareIntent adjust it, adds the extra
 * "FIND_FLIRTS_SHOW_VIEW" with value 14, and relaunches that same intent. It then finishes at
 * once, so this screen never stays open.
 */
package com.belranix.android.activities;

import android.content.Intent;
import android.os.Bundle;

import com.belranix.android.utils.AppUtils;

public class ShareImageHandler extends GenericActivityWithFeatures{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
	}
	
    
	private void handleIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			AppUtils.prepareShareIntent(this, intent);
			intent.putExtra("FIND_FLIRTS_SHOW_VIEW", 14);
			startActivity(intent);
		}
		// Finishes even when there was no intent, so nothing stays on the back stack.
		finish();
	}
}
