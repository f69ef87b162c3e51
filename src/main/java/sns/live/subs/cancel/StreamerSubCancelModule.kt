/*
 * Supplies the cancel dialog's injection graph with four values. These are a fragment-scoped view
 * model, an optional Google product name resolver, the currency name string resource and the user
 * id read from the fragment arguments.
 */
package sns.live.subs.cancel

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import javax.inject.Named

import sns.economy.RechargeFeature
import sns.payments.data.internal.GoogleProductNameResolver
import sns.payments.data.internal.GoogleProductNameResolverExtension

import unnamed.ViewModelFactory

@Module
internal object StreamerSubCancelModule {
    @JvmStatic
    @Provides
    @ViewModel
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): StreamerSubCancelViewModel {
        // ViewModelProvider keyed on the fragment returns the existing instance for that owner if
        // there is one; otherwise it builds one with the given factory.
        return ViewModelProvider(fragment, factory)[StreamerSubCancelViewModel::class.java]
    }

    @Provides
    fun providerGoogleNameResolver(fragment: Fragment): GoogleProductNameResolver? {
        return GoogleProductNameResolverExtension.from(fragment.requireContext())
    }

    @Provides
    @Named("currency-name-resource")
    @StringRes
    fun providesCurrencyNameResource(
        economy: RechargeFeature
    ): Int = economy.currencyName

    @Provides
    @Named("userId")
    fun providesUserId(fragment: Fragment): String {
        // requireArguments throws when the fragment has no arguments, and the non-null assertion
        // throws when the key is missing. showSingle always sets the key.
        return fragment.requireArguments().getString(StreamerSubCancelDialogFragment.ARG_USER_ID)!!
    }
}
