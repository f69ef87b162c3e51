package com.belranix.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.flurv.android.R;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds a user by their Belranix ID (typed in, or given by a link as "find_belranix_id") and opens
 * their profile.
 */
public class FindByBelranixID extends BaseFeatureActivity {

    static final String EXTRA_BELRANIX_ID = "find_belranix_id";

    private EditText idInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_by_skoutid);
        setTitle(R.string.find_user_by_belranix_id);
        idInput = findViewById(R.id.find_by_belranix_id_input);
        findViewById(R.id.find_by_belranix_id_search).setOnClickListener(v -> find(idInput.getText().toString().trim()));

        String given = getIntent().getStringExtra(EXTRA_BELRANIX_ID);
        if (given != null && !given.isEmpty()) {
            idInput.setText(given);
            find(given);
        }
    }

    private void find(String belranixId) {
        if (belranixId.isEmpty()) {
            idInput.setError(getString(R.string.belranix_id_hint));
            return;
        }
        bind(Maybe.fromCallable(() -> DependencyRegistry.getInstance().getProfileService().findUserByBelranixId(belranixId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openProfile,
                        error -> Toast.makeText(this, R.string.error_generic_msv, Toast.LENGTH_SHORT).show(),
                        () -> Toast.makeText(this, R.string.find_by_belranix_id_not_found, Toast.LENGTH_LONG).show()));
    }

    private void openProfile(User user) {
        startActivity(new Intent(this, ProfileRouterActivity.class).putExtra("userID", user.getId()));
    }
}
