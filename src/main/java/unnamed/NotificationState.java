package unnamed;

import com.belranix.android.connector.base.BaseResultArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The app-wide state of the user's notifications: the ones loaded from the server, the new ones
 * that arrived since (by push or the chat poll) and are not merged in yet, the ones changed or
 * deleted since the list was shown, the unread count shown on the badge and whether the list must
 * be reloaded. All access is synchronized on the class.
 */
public final class NotificationState {

    private static final List<NotificationItem> loaded = new ArrayList<>();
    private static final List<NotificationItem> fresh = new ArrayList<>();
    private static final List<NotificationItem> updated = new ArrayList<>();
    private static final List<NotificationItem> deleted = new ArrayList<>();
    private static int unreadCount;
    private static boolean unreadCountStale = true;
    private static int newNotificationsCount;
    private static boolean needsRefresh;

    /** Newest first; notifications sent at the same time keep their order. */
    private static final Comparator<Object> NEWEST_FIRST = (a, b) ->
            Long.compare(((NotificationItem) b).getTimestamp(), ((NotificationItem) a).getTimestamp());

    private NotificationState() {
    }

    /** Every notification held: the loaded ones, then the new ones not loaded yet. */
    public static synchronized BaseResultArrayList<NotificationItem> getNotifications() {
        BaseResultArrayList<NotificationItem> all = new BaseResultArrayList<>(loaded);
        for (NotificationItem item : fresh) {
            if (!all.contains(item)) {
                all.add(item);
            }
        }
        return all;
    }

    public static synchronized List<NotificationItem> getLoadedNotifications() {
        return new ArrayList<>(loaded);
    }

    public static synchronized List<NotificationItem> getNewNotifications() {
        return new ArrayList<>(fresh);
    }

    /**
     * Adds notifications that just arrived. One that replaces an older one (its oldId) marks that
     * one as updated; a VIP status or null item is skipped by the callers.
     */
    public static synchronized void addNewNotifications(Collection<? extends NotificationItem> items) {
        for (NotificationItem item : items) {
            if (item == null) {
                continue;
            }
            fresh.remove(item);
            fresh.add(item);
            if (item.getOldId() != -1L) {
                for (NotificationItem old : loaded) {
                    if (old.getId() == item.getOldId()) {
                        deleted.add(old);
                    }
                }
            }
        }
    }

    public static synchronized void clearNewNotifications() {
        loaded.removeAll(fresh);
        loaded.addAll(0, fresh);
        fresh.clear();
        newNotificationsCount = 0;
    }

    /** How many new notifications the server announced that are not loaded yet. */
    public static synchronized int getNewNotificationsCount() {
        return Math.max(newNotificationsCount, fresh.size());
    }

    public static synchronized void setNewNotificationsCount(int count) {
        newNotificationsCount = count;
    }

    /** Notifications changed since the list was shown; reading them clears them. */
    public static synchronized List<NotificationItem> getUpdatedNotifications() {
        List<NotificationItem> result = new ArrayList<>(updated);
        updated.clear();
        return result;
    }

    /** Notifications deleted or replaced since the list was shown; reading them clears them. */
    public static synchronized List<NotificationItem> getDeletedNotifications() {
        List<NotificationItem> result = new ArrayList<>(deleted);
        deleted.clear();
        return result;
    }

    /** A copy of the items as a result list; new items are remembered as new. */
    public static synchronized BaseResultArrayList<NotificationItem> toResultList(List<? extends NotificationItem> items, boolean isNew) {
        BaseResultArrayList<NotificationItem> result = new BaseResultArrayList<>();
        if (items != null) {
            result.addAll(items);
        }
        if (isNew) {
            addNewNotifications(result);
        }
        return result;
    }

    /**
     * The server's page as a result list that knows whether more pages follow. Loaded pages are
     * remembered as loaded, and the ids the server reports deleted are dropped from the state.
     */
    public static synchronized BaseResultArrayList<NotificationItem> toResultList(GetNotificationsData data, boolean isNew) {
        if (data == null) {
            BaseResultArrayList<NotificationItem> empty = new BaseResultArrayList<>();
            empty.setHasMore(false);
            return empty;
        }
        BaseResultArrayList<NotificationItem> result = toResultList(data.getNotifications(), isNew);
        result.setHasMore(data.hasMore());
        result.setTotalOnServer(data.getTotalCount());
        if (!isNew) {
            for (NotificationItem item : result) {
                int index = loaded.indexOf(item);
                if (index >= 0) {
                    loaded.set(index, item);
                } else {
                    loaded.add(item);
                }
            }
        }
        Set<Long> deletedIds = new HashSet<>(data.getDeletedIds());
        removeIds(loaded, deletedIds, true);
        removeIds(fresh, deletedIds, true);
        return result;
    }

    /**
     * Readies a list for showing: drops nulls, notifications of an unknown type, repeated ones and
     * the ones another notification in the list replaces (its oldId).
     */
    public static synchronized void prepare(List<NotificationItem> items) {
        Set<Long> replaced = new HashSet<>();
        for (NotificationItem item : items) {
            if (item != null && item.getOldId() != -1L) {
                replaced.add(item.getOldId());
            }
        }
        Set<Long> seen = new HashSet<>();
        for (Iterator<NotificationItem> it = items.iterator(); it.hasNext(); ) {
            NotificationItem item = it.next();
            if (item == null || item.getType() == null || replaced.contains(item.getId()) || !seen.add(item.getId())) {
                it.remove();
            }
        }
    }

    public static Comparator<Object> getComparator() {
        return NEWEST_FIRST;
    }

    private static void removeIds(List<NotificationItem> items, Set<Long> ids, boolean markDeleted) {
        for (Iterator<NotificationItem> it = items.iterator(); it.hasNext(); ) {
            NotificationItem item = it.next();
            if (ids.contains(item.getId())) {
                it.remove();
                if (markDeleted && !deleted.contains(item)) {
                    deleted.add(item);
                }
            }
        }
    }

    public static synchronized int getUnreadCount() {
        return unreadCount;
    }

    public static synchronized void setUnreadCount(int count) {
        unreadCount = Math.max(0, count);
    }

    /** True until the unread count was read from the server, and again after setUnreadCountStale(true). */
    public static synchronized boolean isUnreadCountStale() {
        return unreadCountStale;
    }

    public static synchronized void setUnreadCountStale(boolean stale) {
        unreadCountStale = stale;
    }

    /** Asks the notifications list to reload from the server the next time it is shown. */
    public static synchronized void setNeedsRefresh(boolean refresh) {
        needsRefresh = refresh;
    }

    /** True when the list must be reloaded: a refresh was asked for or nothing is loaded yet. */
    public static synchronized boolean needsReload() {
        return needsRefresh || loaded.isEmpty();
    }

    /** Forgets every notification, e.g. on logout. */
    public static synchronized void clear() {
        loaded.clear();
        fresh.clear();
        updated.clear();
        deleted.clear();
        unreadCount = 0;
        unreadCountStale = true;
        newNotificationsCount = 0;
        needsRefresh = false;
    }
}
