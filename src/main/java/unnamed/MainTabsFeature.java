package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.di.tmgmatch.DaggerBottomNavBarComponent;
import com.belranix.android.utils.ResumeView;
import com.belranix.android.widgets.bottomnavbar.MainTabs;

import io.wondrous.sns.match.di.MatchComponent;
import io.wondrous.sns.match.tab.MatchTabCountUseCase;
import io.wondrous.sns.services.AndroidServiceLocator;
import io.wondrous.sns.services.SnsServiceLocator;

/**
 * The feature of a screen that is one of the main tabs (bottom navigation): the screen is a top
 * level one (its home button is its own), and each time it shows, its tab becomes the one the app
 * reopens on (the resume view). Where the app has the match game, the match tab's count use case
 * is injected from the match component.
 */
public class MainTabsFeature extends DialogHostActivity {

    /** The count of the match tab's badge; injected by BottomNavBarComponent (MainTabsInjector). */
    MatchTabCountUseCase matchTabCountUseCase;

    private final MainTabs tab;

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
    }

    @Override
    public void onResume(Context context) {
        ResumeViewPreferences.getInstance(context).setResumeView(toResumeView(tab));
    }

    @Override
    public void onPause(Context context) {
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
