/*
 * Builds the tab pages for the leaderboard screen and hands them to the superclass through
 * setPages. The top-diamonds page is always added first. The most-popular page is appended only
 * when the constructor flag is true. Each page is built with the same FragmentTabPage builder
 * chain, which sets a page id, a title string and that fragment's initial state.
 */
package io.wondrous.sns.leaderboard.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.core.R;
import io.wondrous.sns.util.fragments.tabs.FragmentTabPage;
import io.wondrous.sns.util.fragments.tabs.SectionTitlesAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

class LeaderboardTabAdapter extends SectionTitlesAdapter {

    /**
     * These ids become each page's pageId and are the only values LeaderboardPageName permits.
     */
    static final String PAGE_TOP_DIAMONDS = "page_top_diamonds";
    static final String PAGE_MOST_POPULAR = "page_most_popular";

    /**
     * Aliases the top-diamonds id, which is also the one page that is always present.
     */
    public static final String PAGE_DEFAULT = PAGE_TOP_DIAMONDS;

    /**
     * Source-retained, so only lint checks it: it limits annotated strings to the two page ids.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PAGE_TOP_DIAMONDS, PAGE_MOST_POPULAR})
    public @interface LeaderboardPageName {}

    LeaderboardTabAdapter(@NonNull Context context, @NonNull FragmentManager fragmentManager, boolean showMostPopular) {
        super(fragmentManager);

        List<FragmentTabPage> pages = new ArrayList<>();

        pages.add(
            FragmentTabPage.builder(context)
            .pageId(PAGE_TOP_DIAMONDS)
            .title(R.string.sns_leaderboard_tab_top_diamonds)
            .fragmentState(LeaderboardTopDiamondsFragment.createState()).create()
        );

        // When the flag is false the adapter holds a single page, so only the top-diamonds id
        // matches a page.
        if (showMostPopular) {
            pages.add(
                FragmentTabPage.builder(context)
                .pageId(PAGE_MOST_POPULAR)
                .title(R.string.sns_leaderboard_tab_most_popular)
                .fragmentState(LeaderboardMostPopularFragment.createState()).create()
            );
        }

        setPages(pages);
    }
}
