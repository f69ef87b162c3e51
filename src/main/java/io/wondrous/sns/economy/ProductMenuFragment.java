package io.wondrous.sns.economy;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meetme.util.android.ui.CirclePageIndicator;
import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.di.SnsFragmentComponent;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Inject;

import sns.core.R;

/**
 * Base of the dialogs that sell or give products (the recharge menu, earning credits): the economy
 * it draws on, and the pager its products are laid out in, {@link #getItemsPerPage()} per page in
 * {@link #getColumnCount()} columns, when its layout has one.
 */
@SuppressWarnings("deprecation")
public abstract class ProductMenuFragment extends ProductMenuThemedFragment {

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    SnsEconomyManager mEconomyManager;

    @Inject
    SnsImageLoader mImageLoader;

    @Inject
    GiftsRepository mGiftsRepository;

    @Inject
    @ViewModel
    EconomyViewModel mEconomyViewModel;

    @Inject
    PaymentsRepository mPaymentsRepository;

    @Inject
    SnsHostEconomy mHostEconomy;

    @Inject
    SnsTracker mTracker;

    @Inject
    ConfigRepository mConfigRepository;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    /**
     * The pager and its page indicator, when the layout has them; set in onViewCreated.
     */
    protected ViewPager mPager;

    protected CirclePageIndicator mIndicator;

    protected int getItemsPerPage() {
        return 8;
    }

    protected int getColumnCount() {
        return 4;
    }

    /**
     * The graph of this fragment; a new one on every call.
     */
    @NonNull
    public SnsFragmentComponent fragmentComponent() {
        return Injector.get(requireContext()).fragmentComponentBuilder().fragment(this).build();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPager = view.findViewById(R.id.sns_product_menu_pager);
        mIndicator = view.findViewById(R.id.sns_product_menu_indicator);
    }

    /**
     * Shows the pages of {@code adapter} in the pager, and its pages in the indicator.
     */
    protected void setAdapter(@NonNull PagerAdapter adapter) {
        if (mPager == null) {
            return;
        }
        mPager.setAdapter(adapter);
        if (mIndicator != null) {
            mIndicator.setViewPager(mPager);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPager = null;
        mIndicator = null;
    }
}
