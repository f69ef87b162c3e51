/*
 * Contract for sending gifts, media and text to a user identified by a long id, plus queries on
 * the connection state and on that user's mute, block and conversation status.
 */
package unnamed;

import com.belranix.android.connector.Message;

public interface MessagingService {

    SendResult sendGift(long userId, long giftId);

    SendResult sendMediaMessage(long userId, String media, String text);

    SendResult sendMessage(long userId, Message message);

    SendResult sendTextMessage(long userId, String text);

    boolean isConnected();

    boolean isMuted(long userId);

    boolean isBlocked(long userId);

    boolean hasConversation(long userId);
}
