/*
 * Adapter listing users, with each row inflated from list_item_user and given an AvatarUrlResolver
 * stored as its tag. replaceUsers rebuilds the list from ids through UserStore.getUser3.
 * hasUnreadInRange asks BaseMessagesCache about unread messages for a span of positions. The
 * adapter itself listens for row clicks, and onClick reads the tagged resolver to open that user's
 * profile.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurv.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activityfeatures.MeetPeopleActivityFeature;
import com.belranix.android.connector.User;
import com.belranix.android.utils.caches.BaseMessagesCache;

import java.util.List;

public class UserListAdapter2 extends ActivityListAdapter implements View.OnClickListener {

    private final LayoutInflater inflater;
    Activity activity;
    MeetPeopleActivityFeature feature;

    public UserListAdapter2(Activity mA, MeetPeopleActivityFeature feature) {
        super(mA);
        inflater = (LayoutInflater) mA.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = mA;
        this.feature = feature;
    }

    /**
     * Positions at or past getCount and null items are skipped; for example, first 3 and
     * toExcluded 8 over 5 items checks only positions 3 and 4.
     */
    public boolean hasUnreadInRange(int first, int toExcluded) {

        for (int i=first; i<toExcluded; i++) {

            if (i >= getCount())
                continue;

            if (getItem(i) == null)
                continue;

            if (BaseMessagesCache.getInstance().getUnreadCount(((User) getItem(i)).getId()) > 0)
                return true;
        }

        return false;
    }

    public void replaceUsers(List<Long> usersIds) {

        // set noNotifyChanges until the list is filled up, then notify listadapter of the changes
        setNotifyOnChange(false);

        clear();

        for (Long userId : usersIds) {

            User user = UserStore.getUser3(userId);
            add(user);
        }

        // notify the adapter that the list changed
        setNotifyOnChange(true);
        notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AvatarUrlResolver avatarUrlResolver;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_user, null);

            convertView.setOnClickListener(this);
            avatarUrlResolver = new AvatarUrlResolver();
            avatarUrlResolver.setClickable(true);

            avatarUrlResolver.bindViews(convertView);
            convertView.setTag(avatarUrlResolver);
        } else {
            // A recycled row reuses its tagged resolver, so the click listener and view binding
            // are set up once per view.
            avatarUrlResolver = (AvatarUrlResolver)convertView.getTag();
        }
        User user = (User) getItem(position);

        // Position is reset on each bind, since a recycled resolver may still carry another row's
        // position.
        avatarUrlResolver.position = position;
        avatarUrlResolver.bind(user, this);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Relies on getView having set a resolver as the tag of every clicked row view.
        AvatarUrlResolver avatarUrlResolver = ((AvatarUrlResolver) v.getTag());

        final User user = avatarUrlResolver.user;
        // can't open the profile without a user, or a parent activity
        if (user != null && activity != null) {
            // open profile
            AppUtils.openProfile((BaseFeatureActivity) v.getContext(), user.getId());
        }
    }

}
