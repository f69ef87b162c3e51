package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's answer to a notifications request: the page of notifications ("elements"), the
 * ids of notifications that were deleted ("deleted"), whether more pages follow ("has_more") and
 * the number of unread ones ("unread_count"). Entries that are not objects are skipped.
 */
public class GetNotificationsData {

    private final List<NotificationItem> notifications = new ArrayList<>();
    private final List<Long> deletedIds = new ArrayList<>();
    private boolean hasMore;
    private int totalCount;
    private int unreadCount;

    public GetNotificationsData(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray elements = json.optJSONArray("elements");
        if (elements == null) {
            elements = json.optJSONArray("notifications");
        }
        for (int i = 0; elements != null && i < elements.length(); i++) {
            NotificationItem item = NotificationParser.parse(elements.optJSONObject(i));
            if (item != null) {
                notifications.add(item);
            }
        }
        JSONArray deleted = json.optJSONArray("deleted");
        for (int i = 0; deleted != null && i < deleted.length(); i++) {
            long id = deleted.optLong(i, -1L);
            if (id != -1L) {
                deletedIds.add(id);
            }
        }
        hasMore = json.optBoolean("has_more", false);
        totalCount = json.optInt("total_count", notifications.size());
        unreadCount = json.optInt("unread_count", 0);
    }

    public List<NotificationItem> getNotifications() {
        return notifications;
    }

    public List<Long> getDeletedIds() {
        return deletedIds;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
