/*
 * Chat message carrying a nullable gift award and custom text, with classification re-declared as
 * nullable.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.Nullable;

public interface SnsGiftMessage extends SnsChatMessage {

    @Override
    @Nullable
    String getClassification();

    @Nullable
    SnsGiftAward getGiftAward();

    @Nullable
    String getCustomizableText();
}
