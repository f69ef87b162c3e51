package com.belranix.android.utils.caches;

import android.content.Context;
import android.content.Intent;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.Message;
import com.belranix.android.connector.User;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import unnamed.BelranixDatabaseHelper;

/**
 * The chat messages of the app, per conversation (the other user's id), with the unread and new
 * counts, the conversations' users, and the state of each conversation's history. Messages are kept
 * in memory and in the local chat database (BelranixDatabaseHelper); changes are broadcast as
 * "com.belranix.android.NEW_CHAT_MESSAGE_ADDED".
 */
public class BaseMessagesCache {
    public static final String ACTION_CHANGED = "com.belranix.android.NEW_CHAT_MESSAGE_ADDED";

    /** A pair of values, like android.util.Pair, that a sorted set can hold. */
    public static class Pair implements Comparable<Pair> {
        public final Object first;
        public final Object second;

        public Pair(Object first, Object second) {
            this.first = first;
            this.second = second;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int compareTo(Pair o) {
            if (first instanceof Comparable && o.first != null && first.getClass() == o.first.getClass()) {
                int c = ((Comparable<Object>) first).compareTo(o.first);
                if (c != 0) return c;
            }
            return Integer.compare(System.identityHashCode(this), System.identityHashCode(o));
        }
    }

    /** A message waiting to be sent, with the id of the user it goes to. */
    public static class PendingMessage extends Pair {
        public PendingMessage(Message message, long toUserId) {
            super(message, toUserId);
        }
    }

    /** The number of unread messages of one conversation, as the server counts them. */
    public static class UnreadCount {
        public final long userId;
        public final int count;

        public UnreadCount(long userId, int count) {
            this.userId = userId;
            this.count = count;
        }
    }

    /** The number of new (not yet notified) messages of one conversation. */
    public static class NewMessageCount {
        public final long userId;
        public final int count;

        public NewMessageCount(long userId, int count) {
            this.userId = userId;
            this.count = count;
        }
    }

    /** The unread count of one conversation, as the new-messages call returns it. */
    public static class ConversationCount {
        public final long userId;
        public final int count;

        public ConversationCount(long userId, int count) {
            this.userId = userId;
            this.count = count;
        }
    }

    private static BaseMessagesCache instance;
    private static volatile boolean hasUnsentMessages;

    private final Map<Long, TreeSet<Message>> conversations = new HashMap<>();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<Long, Integer> unreadCounts = new HashMap<>();
    private final Map<Long, Integer> newMessageCounts = new HashMap<>();
    private final Set<Long> upToDateUsers = new HashSet<>();
    private final Set<Long> historyLoadedUsers = new HashSet<>();
    private final Set<Long> loadedFromCache = new HashSet<>();
    private final Map<Long, Long> gapBefore = new HashMap<>();
    private final ArrayDeque<android.util.Pair<Long, Long>> historyRequests = new ArrayDeque<>();
    private long lastUpdateTime;
    private long localMessageId = -1;
    private BelranixDatabaseHelper database;

    public static synchronized BaseMessagesCache getInstance() {
        if (instance == null) {
            instance = new BaseMessagesCache();
        }
        return instance;
    }

    public static void setHasUnsentMessages(boolean value) {
        hasUnsentMessages = value;
    }

    private synchronized BelranixDatabaseHelper db() {
        if (database == null) {
            database = new BelranixDatabaseHelper(BelranixApp.getAppContext());
        }
        return database;
    }

    /** The other user of a message from the current user's side. */
    private static long otherUser(Message m) {
        long me = com.belranix.android.services.UserService.getUserId();
        return m.getFromUserId() == me ? m.getToUserId() : m.getFromUserId();
    }

    private TreeSet<Message> conversation(long userId) {
        TreeSet<Message> set = conversations.get(userId);
        if (set == null) {
            set = new TreeSet<>();
            conversations.put(userId, set);
            TreeSet<?> stored = db().getChatMessages(userId);
            if (stored != null && !stored.isEmpty()) {
                for (Object o : stored) {
                    set.add((Message) o);
                }
                loadedFromCache.add(userId);
            }
        }
        return set;
    }

    // ---- adding and changing messages ----

