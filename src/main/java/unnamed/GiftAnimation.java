package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.ui.views.lottie.AnimationMedia;
import io.wondrous.sns.ui.views.lottie.AnimationMediaKt;

/**
 * A chat gift's animation: the gift's Lottie media in play order (the sound with the first one)
 * and its sequence number, the text of the gift's price. A gift the repository does not know, or
 * one without animations, has no sequence and plays nothing.
 */
public class GiftAnimation {

    final String sequence;
    private final List<AnimationMedia> media;

    private GiftAnimation(String sequence, List<AnimationMedia> media) {
        this.sequence = sequence;
        this.media = media;
    }

    public static GiftAnimation create(Context context, GiftsRepository giftsRepository, String giftId) {
        VideoGiftProduct product = giftId == null ? null : giftsRepository.getChatGiftById(giftId);
        List<AnimationMedia> media = product == null ? null : AnimationMediaKt.toAnimationMediaList(product, true, null);
        if (media == null || media.isEmpty()) {
            return new GiftAnimation(null, Collections.<AnimationMedia>emptyList());
        }
        return new GiftAnimation(String.valueOf((int) product.getPurchaseValue().getAmount()), media);
    }

    public String getSequence() {
        return sequence;
    }

    public List<AnimationMedia> getMedia() {
        return media;
    }
}
