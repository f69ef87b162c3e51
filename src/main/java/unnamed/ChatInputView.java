package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A chat input bar made of a ChatInputController's views: it sets them up (initViews), says
 * whether it takes input, and follows the chat's ads and closing. Its bar behaviour follows from
 * its edit text; it has no typing indicator of its own (the chat's footer shows the other user
 * typing).
 */
public interface ChatInputView extends ChatInputBar {

    void initViews();

    boolean isInputAvailable();

    void onInputClosed(boolean isMeetMeUser);

    void onShowAds();

    void onHideAds();

    void onRemoveAds();

    @Override
    default void initInput() {
        initViews();
    }

    @Override
    default boolean isEmpty() {
        EditText editText = getEditText();
        return editText == null || editText.length() == 0;
    }

    @Override
    default void disable() {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setEnabled(false);
        }
    }

    @Override
    default void setKeyboardHidden(boolean hidden) {
        EditText editText = getEditText();
        if (editText == null) {
            return;
        }
        editText.setEnabled(true);
        if (hidden) {
            InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    @Override
    default void showTypingIndicator() {
    }

    @Override
    default void hideTypingIndicator() {
    }
}
