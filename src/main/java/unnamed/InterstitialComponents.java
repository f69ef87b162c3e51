package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.belranix.android.di.interstitial.BelranixInterstitialModule;

import tmg.interstitial.TmgInterstitialActivityComponent;

public abstract class InterstitialComponents implements ModuleFactory {
    /**
     * Returns the interstitial module's component for this activity, passed through
     * Preconditions2.checkNotNull.
     */
    public static TmgInterstitialActivityComponent provideInterstitialComponent(BelranixApplication application, FragmentActivity activity) {
        return Preconditions2.checkNotNull(
                BelranixInterstitialModule.INSTANCE.providesTmgInterstitialActivityComponent(
                        application,
                        activity
                )
        );
    }
}
