package unnamed;

import android.content.Context;

import com.belranix.android.activityfeatures.chat.ChatFeature;

/**
 * The chat's session part: while the chat screen is in front its chat is the active one
 * (ChatSessionTracker), and it stops being so when the screen goes to the background.
 */
public class ChatSubFeature extends DialogHostActivity {

    private final ChatFeature chat;

    public ChatSubFeature(ChatFeature chat) {
        this.chat = chat;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onResume(Context context) {
        ChatSessionTracker.setActiveChat(chat);
    }

    @Override
    public void onPause(Context context) {
        ChatSessionTracker.clearActiveChat(chat);
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Context context) {
    }
}
