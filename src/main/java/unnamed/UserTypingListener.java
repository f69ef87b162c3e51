package unnamed;

import java.util.HashMap;

/**
 * Told of the users typing to the signed-in user: their latest typing notices by user id, and the
 * user of the chat that shows them.
 */
public interface UserTypingListener {

    void showUserTyping(HashMap<Long, TypingInfo> typingUsers, long chatUserId);
}
