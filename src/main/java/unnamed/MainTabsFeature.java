package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belranix.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.di.tmgmatch.DaggerBottomNavBarComponent;
import com.belranix.android.utils.ResumeView;
import com.belranix.android.widgets.bottomnavbar.MainTabs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.wondrous.sns.match.di.MatchComponent;
import io.wondrous.sns.match.tab.MatchTabCountUseCase;
import io.wondrous.sns.services.AndroidServiceLocator;
import io.wondrous.sns.services.SnsServiceLocator;

/**
 * The feature of a screen that is one of the main tabs (bottom navigation): the screen is a top
 * level one (its home button is its own), it shows the bottom bar (widget_bottom_nav_bar, a
 * tab_bottom_nav_* view a tab) whose taps open the other tabs' screens, and each time it shows,
 * its tab becomes the one the app reopens on (the resume view). The chat tab counts the
 * conversations with unread messages (again on each new messages broadcast); where the app has the match game, the match tab's count use case is injected from the
 * match component and counts on the match tab.
 */
public class MainTabsFeature extends DialogHostActivity implements MessageReceivedListener {

    /** The count of the match tab's badge; injected by BottomNavBarComponent (MainTabsInjector). */
    MatchTabCountUseCase matchTabCountUseCase;

    private final MainTabs tab;

    private ViewGroup bar;
    private Disposable matchCount;
    private final ChatMessagesReceiver chatMessagesReceiver = new ChatMessagesReceiver(this);

    public MainTabsFeature(MainTabs tab) {
        this.tab = tab;
    }

    public MainTabs getTab() {
        return tab;
    }

    /** True when the activity is a main tab screen, which handles its home button itself. */
    public static boolean handlesHomeButton(Activity activity) {
        return activity instanceof BaseFeatureActivity && ((BaseFeatureActivity) activity).hasBottomNavigation();
    }

    @Override
    public void onCreate(Context context, @Nullable Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        SnsServiceLocator locator = AndroidServiceLocator.from(context);
        MatchComponent matchComponent = locator != null ? locator.findService(MatchComponent.class) : null;
        if (matchComponent != null) {
            DaggerBottomNavBarComponent.builder().matchComponent(matchComponent).build().inject(this);
        }
    }

    @Override
    public void onStart(Context context) {
        if (bar == null) {
            showBar((Activity) context);
        }
    }

    @Override
    public void onResume(Context context) {
        ResumeViewPreferences.getInstance(context).setResumeView(toResumeView(tab));
        onNewMessageReceived();
        IntentFilter chatMessages = new IntentFilter("com.belranix.android.NEW_MESSAGES");
        chatMessages.addAction("com.belranix.android.NEW_CHAT_MESSAGE_ADDED");
        ContextCompat.registerReceiver(context, chatMessagesReceiver, chatMessages, ContextCompat.RECEIVER_NOT_EXPORTED);
        if (matchTabCountUseCase != null && bar.findViewWithTag(MainTabs.TMG_MATCH) != null) {
            matchCount = matchTabCountUseCase.invoke()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(count -> setCount(MainTabs.TMG_MATCH, count), error -> { });
        }
    }

    @Override
    public void onPause(Context context) {
        context.unregisterReceiver(chatMessagesReceiver);
        if (matchCount != null) {
            matchCount.dispose();
            matchCount = null;
        }
    }

    /** The unread messages count on the chat tab. */
    @Override
    public void onNewMessageReceived() {
        if (bar != null) {
            setCount(MainTabs.CHAT, BaseMessagesCache.getInstance().getUnreadCount());
        }
    }

    /** The tabs the bar shows: the match game's tab in place of the Interested game's where it is on. */
    public static MainTabs[] shownTabs() {
        MainTabs game = AppSettings2.getInstance().isTmgMatchEnabled() ? MainTabs.TMG_MATCH : MainTabs.INTERESTED;
        return new MainTabs[]{MainTabs.MEET, game, MainTabs.CHAT, MainTabs.LIVE, MainTabs.ME};
    }

    /**
     * The bar goes into the screen's bottom_nav_and_ad_container; a screen whose layout has none
     * gets it at the bottom of its content, the content kept above it.
     */
    private void showBar(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup host = activity.findViewById(R.id.bottom_nav_and_ad_container);
        if (host != null) {
            bar = (ViewGroup) inflater.inflate(R.layout.widget_bottom_nav_bar, host, false);
            host.addView(bar);
        } else {
            ViewGroup content = activity.findViewById(android.R.id.content);
            int height = activity.getResources().getDimensionPixelSize(R.dimen.bottom_nav_bar_container_height_no_ad);
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), height);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
            params.bottomMargin = -height;
            bar = (ViewGroup) inflater.inflate(R.layout.widget_bottom_nav_bar, content, false);
            content.addView(bar, params);
        }
        for (MainTabs shown : shownTabs()) {
            View view = inflater.inflate(tabLayout(shown), bar, false);
            view.setTag(shown);
            view.setSelected(shown == tab);
            view.setAlpha(shown == tab ? 1f : 0.6f);
            view.setOnClickListener(v -> openTab(activity, shown));
            bar.addView(view);
        }
    }

    /** A tap on another tab opens its screen (an open one comes to the front), as the router opens the tabs. */
    private void openTab(Activity activity, MainTabs target) {
        if (target == tab) {
            return;
        }
        Intent intent = new Intent();
        AppUtils.setMainTabTarget(activity, intent, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    private void setCount(MainTabs counted, int count) {
        View view = bar.findViewWithTag(counted);
        if (view != null) {
            TextView counter = view.findViewById(R.id.counter_text);
            counter.setText(count > 99 ? "99" : Integer.toString(count));
            counter.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private static int tabLayout(MainTabs tab) {
        switch (tab) {
            case INTERESTED:
                return R.layout.tab_bottom_nav_interested;
            case TMG_MATCH:
                return R.layout.tab_bottom_nav_tmg_match;
            case CHAT:
                return R.layout.tab_bottom_nav_chat;
            case LIVE:
                return R.layout.tab_bottom_nav_live;
            case ME:
                return R.layout.tab_bottom_nav_me;
            case MEET:
            default:
                return R.layout.tab_bottom_nav_meet;
        }
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Context context) {
    }

    /** The match game's tab resumes as the interested tab, which the router turns back into it. */
    private static ResumeView toResumeView(MainTabs tab) {
        switch (tab) {
            case INTERESTED:
            case TMG_MATCH:
                return ResumeView.INTERESTED;
            case CHAT:
                return ResumeView.CHATS;
            case LIVE:
                return ResumeView.LIVE;
            case ME:
                return ResumeView.ME;
            case MEET:
            default:
                return ResumeView.MEET_PEOPLE;
        }
    }
}
