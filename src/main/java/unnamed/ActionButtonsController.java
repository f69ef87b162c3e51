package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.belranix.android.R;

/**
 * The accept and deny buttons under the Interested cards: a tap goes to the listener; while a card
 * is dragged the buttons take no taps and fade with the drag; either button can be shown
 * highlighted for the direction the card is going.
 */
public class ActionButtonsController {

    private final ViewGroup buttonHolder;
    private final CardActionListener listener;
    private View acceptButton;
    private View denyButton;
    private boolean contentLoaded;

    public ActionButtonsController(ViewGroup buttonHolder, CardActionListener listener) {
        this.buttonHolder = buttonHolder;
        this.listener = listener;
    }

    public void initialize() {
        acceptButton = buttonHolder.findViewById(R.id.chat_requests_accept);
        denyButton = buttonHolder.findViewById(R.id.chat_requests_deny);
        if (acceptButton != null) {
            acceptButton.setOnClickListener(v -> listener.handleAcceptClick());
        }
        if (denyButton != null) {
            denyButton.setOnClickListener(v -> listener.handleDenyClick());
        }
    }

    public void hideButtons() {
        buttonHolder.setVisibility(View.INVISIBLE);
    }

    /** The buttons show once the first users are loaded. */
    public void showButtons() {
        if (contentLoaded) {
            buttonHolder.setVisibility(View.VISIBLE);
        }
    }

    public void onContentLoaded() {
        contentLoaded = true;
    }

    /** The card settled: the buttons are back to normal. */
    public void onPageChanged(int page) {
        setDragging(false);
        updateButtons(false, false);
    }

    public void onPageScrolled(float progress, int scrollState) {
        buttonHolder.setAlpha(1.0F - 0.5F * Math.min(Math.abs(progress), 1.0F));
    }

    public void setDragging(boolean dragging) {
        if (acceptButton != null) {
            acceptButton.setEnabled(!dragging);
        }
        if (denyButton != null) {
            denyButton.setEnabled(!dragging);
        }
        if (!dragging) {
            buttonHolder.setAlpha(1.0F);
        }
    }

    public void updateButtons(boolean acceptHighlighted, boolean denyHighlighted) {
        if (acceptButton != null) {
            acceptButton.setSelected(acceptHighlighted);
        }
        if (denyButton != null) {
            denyButton.setSelected(denyHighlighted);
        }
    }

    /** The buttons no longer reach the listener. */
    public void release() {
        if (acceptButton != null) {
            acceptButton.setOnClickListener(null);
        }
        if (denyButton != null) {
            denyButton.setOnClickListener(null);
        }
    }
}
