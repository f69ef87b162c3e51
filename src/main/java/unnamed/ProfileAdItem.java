package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A side menu row with a counter at its right end (unread chats, diamonds, points), drawn on the
 * counter's own background; the counter shows only when asked to.
 */
public class ProfileAdItem extends ProfileMenuItem {

    private final int counterBackgroundRes;
    private String counterText;
    private boolean counterVisible;

    public ProfileAdItem(String title, Integer iconRes, View.OnClickListener clickListener, String counterText, int counterBackgroundRes) {
        super(title, iconRes, null, clickListener);
        this.counterText = counterText;
        this.counterBackgroundRes = counterBackgroundRes;
    }

    public void setCounterText(String counterText) {
        this.counterText = counterText;
    }

    public void setCounterVisible(boolean counterVisible) {
        this.counterVisible = counterVisible;
    }

    @Override
    protected void addAccessory(LinearLayout row) {
        TextView counter = new TextView(row.getContext());
        counter.setText(counterText);
        counter.setBackgroundResource(counterBackgroundRes);
        counter.setVisibility(counterVisible ? View.VISIBLE : View.GONE);
        row.addView(counter);
    }
}
