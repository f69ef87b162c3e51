/*
 * Abstract VideoGiftProduct that supplies fixed default answers, with getId left abstract for
 * subclasses to implement. The defaults are unlimited sending, the VIDEO gift source, UNDEFINED
 * promotion and SEND verbiage. The non-null name and cost are empty strings, and the nullable
 * lookups return null. Flags return false, and the integer tier and index return 0. A subclass
 * overrides whichever of these differ.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.data.model.customizable.CustomizableInfo;
import io.wondrous.sns.data.model.gifts.GiftSource;
import io.wondrous.sns.data.model.gifts.GiftOptions;
import io.wondrous.sns.data.model.gifts.ProductOptions;
import io.wondrous.sns.data.model.gifts.ProductRequirements;
import io.wondrous.sns.data.model.gifts.SendLimitation;

import java.util.List;

public abstract class SnsVideoGiftProductImpl implements VideoGiftProduct {

    @NonNull
    @Override
    public SendLimitation getSendLimitation() {
        return SendLimitation.Unlimited.INSTANCE;
    }

    @NonNull
    @Override
    public ProductRequirements getRequirements() {
        // Creates a new ProductRequirements on every call, so two calls never return the same
        // instance.
        return new ProductRequirements();
    }

    @NonNull
    @Override
    public SnsProductPromotion getPromotion() {
        return SnsProductPromotion.UNDEFINED;
    }

    @NonNull
    @Override
    public ProductVerbiage getVerbiage() {
        return ProductVerbiage.SEND;
    }

    @Nullable
    @Override
    public Integer getCurrencyIconResourceId() {
        // Returns null rather than 0 for the icon resource, since the return type is a boxed
        // Integer.
        return null;
    }

    @NonNull
    @Override
    public String getHumanReadableCost() {
        // Returns an empty string rather than null because the cost is declared non-null.
        return "";
    }

    @Nullable
    @Override
    public List<String> getCategoryTags() {
        // Returns null here, not an empty list. hasCategory below is false for any argument,
        // consistent with there being no tags.
        return null;
    }

    @Override
    public boolean hasCategory(@NonNull String category) {
        return false;
    }

    @Nullable
    @Override
    public String getSoundUrl() {
        return null;
    }

    @Nullable
    @Override
    public String getLottieAnimationUrl() {
        return null;
    }

    @Nullable
    @Override
    public String getRiveAnimationUrl() {
        return null;
    }

    @NonNull
    @Override
    public abstract String getId();

    @Nullable
    @Override
    public Long getExpirationTime() {
        return null;
    }

    @NonNull
    @Override
    public String getName() {
        return "";
    }

    @Nullable
    @Override
    public String getUpsellText() {
        return null;
    }

    @Nullable
    @Override
    public Boolean shouldDismissGiftMenu() {
        // Boxed Boolean, so null is a third answer besides true and false.
        return null;
    }

    @Override
    public boolean getShowDialogOnGiftSelection() {
        return false;
    }

    @Nullable
    @Override
    public String getProductImageUrl() {
        return null;
    }

    @Nullable
    @Override
    public ProductOptions getProductOptions() {
        return null;
    }

    @Nullable
    @Override
    public GiftOptions getGiftOptions() {
        return null;
    }

    @NonNull
    @Override
    public GiftSource getSource() {
        return GiftSource.VIDEO;
    }

    @Nullable
    @Override
    public CustomizableInfo getCustomizableInfo() {
        return null;
    }

    @Override
    public boolean isOnboardingGift() {
        return false;
    }

    @Override
    public boolean isSpecialOffer() {
        return false;
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    @Override
    public boolean isVisible() {
        // False by default, so a subclass must override this to report itself visible.
        return false;
    }

    @Override
    public boolean isCustomizable() {
        return false;
    }

    @Override
    public boolean isFreeOffer() {
        return false;
    }

    @Override
    public int getVipTier() {
        return 0;
    }

    @Override
    public int getGiftRevealAnimationStartIndex() {
        return 0;
    }

    @Nullable
    @Override
    public String getLockedName() {
        return null;
    }

    @Nullable
    @Override
    public String getLockedGiftImageUrl() {
        return null;
    }

    @Override
    public boolean isLoFiAnimationUsedForThisDevice() {
        return false;
    }
}
