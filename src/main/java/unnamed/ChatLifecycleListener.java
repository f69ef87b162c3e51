package unnamed;

/**
 * A screen that follows the life of the user's chats: it is told who is typing.
 */
public interface ChatLifecycleListener extends UserTypingListener {
}
