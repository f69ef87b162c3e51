/*
 * Shows what premium gives as swipeable pages and buys the subscription from a button. Callers
 * build the start intent with a theme and a source, and the theme picks the first page. The button
 * loads the premium plans off the main thread and starts the payment screen for a result. When
 * that screen reports success, the carousel passes RESULT_OK to its own caller and closes.
 */
package com.belranix.android.activities.upsell_carousel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.PaymentMethods;
import com.belranix.android.connector.api.CommonService;
import com.belranix.android.utils.trackers.BelranixPurchaseSource;
import com.flurv.android.R;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The premium (VIP) upsell: a carousel of what premium gives, opened on the page of the feature
 * the user came from (who's interested in them, who checked them out, popularity...), and the
 * button that buys the premium subscription.
 */
public class PremiumCarouselActivity extends BaseFeatureActivity {

    /**
     * These are the keys of the start intent's extras. A null theme opens the first page.
     */
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_SOURCE = "source";
    static final int REQUEST_SUBSCRIBE = 11235;

    /** The pages: a title and a text each. */
    private static final int[][] PAGES = {
            {R.string.premium_who_is_interested_title, R.string.premium_who_is_interested_subtitle},
            {R.string.premium_whos_interested_in_me, R.string.premium_description},
            {R.string.premium_ads_title, R.string.premium_ads_subtitle},
            {R.string.premium_unlimited_travel, R.string.premium_and_more},
            {R.string.premium_photo_download, R.string.premium_backstage_photos},
    };

    /**
     * Filled by the premium carousel component in onCreate. Only the buy button uses it, so it is
     * set before any click.
     */
    @Inject
    CommonService commonService;

    public static Intent getBelranixPremiumIntent(Context context, String theme, String source) {
        return createIntent(context, theme, source);
    }

    public static Intent createIntent(Context context, String theme, String source) {
        return new Intent(context, PremiumCarouselActivity.class)
                .putExtra(EXTRA_THEME, theme)
                .putExtra(EXTRA_SOURCE, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().premiumCarouselComponent().inject(this);
        setContentView(R.layout.activity_premium_carousel);
        setTitle(R.string.premium_go_premium);

        ViewPager pager = findViewById(R.id.carouselViewpager);
        pager.setAdapter(new PagesAdapter());
        // Example: theme "wiim" gives page 1, the who's-interested-in-me row of PAGES. Any other
        // theme, null included, gives page 0.
        pager.setCurrentItem(firstPage(getIntent().getStringExtra(EXTRA_THEME)));

        findViewById(R.id.get_premium_button).setOnClickListener(v -> subscribe());
    }

    /** The page of the feature the user came from: who's interested in them ("wiim"), else the first. */
    static int firstPage(String theme) {
        return "wiim".equals(theme) ? 1 : 0;
    }

    private void subscribe() {
        // Each click asks for the plans again. They are fetched on the IO scheduler and handled on
        // the main thread, where the toasts and the activity start run.
        bind(commonService.getPremiumPlansRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(plans -> {
                    // With no plan to buy, the user sees the same toast as a failed request and
                    // stays on the carousel.
                    if (plans.isEmpty()) {
                        Toast.makeText(this, R.string.purchase_failed, Toast.LENGTH_LONG).show();
                        return;
                    }
                    startActivityForResult(PaymentMethods.createIntent(this, plans.get(0), true,
                            BelranixPurchaseSource.SOURCE_UNKNOWN), REQUEST_SUBSCRIBE);
                }, error -> Toast.makeText(this, R.string.purchase_failed, Toast.LENGTH_LONG).show()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes and a cancelled payment leave the carousel open. A success reaches
        // the caller as RESULT_OK, for example the navigator's result launcher.
        if (requestCode == REQUEST_SUBSCRIBE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Builds each page from the carousel_fragment layout, filled from the PAGES row at its
     * position.
     */
    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so a key matches only its
            // own view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated without attaching and then added by hand, because the adapter
            // must add the page to the container itself.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.carousel_fragment, container, false);
            ((TextView) page.findViewById(R.id.carousel_title)).setText(PAGES[position][0]);
            ((TextView) page.findViewById(R.id.carousel_subtitle)).setText(PAGES[position][1]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view added in instantiateItem, so pages swiped away don't pile up.
            container.removeView((View) object);
        }
    }
}
