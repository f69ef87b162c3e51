package com.belranix.android.activities;

import android.content.Intent;
import android.os.Bundle;

import com.flurv.android.R;
import com.belranix.android.interstitial.InterstitialType;
import com.belranix.android.tracking.Screen;

/**
 * Asks the user to add a profile photo (at the end of sign-up, or before an action that needs
 * one): "add a photo" opens the photo picker and hands its result back to the caller, "not now"
 * closes the prompt.
 */
public class SolicitPhotosActivity extends BaseFeatureActivity {
    static final String EXTRA_ENTRY_POINT = "SolicitPhotosActivity.entryPoint";
    static final String EXTRA_INTERSTITIAL_TYPE = "SolicitPhotosActivity:interstitialType";
    static final int REQUEST_PHOTO = 7101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provideBelranixActivityComponent().inject(this);
        setContentView(R.layout.fragment_solicit_photos);

        Screen entryPoint = (Screen) getIntent().getSerializableExtra(EXTRA_ENTRY_POINT);
        InterstitialType type = (InterstitialType) getIntent().getSerializableExtra(EXTRA_INTERSTITIAL_TYPE);
        setTitle(type == InterstitialType.SOLICIT_PHOTOS_REGISTRATION || entryPoint == Screen.NEW_REGISTRATION
                ? R.string.solicit_photos_registration_title : R.string.solicit_photos_title);

        findViewById(R.id.solicit_photos_add).setOnClickListener(v ->
                startActivityForResult(ProfilePicture.createIntent(this), REQUEST_PHOTO));
        findViewById(R.id.solicit_photos_skip).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
