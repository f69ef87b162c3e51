/*
 * Keeps the chat list's users in a sorted set, plus an optional filtered list that replaces the
 * set for counting and iteration. A Filter, built on first use, matches a lowercase query against
 * each user's display name and last message text, working on a copy of the set. It stores the
 * matching list here and then tells the adapter to refresh. An empty or null query stores no list,
 * so the full set shows again. setAdapter must be called before any filter results are published.
 */
package unnamed;

import android.text.Html;
import android.widget.Filter;

import com.flurv.android.R;
import com.belranix.android.connector.Message;
import com.belranix.android.connector.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

/** Manages a collection of Users for the Chat List Adapter. */
public class ChatUserList implements Iterable<User> {
  private ChatListAdapter adapter;
  private TreeSet<User> users = new TreeSet<User>();
  /**
   * Null means no filter is in force; when set, getCount and iterator use it, and add, remove and
   * removeAll leave it untouched until the filter runs again.
   */
  private ArrayList<User> filteredUsers = null;
  /**
   * Last published query, which applyFilter reruns after the set changes.
   */
  private String filterText = null;
  private Filter filter = null;
  private ChatListFragment host;

  public ChatUserList(ChatListFragment host) {
    this.host = host;
  }

  public void clear() {
    filteredUsers = null;
    users.clear();
  }

  public boolean add(User u) {
    // The tree finds users by the chat list's order, not by id, so a user whose last message time
    // differs from the listed entry's is looked for by id here.
    return users.stream().noneMatch(u::equals) && users.add(u);
  }

  public void applyFilter() {
    // With no stored query this publishes a null list and restores the unfiltered view.
    getFilter().filter(filterText);
  }

  public int getCount() {
    if (filteredUsers != null) {
      return filteredUsers.size();
    } else {
      return users.size();
    }
  }

  public Collection<User> getUsers() {
    return users;
  }

  public Filter getFilter() {
    // Built once and reused for every query.
    if (filter == null) {
      filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

          FilterResults oReturn = new FilterResults();
          ArrayList<User> results = null;
          if (constraint != null && constraint.length() != 0) {
            String cons = constraint.toString().toLowerCase();

            ArrayList<User> input = null;

            // Android runs performFiltering on a worker thread, so it reads a snapshot copied
            // while holding this object's lock.
            synchronized(ChatUserList.this) {
              input = new ArrayList<User>(getUsers());
            }

            results = new ArrayList<User>();
            for (int idx = 0, count = input.size(); idx < count; ++idx) {
              User oUser = input.get(idx);
              Message msg = oUser.getLastMessage();
              String displayMessage;
              // Gift and picture messages are matched on their localized label; other messages on
              // their text with HTML tags stripped.
              if (msg.getMessageType() == Message.Type.GIFT) {
                displayMessage = host.getHostContext().getString(R.string.sent_gift).toLowerCase();
              } else if (msg.getMessageType() == Message.Type.PICTURE) {
                displayMessage = host.getHostContext().getString(R.string.sent_picture).toLowerCase();
              } else {
                displayMessage = Html.fromHtml(msg.getMessage().toLowerCase()).toString();
              }

              String sDisplay = StringUtils2.getDisplayName(oUser.getFirstName(), host.getHostContext()).toLowerCase();
              // A name match skips the message check, so each user is added at most once.
              if (sDisplay.contains(cons)) {
                results.add(oUser);
              } else if (displayMessage.contains(cons)) {
                results.add(oUser);
              }
            }

            oReturn.values = results;
            oReturn.count = results.size();
          } else {
            // Null values make publishResults clear the filtered list; the count is the full set
            // size.
            oReturn.values = null;
            oReturn.count = size();
          }
          return oReturn;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
          AppLog.logVerbose("examplechat", "ChatUsers.publishResults() " + results.count
            + " constraint(" + constraint + ")");

          filterText = (constraint == null) ? null : constraint.toString();
          ChatUserList.this.applyFilteredUsers((ArrayList<User>) results.values);
          // An empty result invalidates the adapter instead of only notifying a change.
          if (results.count > 0) {
            adapter.notifyDataSetChanged();
          } else {
            adapter.notifyDataSetInvalidated();
          }
        }
      };
    }
    return filter;
  }

  @Override
  public Iterator<User> iterator() {
    // The filtered list keeps the set's order, because filtering walks a copy of the set in
    // sequence.
    if (filteredUsers != null) {
      return filteredUsers.iterator();
    } else {
      return users.iterator();
    }
  }

  public boolean hasFilterText() {
    return (filterText != null && filterText.length() > 0);
  }

  public boolean remove(User user) {
    return users.remove(user);
  }

  public void setAdapter(ChatListAdapter adapter) {
    this.adapter = adapter;
  }

  public boolean removeAll(Collection<User> users) {
    return this.users.removeAll(users);
  }

  public int size() {
    return users.size();
  }

  private void applyFilteredUsers(ArrayList<User> filteredUsers) {
    this.filteredUsers = filteredUsers;
  }
}
