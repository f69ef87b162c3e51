/*
 * Terms and privacy dialog shown before registration; which sign-up path continues depends on the
 * Type passed in. The static show methods store the type's name, and optionally serialized login
 * parameters, in the fragment arguments. onCreate restores them, so they survive recreation.
 * Accepting saves a preference flag and then calls the listener method that matches the type.
 * Declining logs the type name to analytics and calls onRegistrationDeclined. The host must
 * implement TosPreRegisterListener.
 */
package com.belranix.android.gdpr;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.wrappers.AnalyticsWrapper;

import java.io.Serializable;

import belranix.res.R;

import unnamed.AppUtils;
import unnamed.Prefs;
import com.squareup.phrase.Phrase;

public class TosPreRegisterDialogFragment extends BaseTosDialogFragment {
    private TosPreRegisterListener listener;
    private LoginParams loginParams;
    private Type type;

    public interface TosPreRegisterListener {
        void onAppleRegister();

        void onEmailRegister();

        void onFacebookRegister(LoginParams loginParams);

        void onGoogleRegister();

        void onRegistrationDeclined();

        void onSmsVerificationRegister();
    }

    public enum Type {
        EMAIL,
        FACEBOOK,
        GOOGLE,
        SMS_VERIFICATION,
        APPLE
    }

    public static void showWithType(FragmentManager fragmentManager, Type type2) {
        // No params are stored in this case. loginParams is then null after onCreate, and a
        // FACEBOOK type would pass null to onFacebookRegister.
        showWithParams(fragmentManager, type2, null);
    }

    public static void showWithParams(FragmentManager fragmentManager, Type type2, Serializable loginParams2) {
        // This shares the "TOS_DIALOG" tag with TosChangedDialogFragment, so while either one is
        // showing this call does nothing.
        if (fragmentManager.findFragmentByTag("TOS_DIALOG") == null) {
            TosPreRegisterDialogFragment tosPreRegisterDialogFragment = new TosPreRegisterDialogFragment();
            Bundle bundle = new Bundle();
            // The enum is stored by name so that Type.valueOf can rebuild it in onCreate, for
            // example "GOOGLE" becomes GOOGLE.
            bundle.putString("ARG_REG_TYPE", type2.name());
            if (loginParams2 != null) {
                // Only a non-null value is stored; an absent key reads back as null in onCreate.
                bundle.putSerializable("ARG_REG_PARAMS", loginParams2);
            }
            tosPreRegisterDialogFragment.setArguments(bundle);
            tosPreRegisterDialogFragment.show(fragmentManager, "TOS_DIALOG");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (TosPreRegisterListener) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments must exist and hold a valid name. valueOf throws for a null or unknown string.
        this.type = Type.valueOf(getArguments().getString("ARG_REG_TYPE"));
        // The cast requires the serialized object to be a LoginParams. Any other Serializable
        // passed to showWithParams fails here.
        this.loginParams = (LoginParams) getArguments().getSerializable("ARG_REG_PARAMS");
    }

    @Override
    CharSequence getMessage() {
        return Phrase.from(requireActivity(), R.string.pre_register_tos).put("tos", AppUtils.createTosLink(requireActivity(), this.accentColor)).put("pp", AppUtils.createPrivacyPolicyLink(requireActivity(), this.accentColor)).format();
    }

    @Override
    int getTitleResId() {
        return R.string.pre_register_complete_registration;
    }

    @Override
    void onAccepted() {
        // The preference is written before dispatching, so it is already set when the registration
        // callback runs.
        Prefs.putBoolean("gdpr_tos_accepted", true);
        switch (this.type) {
            case EMAIL:
                this.listener.onEmailRegister();
                return;
            case FACEBOOK:
                this.listener.onFacebookRegister(this.loginParams);
                return;
            case GOOGLE:
                this.listener.onGoogleRegister();
                return;
            case SMS_VERIFICATION:
                this.listener.onSmsVerificationRegister();
                return;
            case APPLE:
                this.listener.onAppleRegister();
                return;
            // Each of the five Type constants has its own case. This branch is reached only if a
            // constant is added without a matching case.
            default:
                throw new RuntimeException("unknown login type");
        }
    }

    @Override
    void onDeclined() {
        // The logged reason is the registration type name, for example "EMAIL".
        AnalyticsWrapper.INSTANCE.logRegisterDeclined(this.type.name());
        this.listener.onRegistrationDeclined();
    }
}
