package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A side menu row that offers something: besides its title, a button with its own text and
 * background, which runs the button's click listener.
 */
public class ProfileGiftItem extends ProfileMenuItem {

    private final String buttonText;
    private final View.OnClickListener buttonListener;
    private final int buttonBackgroundRes;

    public ProfileGiftItem(String title, Integer iconRes, Integer rightIconRes, View.OnClickListener clickListener,
                           String buttonText, View.OnClickListener buttonListener, int buttonBackgroundRes) {
        super(title, iconRes, rightIconRes, clickListener);
        this.buttonText = buttonText;
        this.buttonListener = buttonListener;
        this.buttonBackgroundRes = buttonBackgroundRes;
    }

    @Override
    protected void addAccessory(LinearLayout row) {
        Button button = new Button(row.getContext());
        button.setText(buttonText);
        button.setBackgroundResource(buttonBackgroundRes);
        button.setOnClickListener(buttonListener);
        row.addView(button);
    }
}
