/*
 * Carries the outcome of looking up a video gift product, together with the gift message and chat
 * options it belongs to. The private constructor leaves only two ways to build one: success stores
 * a product and no error, and fail stores an error and no product. In both cases the message pair
 * must be non-null.
 */
package io.wondrous.sns.data.rx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.meetme.util.Preconditions;

import io.wondrous.sns.data.model.ChatMessageOptions;
import io.wondrous.sns.data.model.SnsGiftMessage;
import io.wondrous.sns.data.model.VideoGiftProduct;

public class VideoGiftProductResult extends ResultCompat<VideoGiftProduct> {
    public final Pair<SnsGiftMessage, ChatMessageOptions> giftMessage;

    private VideoGiftProductResult(@NonNull Pair<SnsGiftMessage, ChatMessageOptions> messageAndOptions,
                                   @Nullable VideoGiftProduct product,
                                   @Nullable Throwable error) {
        super(product, error);
        // A null pair is rejected here, so giftMessage is never null on a built instance, even
        // when the lookup failed.
        Preconditions.checkNotNull(messageAndOptions);
        this.giftMessage = messageAndOptions;
    }

    public static VideoGiftProductResult success(@NonNull Pair<SnsGiftMessage, ChatMessageOptions> messageAndOptions,
                                          @Nullable VideoGiftProduct product) {
        // The product may itself be null, so a success result does not promise a product.
        return new VideoGiftProductResult(messageAndOptions, product, null);
    }

    public static VideoGiftProductResult fail(@NonNull Pair<SnsGiftMessage, ChatMessageOptions> messageAndOptions,
                                       @Nullable Throwable error) {
        return new VideoGiftProductResult(messageAndOptions, null, error);
    }
}
