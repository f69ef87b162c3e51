/*
 * Declares dependency wiring for the recharge-account screens. Module holds static provider
 * methods, and Component lists the three fragment types that can receive injection. Four methods
 * share one pattern: each builds a ViewModelProvider over the given fragment with the supplied
 * factory and fetches its view model by class. The other two return fixed values, a RECHARGE view
 * type and a new DefaultPaymentScreenFactory.
 */
package io.wondrous.sns.payments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvetor.di.viewmodel.ViewModel;
import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.economy.EarnCreditsFragment;
import io.wondrous.sns.economy.EconomyViewModel;
import io.wondrous.sns.economy.RechargeFragment;
import io.wondrous.sns.economy.RechargeFragmentViewModel;
import sns.vip.data.VipViewType;
import sns.vip.progress.VipProgressViewModel;

public interface SnsRechargeAccount {

    abstract class Module {

        @ViewModel
        static RechargeAccountViewModel provideRechargeAccountViewModel(Fragment fragment, ViewModelFactory<RechargeAccountViewModel> factory) {
            // ViewModelProvider keys the instance by class in the fragment's ViewModelStore. The
            // factory runs only when no instance is stored yet, and later calls for the same
            // fragment return the retained one.
            return new ViewModelProvider(fragment, factory).get(RechargeAccountViewModel.class);
        }

        @ViewModel
        static EconomyViewModel provideEconomyViewModel(Fragment fragment, ViewModelFactory<EconomyViewModel> factory) {
            return new ViewModelProvider(fragment, factory).get(EconomyViewModel.class);
        }

        @ViewModel
        static RechargeFragmentViewModel provideRechargeFragmentViewModel(Fragment fragment, ViewModelFactory<RechargeFragmentViewModel> factory) {
            return new ViewModelProvider(fragment, factory).get(RechargeFragmentViewModel.class);
        }

        /**
         * Takes no arguments and returns a constant, so every request for this VipViewType gets
         * RECHARGE.
         */
        static VipViewType provideVipSettingViewType() {
            return VipViewType.RECHARGE;
        }

        @ViewModel
        static VipProgressViewModel providesVipProgressViewModel(Fragment fragment, ViewModelFactory<VipProgressViewModel> factory) {
            return new ViewModelProvider(fragment, factory).get(VipProgressViewModel.class);
        }

        /**
         * Creates a new DefaultPaymentScreenFactory on every call; nothing here keeps one.
         */
        static PaymentScreen.Factory providePaymentScreenFactory() {
            return new DefaultPaymentScreenFactory();
        }
    }

    /**
     * Three overloads, one per fragment type; the argument's static type picks the one that
     * applies.
     */
    interface Component {
        void inject(RechargeAccountFragment fragment);

        void inject(RechargeFragment fragment);

        void inject(EarnCreditsFragment fragment);
    }
}