    /**
     * Adds the message to its conversation and the database. incoming counts it as unread when it
     * is from the other user.
     */
    public synchronized void addMessage(Message message, boolean incoming, int addedFrom) {
        if (message == null) {
            return;
        }
        message.setMessageAddedFrom(addedFrom);
        long userId = otherUser(message);
        TreeSet<Message> set = conversation(userId);
        set.remove(message);
        set.add(message);
        db().saveMessage(message);
        if (message.getMessageId() <= 0 && message.getSendStatus() == Message.SendStatus.Sending) {
            hasUnsentMessages = true;
        }
        if (incoming && message.getFromUserId() == userId) {
            unreadCounts.put(userId, getUnreadCount(userId) + 1);
        }
        notifyChange(addedFrom, userId);
    }

    public synchronized void addMessages(List<Message> messages, boolean incoming, boolean ordered) {
        if (messages == null) {
            return;
        }
        for (Message m : messages) {
            m.setOrdered(ordered);
            addMessage(m, incoming, Message.ADDED_FROM_BACKGROUND_CHAT_SERVICE);
        }
    }

    /** The message was sent: it gets its server id. */
    public synchronized void confirmMessage(Message message, long messageId) {
        updateMessageId(message, messageId);
        message.setSendStatus(Message.SendStatus.Successful);
    }

    public synchronized void markMessageSent(Message message, Long messageId) {
        confirmMessage(message, messageId != null ? messageId : message.getMessageId());
    }

    public synchronized void markSendFailed(Message message, long userId) {
        message.setSendStatus(Message.SendStatus.Failed);
        notifyChange(Message.ADDED_NEW_MESSAGE, userId);
    }

    /**
     * Gives the message a new id, in memory and in the database. The cached message is found by its old
     * id: the sender may have changed its timestamp, by which the conversation is ordered.
     */
    public synchronized void updateMessageId(Message message, long messageId) {
        long userId = otherUser(message);
        TreeSet<Message> set = conversation(userId);
        set.removeIf(m -> m.getMessageId() == message.getMessageId());
        db().deleteMessage(message);
        message.setMessageId(messageId);
        set.add(message);
        db().saveMessage(message);
        notifyChange(Message.ADDED_NEW_MESSAGE, userId);
    }

    public synchronized void removeMessage(Message message) {
        if (message != null) {
            removeMessage(message, otherUser(message));
        }
    }

    public synchronized void removeMessage(Message message, long userId) {
        if (message == null) {
            return;
        }
        conversation(userId).remove(message);
        db().deleteMessage(message);
        notifyChange(Message.ADDED_NEW_MESSAGE, userId);
    }

    /** Removes a conversation's last message (e.g. a chat request that was answered or dropped). */
    public synchronized void removeMessage(Message message, boolean deleteEverywhere, int reason) {
        removeMessage(message);
    }

    public synchronized void deleteMessage(Message message) {
        removeMessage(message);
    }

    // ---- reading ----

    public synchronized Message getMessage(long messageId) {
        for (TreeSet<Message> set : conversations.values()) {
            for (Message m : set) {
                if (m.getMessageId() == messageId) {
                    return m;
                }
            }
        }
        return null;
    }

    public synchronized TreeSet<Message> getMessages(long userId) {
        return new TreeSet<>(conversation(userId));
    }

    /** The conversation; without unsent messages when includeUnsent is false. */
    public synchronized TreeSet<Message> getMessages(long userId, boolean includeUnsent) {
        TreeSet<Message> result = new TreeSet<>();
        for (Message m : conversation(userId)) {
            if (includeUnsent || m.getMessageId() > 0) {
                result.add(m);
            }
        }
        return result;
    }

    /** The last count messages of the conversation. */
    public synchronized TreeSet<Message> getMessages(long userId, int count) {
        TreeSet<Message> result = new TreeSet<>();
        for (Message m : conversation(userId).descendingSet()) {
            if (result.size() >= count) break;
            result.add(m);
        }
        return result;
    }

    public synchronized List<Message> getMessagesForUser(long userId) {
        return new ArrayList<>(conversation(userId));
    }

    public synchronized int getMessageCount(long userId) {
        return conversation(userId).size();
    }

    public synchronized Message getLastMessage(long userId) {
        TreeSet<Message> set = conversation(userId);
        return set.isEmpty() ? null : set.last();
    }

