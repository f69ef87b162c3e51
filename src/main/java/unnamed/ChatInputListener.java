package unnamed;

import android.text.Editable;

/**
 * A chat's input bar tells its chat: send this message, the text changed, the gifts button or the
 * keyboard was shown, the field was locked or unlocked, and whether the chat's ads may show
 * (hidden while the user types).
 */
public interface ChatInputListener {

    void sendMessage(String message);

    void onTextChanged(Editable text);

    void onGiftButtonClick();

    void onKeyboardShown();

    void disableEditText();

    void enableEditText();

    void showAds();

    void hideAds();
}
