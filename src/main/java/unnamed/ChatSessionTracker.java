package unnamed;

import com.belranix.android.activityfeatures.chat.ChatFeature;

import java.lang.ref.WeakReference;

/**
 * The chat the user has open: set when a chat shows its user, cleared when it goes to the
 * background (ChatSubFeature).
 */
public final class ChatSessionTracker {

    private static WeakReference<ChatFeature> activeChat = new WeakReference<>(null);

    private ChatSessionTracker() {
    }

    public static synchronized void setActiveChat(ChatFeature chat) {
        activeChat = new WeakReference<>(chat);
    }

    /** Clears the active chat if it is this one. */
    public static synchronized void clearActiveChat(ChatFeature chat) {
        if (activeChat.get() == chat) {
            activeChat = new WeakReference<>(null);
        }
    }
}