    public synchronized long getLastMessageId(long userId) {
        Message last = getLastMessage(userId);
        return last != null ? last.getMessageId() : -1;
    }

    /** The messages not sent yet, as pending messages (message, recipient id). */
    @SuppressWarnings("rawtypes")
    public synchronized TreeSet getUnsentMessages() {
        return db().getUnsentMessages();
    }

    /** True when the current user wrote last and the other user has not answered. */
    public synchronized boolean hasSentMessageWithoutReply(long userId) {
        Message last = getLastMessage(userId);
        return last != null && last.getFromUserId() != userId;
    }

    // ---- conversations and their users ----

    public synchronized User getUser(long userId, boolean loadFromDatabase) {
        User user = users.get(userId);
        if (user == null && loadFromDatabase) {
            user = db().getUser(userId);
            if (user != null) {
                users.put(userId, user);
            }
        }
        return user;
    }

    /** Records the user of a conversation with its last message. */
    public synchronized void putLastMessage(User user) {
        if (user == null) {
            return;
        }
        users.put(user.getId(), user);
        db().saveUser(user);
        if (user.getLastMessage() != null) {
            addMessage(user.getLastMessage(), false, Message.ADDED_FROM_LAST_MESSAGE_CALL);
        }
    }

    /** The conversations' users, newest last message first when sorted. */
    public synchronized List<User> getChatUsers(boolean sorted) {
        if (users.isEmpty()) {
            for (Object o : db().getAllUsers()) {
                User u = (User) o;
                users.put(u.getId(), u);
            }
        }
        List<User> list = new ArrayList<>(users.values());
        for (User u : list) {
            Message last = getLastMessage(u.getId());
            if (last != null) {
                u.setLastMessage(last);
            }
        }
        if (sorted) {
            Collections.sort(list, new Comparator<User>() {
                @Override
                public int compare(User a, User b) {
                    long ta = a.getLastMessage() != null ? a.getLastMessage().getTimestamp() : 0;
                    long tb = b.getLastMessage() != null ? b.getLastMessage().getTimestamp() : 0;
                    return Long.compare(tb, ta);
                }
            });
        }
        return list;
    }

    public synchronized Set<Long> getUserIdsWithMessages() {
        for (Object o : db().getAllUsers()) {
            conversation(((User) o).getId());
        }
        Set<Long> ids = new HashSet<>();
        for (Map.Entry<Long, TreeSet<Message>> e : conversations.entrySet()) {
            if (!e.getValue().isEmpty()) ids.add(e.getKey());
        }
        return ids;
    }

    public synchronized Set<Long> getConversationUserIds() {
        Set<Long> ids = new HashSet<>(conversations.keySet());
        ids.addAll(users.keySet());
        return ids;
    }

    public synchronized void removeConversation(long userId, boolean deleteFromDatabase) {
        conversations.remove(userId);
        users.remove(userId);
        unreadCounts.remove(userId);
        newMessageCounts.remove(userId);
        if (deleteFromDatabase) {
            db().deleteChat(userId);
        }
        notifyChange(Message.LAST_MESSAGE, userId);
    }

    public synchronized void removeUserMessages(long userId) {
        conversation(userId).clear();
        db().deleteChat(userId);
        notifyChange(Message.LAST_MESSAGE, userId);
    }

    /** Empties a conversation; deleteFromDatabase also drops it from the database. */
    public synchronized void clear(long userId, boolean deleteFromDatabase) {
        conversation(userId).clear();
        upToDateUsers.remove(userId);
        historyLoadedUsers.remove(userId);
        if (deleteFromDatabase) {
            db().deleteChat(userId);
        }
    }

    /** Forgets all chats (logout). */
    public synchronized void clear() {
        conversations.clear();
        users.clear();
        unreadCounts.clear();
        newMessageCounts.clear();
        upToDateUsers.clear();
        historyLoadedUsers.clear();
        loadedFromCache.clear();
        gapBefore.clear();
        historyRequests.clear();
        lastUpdateTime = 0;
        hasUnsentMessages = false;
        db().clearDatabase(BelranixApp.getAppContext());
    }

    /** Drops what is in memory; the next reads load from the database again. */
    public synchronized void invalidate() {
        conversations.clear();
        users.clear();
        loadedFromCache.clear();
        upToDateUsers.clear();
    }

