/*
 * Robolectric tests that inflate layouts of the app and check that the views the screens look up
 * are there and of the expected class. Each test wraps the application in a ContextThemeWrapper so
 * the layouts inflate under one of the app's themes. The first and third tests use ids from the
 * generated R classes, while the second resolves layout and id names at runtime through id(), so
 * its table of names can be extended without new constants.
 */
package com.belranix.android;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The packaged resources under Robolectric: layouts of the app inflate from the ids of the R.java
 * files in the tree (kept by res/values/public.xml) and hold the views that the code looks up.
 * The manifest's Application (BelranixApp) does not compile yet, so a plain Application runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLayoutsTest {

    /**
     * Checks two screens by constant ids: the splash layout must hold a ProgressBar, and the tag
     * selection layout a RecyclerView and a Toolbar.
     */
    @Test
    public void inflatesAppLayoutsAndFindsTheirViews() {
        // Inflates under the app's main theme; the other two tests use the light no-action-bar
        // theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.flurv.android.R.style.Theme_Hearts);
        LayoutInflater inflater = LayoutInflater.from(context);

        // the launcher's splash (com.belranix.android.activities.Belranix)
        View splash = inflater.inflate(R.layout.splash_background, null);
        // instanceof is false for null, so this one assertion fails both when the view is missing
        // and when it has the wrong class.
        assertTrue(splash.findViewById(R.id.splash_background_progress) instanceof ProgressBar);

        // the tag selection screen (sns.tags.selection.TagsSelectionFragment)
        View tags = inflater.inflate(sns.tags.R.layout.sns_tags_fragment, null);
        assertTrue(tags.findViewById(sns.tags.R.id.sns_tags_rv) instanceof RecyclerView);
        assertTrue(tags.findViewById(sns.tags.R.id.sns_toolbar) instanceof Toolbar);
    }

    /** The live screens' multi-state views: each inflates its content layout, which holds the view the screen binds. */
    @Test
    public void multiStateViewsHoldTheirContent() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.flurv.android.R.style.Theme_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each row is {layout name, multi-state view id name, content view id name}. Two rows name
        // the same multi-state id, sns_subs_settings_multi_state, in different layouts, which is
        // fine because each lookup is scoped to its own inflated layout.
        String[][] screens = {
                {"sns_battle_top_fans", "sns_battle_top_fans_multi_state_view", "sns_battle_top_fans_list"},
                {"sns_battle_top_fans_tab", "sns_battle_top_fans_tab_multi_state_view", "sns_battle_top_fans_tab_pages"},
                {"sns_challenges_fragment", "challenges_main_multi_state_view", "sns_challenges_recycler_view"},
                {"sns_fragment_blocked_users", "sns_blocked_users_multi_state_view", "sns_users_list_recycler_view"},
                {"sns_fragment_guest_requests", "sns_guest_requests_multi_state_view", "sns_guest_requests_rv"},
                {"sns_fragment_next_date_dates", "sns_next_date_dates_multi_state_view", "sns_next_date_dates_recycler_view"},
                {"sns_fragment_stream_history", "sns_stream_history_state_view", "sns_stream_history_recycler_view"},
                {"sns_fragment_stream_user_list", "sns_stream_multi_state_view", "sns_stream_user_recycler_view"},
                {"sns_fragment_users_list", "sns_users_list_multi_state_view", "sns_users_list_recycler_view"},
                {"sns_payment_web_main", "sns_payment_web_multistate", "sns_payment_webview_id"},
                {"sns_scheduled_shows_list_fragment", "sns_scheduled_shows_state_view", "sns_scheduled_shows_recycle_view"},
                {"sns_spotlight_details_fragment", "snsSpotlightsStateView", "snsSpotlightsView"},
                {"sns_streamer_subs_my_subscriptions_fragment_msv", "sns_subs_subscriptions_multi_state", "sns_subscriptions_list_rv"},
                {"sns_streamer_subs_settings_edit_fragment_msv", "sns_subs_settings_multi_state", "sns_subs_edit_input_edittext"},
                {"sns_streamer_subs_settings_fragment_msv", "sns_subs_settings_multi_state", "sns_subs_settings_recycler"},
                {"sns_streamer_subs_subscribers_fragment_msv", "sns_subs_subscribers_multi_state", "sns_subscribers_list_rv"},
                {"sns_verification_terms_main", "sns_verification_terms_multi_state_view", "sns_verification_terms_web_view"},
        };
        for (String[] screen : screens) {
            // id() returns 0 for a name that does not resolve, and inflating resource 0 throws, so
            // a missing layout fails the test here.
            View layout = inflater.inflate(id(context, "layout", screen[0]), null);
            // When no view matches, multiState is null and the next line throws instead of
            // asserting.
            View multiState = layout.findViewById(id(context, "id", screen[1]));
            // The content is searched inside the multi-state view, not the whole layout, so this
            // proves the content sits under it; the layout name is the message, so a failure names
            // the screen.
            assertTrue(screen[0], multiState.findViewById(id(context, "id", screen[2])) != null);
        }
    }

    /** The context menu sheet (mini profile, streamer profile, broadcast overflow menus): its title, list and item rows. */
    @Test
    public void contextMenusHoldTheirListAndItems() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.flurv.android.R.style.Theme_Light_NoActionBar));
        // The sheet and its rows use framework ids (android.R.id) rather than app ids.
        View menu = inflater.inflate(com.flurv.android.R.layout.sns_bottom_sheet_context_menu, null);
        // Both the list and the title must be present and of the expected classes for the
        // assertion to pass.
        assertTrue(menu.findViewById(android.R.id.list) instanceof RecyclerView && menu.findViewById(android.R.id.title) instanceof TextView);
        // The list and grid row layouts are checked against the same two framework ids, text1 and
        // icon, so both row styles expose the same views.
        for (int item : new int[] {com.flurv.android.R.layout.sns_bottom_sheet_context_menu_item_list, com.flurv.android.R.layout.sns_bottom_sheet_context_menu_item_grid}) {
            View row = inflater.inflate(item, null);
            assertTrue(row.findViewById(android.R.id.text1) instanceof TextView && row.findViewById(android.R.id.icon) instanceof ImageView);
        }
    }

    /**
     * Looks a resource up by type and name in the context's own package, returning 0 when nothing
     * matches.
     */
    private static int id(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
