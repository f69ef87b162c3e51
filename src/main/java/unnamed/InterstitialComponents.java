/*
 * A static provider that delegates to the BelranixInterstitialModule singleton with the
 * application and activity. The class declares no instance members, so callers reach it through
 * the static method.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import androidx.fragment.app.FragmentActivity;

import com.belranix.android.di.interstitial.BelranixInterstitialModule;

import tmg.interstitial.TmgInterstitialActivityComponent;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class InterstitialComponents implements Factory {
    /**
     * Returns the interstitial module's component for this activity, passed through
     * Preconditions.checkNotNull.
     */
    public static TmgInterstitialActivityComponent provideInterstitialComponent(BelranixApp application, FragmentActivity activity) {
        return Preconditions.checkNotNull(
                BelranixInterstitialModule.INSTANCE.providesTmgInterstitialActivityComponent(
                        application,
                        activity
                )
        );
    }
}