    /** Keeps only the newest keep messages of the conversation in memory. */
    public synchronized void trimHistory(long userId, int keep) {
        TreeSet<Message> set = conversation(userId);
        while (set.size() > keep) {
            set.pollFirst();
        }
        historyLoadedUsers.remove(userId);
    }

    /** Writes the conversation's messages to the database. */
    public synchronized void saveHistory(long userId) {
        for (Message m : conversation(userId)) {
            db().saveMessage(m);
        }
    }

    // ---- unread and new counts ----

    public synchronized int getUnreadCount(long userId) {
        Integer c = unreadCounts.get(userId);
        return c != null ? c : 0;
    }

    /** The number of conversations with unread messages. */
    public synchronized int getUnreadCount() {
        return getUnreadConversationsCount();
    }

    public synchronized void setUnreadCount(long userId, int count) {
        unreadCounts.put(userId, count);
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (int c : unreadCounts.values()) total += c;
        return total;
    }

    public synchronized int getUnreadMessagesCount() {
        return getTotalUnreadCount();
    }

    public synchronized int getUnreadConversationsCount() {
        int n = 0;
        for (int c : unreadCounts.values()) if (c > 0) n++;
        return n;
    }

    public synchronized void clearUnread(long userId) {
        unreadCounts.remove(userId);
        newMessageCounts.remove(userId);
    }

    public synchronized void markAsRead(long userId) {
        clearUnread(userId);
        notifyChange(Message.LAST_MESSAGE, userId);
    }

    public synchronized void markAllRead() {
        unreadCounts.clear();
        newMessageCounts.clear();
        notifyCacheChanged();
    }

    public synchronized void setNewMessageCount(long userId, int count) {
        newMessageCounts.put(userId, count);
    }

    public synchronized int getTotalNewMessageCount() {
        int total = 0;
        for (int c : newMessageCounts.values()) total += c;
        return total;
    }

    // ---- history state ----

    public synchronized boolean isUserUpToDate(long userId) {
        return upToDateUsers.contains(userId);
    }

    public synchronized void setUserUpToDate(long userId, boolean upToDate) {
        if (upToDate) upToDateUsers.add(userId); else upToDateUsers.remove(userId);
    }

    /** True when all of the conversation's history is loaded and has no gap. */
    public synchronized boolean isHistoryUpToDate(long userId) {
        return historyLoadedUsers.contains(userId) && !gapBefore.containsKey(userId);
    }

    public synchronized void setAllHistoryLoaded(long userId, boolean loaded) {
        if (loaded) {
            historyLoadedUsers.add(userId);
            gapBefore.remove(userId);
        } else {
            historyLoadedUsers.remove(userId);
        }
    }

    public synchronized boolean isLoadedFromCache(long userId) {
        return loadedFromCache.contains(userId);
    }

    /**
     * Marks that older messages may be missing before messageId; returns true when this is a new
     * gap.
     */
    public synchronized boolean markGapBefore(long messageId, long userId) {
        Long previous = gapBefore.put(userId, messageId);
        return previous == null || previous != messageId;
    }

    /** Asks the history service to load the messages before messageId. */
    public synchronized void requestHistory(long messageId, long userId) {
        historyRequests.add(new android.util.Pair<>(messageId, userId));
    }

    /** The next history request (message id, user id), or null. */
    public synchronized android.util.Pair<Long, Long> peekHistoryRequest() {
        return historyRequests.peek();
    }

    public synchronized android.util.Pair<Long, Long> popHistoryRequest() {
        return historyRequests.poll();
    }

    public synchronized long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public synchronized void setLastUpdateTime(long time) {
        lastUpdateTime = time;
    }

    // ---- ids ----

    /** A temporary id for a message not sent yet (negative, so it never meets a server id). */
    public synchronized long nextMessageId() {
        return localMessageId--;
    }

    public synchronized long nextLocalMessageId() {
        return nextMessageId();
    }

    // ---- change notifications ----

    public void notifyChange(int kind, long userId) {
        Context context = BelranixApp.getAppContext();
        context.sendBroadcast(new Intent(ACTION_CHANGED)
                .setPackage(context.getPackageName())
                .putExtra("kind", kind)
                .putExtra("userId", userId));
    }

    public void notifyCacheChanged() {
        notifyChange(Message.SHARED, 0);
    }
}
