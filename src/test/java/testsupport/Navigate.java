package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.belranix.android.activities.Belranix;
import com.belranix.android.activities.MeetPeople;
import com.belranix.android.activities.ProfileActivity;
import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.belranix.android.activities.meactivity.MeActivity;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.flurv.android.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.CurrentUserHolder;
import unnamed.ProfileMenuItem;

/**
 * The user's way through the app: the launcher with a session opens the main screen, and each tap
 * on the app's own views starts the next screen, which is opened as Android opens the intent.
 */
public final class Navigate {

    private Navigate() {
    }

    /**
     * The launcher with a logged-in session (one the test started, else a stored log-in): the main screen. A session
     * has its user's id (7 where the test gave none), and the user loads as the app resumes.
     */
    public static MeetPeople launchWithSession() {
        if (!LoginManager.isLoggedIn()) {
            LoginManager.setLoggedIn(RuntimeEnvironment.getApplication(), true);
        }
        if (CurrentUserHolder.getUserId() == 0) {
            CurrentUserHolder.setUserId(7);
        }
        return next(Robolectric.buildActivity(Belranix.class).setup().get(), MeetPeople.class);
    }

    /** The screen that the last tap on {@code from} started, opened from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * From the launcher with a session, a tap on the meet-people grid's cell {@code position} (once the
     * server's search has filled it), and the profile screen the profile router opens for it.
     */
    public static ProfileActivity profileFromMeetPeople(int position) {
        MeetPeople main = launchWithSession();
        GridView grid = main.findViewById(R.id.meet_people_grid);
        Await.until(() -> grid.getAdapter().getCount() > position, () -> "the grid shows " + grid.getAdapter().getCount());
        grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
        return next(next(main, ProfileRouterActivity.class), ProfileActivity.class);
    }

    /** A tap on the main tab in the screen's bottom bar, and the tab's screen it opens. */
    public static <T extends Activity> T tab(Activity screen, MainTabs tab, Class<T> expected) {
        View view = screen.findViewById(R.id.bottom_nav_container).findViewWithTag(tab);
        assertNotNull(tab + " is not on the bottom bar", view);
        view.performClick();
        return next(screen, expected);
    }

    /** From the launcher with a session, the Me tab (the main screen's bottom bar). */
    public static MeActivity meTab() {
        return tab(launchWithSession(), MainTabs.ME, MeActivity.class);
    }

    /** A tap on the action bar's item {@code itemId} (its action view where it has one), and the screen it opens. */
    public static <T extends Activity> T actionBarItem(Activity screen, int itemId, Class<T> expected) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = findItem(screen.getWindow().getDecorView(), itemId);
        assertNotNull("the action bar has no item " + itemId, item);
        if (item.getActionView() != null) {
            item.getActionView().performClick();
        } else {
            screen.onOptionsItemSelected(item);
        }
        return next(screen, expected);
    }

    private static MenuItem findItem(View view, int itemId) {
        if (view instanceof ActionMenuView) {
            return ((ActionMenuView) view).getMenu().findItem(itemId);
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                MenuItem item = findItem(((ViewGroup) view).getChildAt(n), itemId);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /** A tap on the view {@code viewId} of the Me tab's profile header (the list laid out on a phone-sized area), and the screen it opens. */
    public static <T extends Activity> T meHeader(MeActivity me, int viewId, Class<T> expected) {
        meHeaderView(me, viewId).performClick();
        return next(me, expected);
    }

    /** The view {@code viewId} of the Me tab's profile header, the list laid out on a phone-sized area. */
    public static <T extends View> T meHeaderView(MeActivity me, int viewId) {
        ListView list = me.findViewById(R.id.main_menu_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        T view = list.findViewById(viewId);
        assertNotNull("the Me tab's header has no view " + viewId, view);
        return view;
    }

    /**
     * A tap on the tile {@code position} of the edit-profile screen's picture strip (0: the add tile),
     * once the strip (laid out on a wide area) shows it, and the screen it opens.
     */
    public static <T extends Activity> T pictureStripTile(Activity edit, int position, Class<T> expected) {
        RecyclerView strip = edit.findViewById(R.id.edit_info_photos);
        Await.until(() -> {
            strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            strip.layout(0, 0, 2000, 300);
            return strip.getLayoutManager().findViewByPosition(position) != null;
        }, () -> "the strip shows " + strip.getAdapter().getItemCount() + " tiles, " + strip.getChildCount() + " laid out");
        strip.getLayoutManager().findViewByPosition(position).performClick();
        return next(edit, expected);
    }

    /** A tap on the Me tab's row titled {@code title}, and the screen it opens. */
    public static <T extends Activity> T meRow(MeActivity me, int title, Class<T> expected) {
        tapMeRow(me, title);
        return next(me, expected);
    }

    /** A tap on the Me tab's row titled {@code title} (shown once the menu's data has loaded). */
    public static void tapMeRow(MeActivity me, int title) {
        ListView list = me.findViewById(R.id.main_menu_listview);
        String text = me.getString(title);
        Await.until(() -> rowPosition(list, text) >= 0, () -> "the Me tab has no row " + text);
        int position = rowPosition(list, text);
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    private static int rowPosition(ListView list, String title) {
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            Object item = list.getItemAtPosition(n);
            if (item instanceof ProfileMenuItem && title.equals(((ProfileMenuItem) item).getTitle())) {
                return n;
            }
        }
        return -1;
    }
}
