package io.wondrous.sns.conversation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * Immutable chat message. A GIFT message always carries a "productId:orderId" payload, and the two
 * constructors enforce this.
 */
public class ChatMessage {
    @NonNull
    public final ConversationMessageType type;

    /**
     * If the {@link #type} is not {@link ConversationMessageType#GIFT} then this is the message payload
     * associated with the type. For GIFT types, this will be a combined product ID and order ID that can be decoded in {@link #getGiftProductId(ChatMessage)} and {@link #getGiftOrderId(ChatMessage)}
     */
    @Nullable
    public final String payload;

    /**
     * @param productId The ID for the product
     * @param orderId   The ID for the gift order for the product
     */
    public ChatMessage(@NonNull UUID productId, @NonNull UUID orderId) {
        type = ConversationMessageType.GIFT;
        // UUID text holds only hex digits and hyphens, so this ':' is the only colon in the
        // payload and the gift getters can split on it.
        payload = productId.toString() + ':' + orderId.toString();
    }

    public ChatMessage(@NonNull ConversationMessageType type, @Nullable String payload) {
        // Rejected here so a GIFT payload can never be null or lack the ':' that the gift getters
        // split on.
        if (type == ConversationMessageType.GIFT) {
            throw new IllegalArgumentException("GIFT messages should be created using the ChatMessage(UUID productId, UUID orderId) constructor");
        }
        this.type = type;
        this.payload = payload;
    }

    public static @NonNull UUID getGiftProductId(@NonNull ChatMessage msg) {
        if (msg.type != ConversationMessageType.GIFT) {
            throw new IllegalArgumentException("Type must be GIFT");
        }
        int i = msg.payload.indexOf(":");
        String str = msg.payload.substring(0, i);
        return UUID.fromString(str);
    }

    public static @NonNull UUID getGiftOrderId(@NonNull ChatMessage msg) {
        if (msg.type != ConversationMessageType.GIFT) {
            throw new IllegalArgumentException("Type must be GIFT");
        }

        int i = msg.payload.indexOf(":");
        String str = msg.payload.substring(i + 1);
        return UUID.fromString(str);
    }
}
