package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belranix.android.connector.User;

import java.util.List;

/**
 * The rows of the "who's interested in me" list: one per user, showing the user's first name. A
 * tap on a row goes to the host's item click listener, which opens the profile.
 */
public class InterestedUsersAdapter extends ArrayAdapter<User> {

    public InterestedUsersAdapter(Context context, List<User> users, WhosInterestedInMeFragment host) {
        super(context, android.R.layout.simple_list_item_1, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        User user = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(user != null ? user.getFirstNameOrDefaultValue() : "");
        return view;
    }
}
