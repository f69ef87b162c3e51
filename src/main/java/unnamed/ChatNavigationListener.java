package unnamed;

/**
 * A chat screen's view of its conversation: the other user typing or no longer typing, the
 * history loaded (or more of it asked for, scrolling back), the messages changed, and the gifts
 * to show again.
 */
public interface ChatNavigationListener extends UserTypingListener {

    void onUserTyping();

    void onUserStoppedTyping();

    void onHistoryUpdated();

    void onLoadMoreHistory();

    void onMessagesChanged();

    void refreshGiftViews();
}
