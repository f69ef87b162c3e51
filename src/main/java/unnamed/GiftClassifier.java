package unnamed;

import io.wondrous.sns.data.model.SnsGiftMessage;

/** The classification of a gift chat message: "customizable" when it carries custom text, else "gift". */
public final class GiftClassifier {

    private GiftClassifier() {
    }

    public static String classify(SnsGiftMessage message) {
        return message.getCustomizableText() != null ? "customizable" : "gift";
    }
}
