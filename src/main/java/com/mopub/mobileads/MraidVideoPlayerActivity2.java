package com.mopub.mobileads;

import android.media.AudioManager;

import com.mopub.common.logging.MoPubLog;

public class MraidVideoPlayerActivity2 extends MraidVideoPlayerActivity {


    @Override
    protected void onDestroy() {
    	/*
    	 * Abandon any audio focus still held when the player goes away.
    	 */
        AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        // Runs before super.onDestroy, so the service lookup happens while the activity is still
        // alive.
        audioManager.abandonAudioFocus(null);
        MoPubLog.d("MraidVideoPlayerActivity2.onDestroy abandon audio focus");
    	
		super.onDestroy();
	}


}
