/*
 * Checks the trimmed input locally, then calls setBelranixId on the profile service on an io
 * thread and handles the Boolean result on the main thread. True refreshes the current user and
 * closes the screen. False marks the input as taken. Any error shows a generic toast and leaves
 * the screen as it was.
 */
package com.belranix.android.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.UserService;
import com.flurv.android.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The reminder to set a Belranix ID (the name others find the user by): the user picks one and it
 * is saved on the server.
 */
public class BelranixIDReminderActivity extends BaseFeatureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.belranix_id_reminder_activity);
        setTitle(R.string.set_your_belranix_id_title);
        EditText input = findViewById(R.id.belranix_id_reminder_input);
        findViewById(R.id.belranix_id_reminder_save).setOnClickListener(v -> save(input));
    }

    private void save(EditText input) {
        // The input is trimmed, so "  ab " is sent as "ab". Whitespace-only input counts as empty
        // and shows the hint as an error without calling the server.
        String id = input.getText().toString().trim();
        if (id.isEmpty()) {
            input.setError(getString(R.string.set_belranix_id_hint));
            return;
        }
        // fromCallable runs the server call on subscription, and subscribeOn moves it to the io
        // scheduler. The resulting subscription is passed to bind.
        bind(Single.fromCallable(() -> DependencyRegistry.getInstance().getProfileService().setBelranixId(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    // False means the server did not save the ID, which is shown on the input as
                    // already taken; the screen stays open for another try.
                    if (saved) {
                        UserService.refreshCurrentUser(this);
                        finish();
                    } else {
                        input.setError(getString(R.string.belranix_id_taken));
                    }
                }, error -> Toast.makeText(this, R.string.error_generic_msv, Toast.LENGTH_SHORT).show()));
    }
}
