package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.android.R;

/**
 * The side (drawer) menu of the feature activities, added into the drawer's left container. The
 * activity's drawer toggle tells it when the drawer opens and closes.
 */
public class DrawerMenuFragment extends Fragment {

    private boolean drawerOpen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.belranix_slide_menu, container, false);
    }

    public void onDrawerOpened(View drawerView) {
        drawerOpen = true;
        DebugLogger.debug("skoutmenu", "side menu opened");
    }

    public void onDrawerClosed(View drawerView) {
        drawerOpen = false;
        DebugLogger.debug("skoutmenu", "side menu closed");
    }

    public boolean isDrawerOpen() {
        return drawerOpen;
    }
}
