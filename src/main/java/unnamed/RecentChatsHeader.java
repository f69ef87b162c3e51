package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.android.connector.User;

import java.util.List;

/**
 * The header of the notifications list with the people the user chatted with last: one entry per
 * user, which opens the chat with that user. The header shows only while the teaser is on and there
 * is someone to show.
 */
public class RecentChatsHeader {

    private final ViewGroup container;

    private boolean teaserEnabled;

    public RecentChatsHeader(View container) {
        this.container = (ViewGroup) container;
    }

    public void setTeaserEnabled(boolean teaserEnabled) {
        this.teaserEnabled = teaserEnabled;
    }

    public void showRecentUsers(List<User> users, NotificationsFragment fragment) {
        container.removeAllViews();
        if (!teaserEnabled || users == null || users.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (User user : users) {
            TextView entry = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, container, false);
            entry.setText(user.getFirstNameOrDefaultValue());
            long userId = user.getId();
            entry.setOnClickListener(v -> AppUtils.openChat(v.getContext(), userId));
            container.addView(entry);
        }
        container.setVisibility(View.VISIBLE);
    }
}
