package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The working part of a chat input bar: its send button and edit text (found by id in the bar's
 * root), its smileys menu, and the calls to the chat (ChatInputListener): send the typed message,
 * the text changed, the keyboard came up, the gifts button, the ads.
 */
public class ChatInputController {

    private final Context context;
    private final View root;
    private final ChatInputView view;
    private int sendButtonId;
    private int editTextId;
    private View sendButton;
    private EditText editText;
    private ChatSmileysMenu mediaMenu;
    private ChatInputListener listener;

    public ChatInputController(Context context, View root, ChatInputView view) {
        this.context = context;
        this.root = root;
        this.view = view;
    }

    public ChatInputController setSendButtonId(int sendButtonId) {
        this.sendButtonId = sendButtonId;
        return this;
    }

    public ChatInputController setEditTextId(int editTextId) {
        this.editTextId = editTextId;
        return this;
    }

    public void setListener(ChatInputListener listener) {
        this.listener = listener;
    }

    /** Finds the views and wires them to the chat. */
    public void setupViews() {
        sendButton = root.findViewById(sendButtonId);
        editText = root.findViewById(editTextId);
        mediaMenu = new ChatSmileysMenu(root);
        if (sendButton != null) {
            sendButton.setOnClickListener(v -> send());
        }
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null) {
                        listener.onTextChanged(s);
                    }
                }
            });
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus && listener != null) {
                    listener.onKeyboardShown();
                }
            });
        }
    }

    /** Sends the typed text (if any and the input takes it) and empties the field. */
    private void send() {
        if (editText == null || listener == null || !view.isInputAvailable()) {
            return;
        }
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        listener.sendMessage(text);
        editText.setText("");
    }

    public View getSendButton() {
        return sendButton;
    }

    public EditText getEditText() {
        return editText;
    }

    public ChatSmileysMenu getMediaMenu() {
        return mediaMenu;
    }

    public void hideKeyboard() {
        if (editText == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void onGiftsClicked() {
        hideKeyboard();
        if (listener != null) {
            listener.onGiftButtonClick();
        }
    }

    /** The input's ads came up: the chat shows its ads. */
    public void onAdsShown() {
        if (listener != null) {
            listener.showAds();
        }
    }

    public void onAdsHidden() {
        if (listener != null) {
            listener.hideAds();
        }
    }
}
