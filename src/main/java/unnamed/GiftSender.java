package unnamed;

import com.belranix.android.connector.Gift;

import java.util.List;

/**
 * Sending gifts to a user: the screen that sends them is told which gifts went out.
 */
public final class GiftSender {

    private GiftSender() {
    }

    public interface Listener {
        void onGiftsSent(List<Gift> giftsSent);
    }
}
