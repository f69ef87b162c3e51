package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

/**
 * The chat screen's input bar (the simple one or the media bar): the chat sets it up, listens to
 * it, and drives it with the screen's lifecycle.
 */
public interface ChatInputBar {

    /** Sets up the bar's views. */
    void initInput();

    void setListener(ChatInputListener listener);

    EditText getEditText();

    /** True when nothing is typed. */
    boolean isEmpty();

    /** Locks the input. */
    void disable();

    /** Unlocks the input; with hidden, the keyboard is put away too. */
    void setKeyboardHidden(boolean hidden);

    void showTypingIndicator();

    void hideTypingIndicator();

    void setMeetMeUser(boolean meetMeUser);

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data, Context context);
}
