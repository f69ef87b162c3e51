/*
 * List adapter for a profile menu built from ProfileMenuItem objects. Every added item is kept in
 * mItems in insertion order, and mVisibleItems holds the subset that is shown. getCount, getItem
 * and getView read only the visible list, and setItemSelected moves items in or out of it. Each
 * item inflates its own row; the adapter then gives a row without an id a cell id, taken from the
 * item's view id or by matching its title against localized labels. The labels are loaded only
 * when Constants.DEBUG_LOG is true; otherwise they stay null and title matching yields 0.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurv.android.R;
import com.belranix.android.connector.Constants;

import java.util.ArrayList;

public class ProfileMenuAdapter extends BaseArrayAdapter {
    String contactsLabel;
    String chatsLabel;
    String otherAppsLabel;
    String flirtBuzzLabel;
    String getPointsLabel;
    String findUserLabel;
    String logoutLabel;
    String meetPeopleLabel;
    String privacyLabel;
    String rateUsLabel;
    String safetyLabel;
    String settingsLabel;
    String termsLabel;
    String viewDiamondsLabel;
    String whoCheckedMeOutLabel;
    String whoLikedMeLabel;
    private ArrayList<ProfileMenuItem> mItems = new ArrayList();
    private ArrayList<ProfileMenuItem> mVisibleItems = new ArrayList();
    private LayoutInflater mInflater;

    public ProfileMenuAdapter(Context context) {
        super(context, 0);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        if (Constants.DEBUG_LOG) {
            loadLabels(context);
        }
    }

    /**
     * Picks the row id: an explicit view id wins, a null title gives 0, and otherwise the first
     * label equal to the title decides. Null labels never match, since String.equals(null) is
     * false. Example: an item with no view id whose title equals the settings label yields
     * R.id.settings_cell, and an unknown title yields 0.
     */
    private int getCellId(ProfileMenuItem profileMenuItem) {
        Integer num = profileMenuItem.getViewId();
        if (num != null) {
            return num.intValue();
        }
        String cellText = profileMenuItem.getTitle();
        if (cellText == null) {
            return 0;
        }
        if (cellText.equals(this.otherAppsLabel)) {
            return R.id.other_apps_cell;
        }
        if (cellText.equals(this.meetPeopleLabel)) {
            return R.id.meet_people_cell;
        }
        if (cellText.equals(this.flirtBuzzLabel)) {
            return R.id.buzz_cell;
        }
        if (cellText.equals(this.chatsLabel)) {
            return R.id.chats_cell;
        }
        if (cellText.equals(this.viewDiamondsLabel)) {
            return R.id.view_diamonds_cell;
        }
        if (cellText.equals(this.getPointsLabel)) {
            return R.id.get_points_cell;
        }
        if (cellText.equals(this.whoCheckedMeOutLabel)) {
            return R.id.who_checked_me_out_cell;
        }
        if (cellText.equals(this.whoLikedMeLabel)) {
            return R.id.who_favorited_me_cell;
        }
        if (cellText.equals(this.contactsLabel)) {
            return R.id.contacts_cell;
        }
        if (cellText.equals(this.findUserLabel)) {
            return R.id.find_user_cell;
        }
        if (cellText.equals(this.settingsLabel)) {
            return R.id.settings_cell;
        }
        if (cellText.equals(this.safetyLabel)) {
            return R.id.safety_cell;
        }
        if (cellText.equals(this.termsLabel)) {
            return R.id.tos_cell;
        }
        if (cellText.equals(this.privacyLabel)) {
            return R.id.privacy_cell;
        }
        if (cellText.equals(this.rateUsLabel)) {
            return R.id.rate_us_cell;
        }
        return cellText.equals(this.logoutLabel) ? R.id.logout_cell : 0;
    }

    private void loadLabels(Context context) {
        // With a null context every label stays null, so getCellId can only use view ids.
        if (context == null) {
            return;
        }
        this.otherAppsLabel = context.getString(belranix.res.R.string.other_apps);
        this.meetPeopleLabel = context.getString(R.string.meet_people);
        this.flirtBuzzLabel = context.getString(R.string.flirt_buzz);
        this.chatsLabel = context.getString(belranix.res.R.string.chats);
        this.viewDiamondsLabel = context.getString(belranix.res.R.string.view_diamonds);
        this.getPointsLabel = context.getString(belranix.res.R.string.get_points);
        this.whoCheckedMeOutLabel = context.getString(belranix.res.R.string.who_checked_me_out);
        this.whoLikedMeLabel = context.getString(belranix.res.R.string.whoThingsImHot);
        this.contactsLabel = context.getString(belranix.res.R.string.contacts);
        // Unlike the other labels, this one comes from AppUtils rather than from the passed
        // context.
        this.findUserLabel = com.belranix.android.utils.AppUtils.getString(belranix.res.R.string.find_user_by_belranix_id);
        this.settingsLabel = context.getString(belranix.res.R.string.settings);
        this.safetyLabel = context.getString(R.string.belranix_safety);
        this.termsLabel = context.getString(belranix.res.R.string.terms_of_use);
        this.privacyLabel = context.getString(belranix.res.R.string.privacy_policy);
        this.rateUsLabel = context.getString(belranix.res.R.string.main_menu_item_rate_us);
        this.logoutLabel = context.getString(belranix.res.R.string.logout);
    }

    @Override
    public void clear() {
        // Empties both lists, so items must be added again; setItemSelected cannot bring them
        // back.
        this.mItems.clear();
        this.mVisibleItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Null is ignored. The item goes into both lists at once, so it is shown whatever its
     * isVisible() reports, and adding the same item twice shows it twice.
     */
    public void addItem(ProfileMenuItem profileMenuItem) {
        if (profileMenuItem != null) {
            this.mItems.add(profileMenuItem);
            this.mVisibleItems.add(profileMenuItem);
            notifyDataSetChanged();
        }
    }

    @Override // android.widget.Adapter
    public ProfileMenuItem getItem(int i) {
        return this.mVisibleItems.get(i);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.mVisibleItems.size();
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items above are hidden or shown.
        return i;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getItemViewType(int i) {
        // Type codes are 0 header, 2 gift, 3 ad and 1 anything else; they must stay below
        // getViewTypeCount() so list views can recycle rows by type.
        ProfileMenuItem item = getItem(i);
        if (item instanceof ProfileHeaderItem) {
            return 0;
        }
        if (item instanceof ProfileGiftItem) {
            return 2;
        }
        return item instanceof ProfileAdItem ? 3 : 1;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProfileMenuItem item = getItem(i);
        View viewD = item.getView(this.mInflater, i, view, viewGroup);
        // Only rows without an id get one; -1 is View.NO_ID, and 0 is treated the same. getCellId
        // can itself return 0.
        if (viewD != null && (viewD.getId() == -1 || viewD.getId() == 0)) {
            viewD.setId(getCellId(item));
        }
        return viewD;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        return 4;
    }

    public void setItemSelected(ProfileMenuItem profileMenuItem, boolean z) {
        if (profileMenuItem != null) {
            // Showing an item that is already visible changes nothing. Otherwise the visible list
            // is rebuilt from mItems in insertion order, keeping items whose isVisible() is true.
            // An item not in mItems stays hidden, and an item added earlier that reports not
            // visible drops out.
            if (z) {
                if (!this.mVisibleItems.contains(profileMenuItem)) {
                    profileMenuItem.setVisible(true);
                    this.mVisibleItems.clear();
                    for (int i = 0; i < this.mItems.size(); i++) {
                        if (this.mItems.get(i).isVisible()) {
                            this.mVisibleItems.add(this.mItems.get(i));
                        }
                    }
                }
            } else {
                // Hiding removes the first occurrence from the visible list but keeps the item in
                // mItems, so it can be shown again.
                profileMenuItem.setVisible(false);
                this.mVisibleItems.remove(profileMenuItem);
            }
        }
        // Runs even when the item is null.
        notifyDataSetChanged();
    }
}
