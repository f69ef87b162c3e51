package unnamed;

import android.view.View;

/**
 * The smileys panel under a chat's input (R.id.chat_smileys_menu): the smileys button opens and
 * closes it; while the chat's ads show in that space, it stays closed.
 */
public class ChatSmileysMenu {

    private final View panel;
    private boolean adsShown;

    public ChatSmileysMenu(View root) {
        this.panel = root.findViewById(com.flurv.android.R.id.chat_smileys_menu);
    }

    public boolean isOpen() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    public void toggleSmileysMenu() {
        if (panel == null) {
            return;
        }
        panel.setVisibility(isOpen() || adsShown ? View.GONE : View.VISIBLE);
    }

    public void showAds() {
        adsShown = true;
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    public void hideAds() {
        adsShown = false;
    }
}
