/*
 * Builds a two-button screen in code: one button opens the place search for a result, the other
 * resets the traveling location. The picked city and the reset both go through save, which runs
 * the profile-service call on an IO thread. On a true result it refreshes the current user and
 * closes the screen. A false result or an error shows a generic toast and leaves the screen open.
 * Each subscription is held in a CompositeDisposable that onDestroy clears.
 */
package com.belranix.android.activities.passport;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.UserService;
import com.flurv.android.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.model.SnsLocation;

import sns.places.geocoder.GeocoderSearchActivity;

/**
 * Passport: the user travels to a city of their choice and meets people there. A city is picked
 * in the place search and becomes the user's traveling location; "reset passport" brings the user
 * back home. The user's profile is loaded again after either change.
 */
public class PassportActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult to recognise the place search's reply.
     */
    private static final int PICK_CITY = 1;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button travel = new Button(this);
        travel.setText(R.string.location);
        travel.setOnClickListener(v -> startActivityForResult(GeocoderSearchActivity.createIntent(this), PICK_CITY));
        Button reset = new Button(this);
        reset.setText(R.string.reset_passport);
        // The reset call is wrapped in a Single so it runs inside save, off the main thread, not
        // in the click handler.
        reset.setOnClickListener(v -> save(Single.fromCallable(() ->
                DependencyRegistry.getInstance().getProfileService().resetTravelingLocation())));
        layout.addView(travel);
        layout.addView(reset);
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, another request code or a missing intent changes nothing.
        if (requestCode != PICK_CITY || resultCode != RESULT_OK || data == null) {
            return;
        }
        SnsLocation location = GeocoderSearchActivity.getLocationFromResultIntent(data);
        // A location without its required fields is dropped silently: no save, no toast, and the
        // screen stays open.
        if (location.isMinRequiredFieldsSet()) {
            save(Single.fromCallable(() ->
                    DependencyRegistry.getInstance().getProfileService().setTravelingLocation(location.getCity(), location.getCountry())));
        }
    }

    private void save(Single<Boolean> call) {
        // Work runs on the IO scheduler and the result is observed on the main thread, because the
        // handlers show toasts and finish the activity.
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    if (saved) {
                        UserService.refreshCurrentUser(this);
                        finish();
                    } else {
                        Toast.makeText(this, R.string.error_generic_msv, Toast.LENGTH_SHORT).show();
                    }
                }, error -> Toast.makeText(this, R.string.error_generic_msv, Toast.LENGTH_SHORT).show()));
    }

    @Override
    protected void onDestroy() {
        // Clearing drops a save still in flight, so its callback cannot toast or finish a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }
}
