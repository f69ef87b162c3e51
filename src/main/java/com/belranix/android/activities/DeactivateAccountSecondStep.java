package com.belranix.android.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belranix.android.account.deactivate.DeactivateAccountViewModel;
import com.belranix.android.account.deactivate.confirm.DeactivateAccountConfirmFragment;
import com.belranix.android.account.deactivate.reason.DeactivateAccountReasonFragment;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.api.ProfileService;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The account deactivation, after Settings' first confirmation: the user picks a reason, then
 * pauses or deletes the account. Once the server has deactivated it, the user is logged out.
 */
public class DeactivateAccountSecondStep extends BaseFeatureActivity {

    @Inject
    ProfileService profileService;

    private DeactivateAccountViewModel flow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provideBelranixActivityComponent().inject(this);
        setContentView(R.layout.deactivate_account_second_step);
        setTitle(R.string.settings_deactivate_account);

        flow = new ViewModelProvider(this).get(DeactivateAccountViewModel.class);
        flow.getStep().observe(this, step -> showStep(step));
        flow.getMode().observe(this, mode -> deactivate(mode));
    }

    private void showStep(DeactivateAccountViewModel.Step step) {
        Fragment fragment = step == DeactivateAccountViewModel.Step.CONFIRM
                ? new DeactivateAccountConfirmFragment()
                : new DeactivateAccountReasonFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.deactivate_account_container, fragment)
                .commit();
    }

    private void deactivate(DeactivateAccountViewModel.Mode mode) {
        boolean delete = mode == DeactivateAccountViewModel.Mode.DELETE;
        bind(Single.fromCallable(() -> profileService.deactivateAccount(flow.getReason(), flow.getMessage(), delete))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> onDeactivated(done, delete), error -> onDeactivated(false, delete)));
    }

    private void onDeactivated(boolean done, boolean delete) {
        if (!done) {
            Toast.makeText(this, delete ? R.string.deactivate_account_on_delete_error_msg
                    : R.string.deactivate_account_on_pause_error_msg, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, delete ? R.string.deactivate_account_on_delete_complete_title
                : R.string.deactivate_account_on_pause_complete_title, Toast.LENGTH_LONG).show();
        BelranixApp.clearUserData();
        LoginManager.onLogout(this);
    }

    @Override
    public void onBackPressed() {
        if (!flow.back()) {
            super.onBackPressed();
        }
    }
}
