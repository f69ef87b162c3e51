/*
 * Decides whether to show favorite-prompt tooltips for a broadcaster, using chance and trigger
 * values from config and a history kept in a private SharedPreferences file. The history maps each
 * broadcaster id to the time a tooltip was recorded for it. Each check first prunes entries older
 * than the configured interval. It then refuses if the broadcaster is still in the history, if the
 * history has reached the maximum prompt count, or if prompting is disabled. setTooltipShown is
 * the only method that writes history, so a tooltip counts against later checks only after it is
 * called.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meetme.util.OptionalBoolean;

import io.wondrous.sns.configurations.FavoritesTooltipConfig;

import java.util.Date;
import java.util.Map;
import java.util.Random;

public class FavoritesStreamHistoryHelper {

    private final SharedPreferences mPreference;
    private final FavoritesTooltipConfig mConfig;
    private final Random mRandom;

    /**
     * Age in milliseconds after which a history entry is pruned. It is compared with Date.getTime
     * values, so the configured interval is treated as milliseconds.
     */
    private final long mCacheLifetime;

    public FavoritesStreamHistoryHelper(Context context, FavoritesTooltipConfig configuration) {
        mPreference = context.getSharedPreferences("stream_watch_history", Context.MODE_PRIVATE);
        mConfig = configuration;
        mCacheLifetime = configuration.getMaximumPromptsInterval();
        mRandom = new Random();
    }

    /**
     * Only an explicit false passes. A default value or true yields false, so the favorite-aware
     * overloads offer no tooltip in those cases.
     */
    private boolean isFalse(OptionalBoolean isFavorite) {
        return !isFavorite.isDefault() && !isFavorite.isTrue();
    }

    private boolean checkGlobalRateLimits() {
        // The number of unexpired entries acts as a rolling prompt count. For example, with a
        // maximum of 3 and three stored entries, no tooltip is allowed for any broadcaster until
        // one expires.
        return mPreference.getAll().size() < mConfig.getMaximumPrompts() && mConfig.isPromptEnabled();
    }

    private boolean checkChance(int chance) {
        // nextInt(100) returns 0 to 99, so chance works as a percentage: 25 passes for draws 0 to
        // 24, which is 25%. A value of 0 or less never passes, and 100 or more always passes.
        return chance > 0 && mRandom.nextInt(100) < chance;
    }

    private boolean isTooltipShown(String broadcasterUserId) {
        // Pruning runs before the lookup, so an expired entry neither blocks its broadcaster nor
        // counts toward the limit. apply updates the in-memory preferences at once, so the reads
        // below already see the removals.
        clearCache();
        boolean isShown = mPreference.contains(broadcasterUserId);
        return !checkGlobalRateLimits() || isShown;
    }

    private void clearCache() {
        Map<String, ?> map = mPreference.getAll();
        long currentTime = new Date().getTime();
        SharedPreferences.Editor editor = mPreference.edit();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // The value is parsed from its string form. Example: with a lifetime of 500, an entry
            // shown at 1000 is removed once the current time passes 1500.
            long shownTime = Long.valueOf(entry.getValue().toString());
            if (shownTime + mCacheLifetime < currentTime) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }

    public void setTooltipShown(String broadcasterUserId) {
        SharedPreferences.Editor editor = mPreference.edit();
        // Overwrites any earlier time for the same id, so repeated shows keep one entry and
        // restart its age.
        editor.putLong(broadcasterUserId, System.currentTimeMillis());
        editor.apply();
    }

    public boolean shouldDisplayGiftTooltip(String broadcasterUserId) {
        // The random draw runs first; the history check, with its pruning write, runs only when
        // the draw passes.
        return checkChance(mConfig.getGiftChanceTrigger()) && !isTooltipShown(broadcasterUserId);
    }

    public boolean shouldDisplayLikeTooltip(String broadcasterUserId) {
        // Like and long-watch tooltips also require a positive count or length trigger; the gift
        // tooltip has no such trigger check.
        return checkChance(mConfig.getLikesChanceTrigger()) && mConfig.getLikesCountTrigger() > 0 && !isTooltipShown(broadcasterUserId);
    }

    public boolean shouldDisplayLongWatchDurationTooltip(String broadcasterUserId) {
        return checkChance(mConfig.getWatchingDurationChanceTrigger()) && mConfig.getWatchingDurationLengthTrigger() > 0 && !isTooltipShown(broadcasterUserId);
    }


    /**
     * Each favorite-aware overload adds the explicit-false check in front of the matching id-only
     * check, and short-circuits before any random draw.
     */
    public boolean shouldDisplayGiftTooltip(OptionalBoolean isFavorite, String broadcasterUserId) {
        return isFalse(isFavorite) && shouldDisplayGiftTooltip(broadcasterUserId);
    }

    public boolean shouldDisplayLikeTooltip(OptionalBoolean isFavorite, String broadcasterUserId) {
        return isFalse(isFavorite) && shouldDisplayLikeTooltip(broadcasterUserId);
    }

    public boolean shouldDisplayLongWatchDurationTooltip(OptionalBoolean isFavorite, String broadcasterUserId) {
        return isFalse(isFavorite) && shouldDisplayLongWatchDurationTooltip(broadcasterUserId);
    }

    /**
     * These getters pass config values straight through for callers that time or trigger the
     * tooltips.
     */
    public int getLikesCountTrigger() {
        return mConfig.getLikesCountTrigger();
    }

    public long getWatchingDurationLengthTrigger() {
        return mConfig.getWatchingDurationLengthTrigger();
    }


    public int getGiftShowDuration() {
        return mConfig.getGiftShowDuration();
    }

    public int getLikesShowDuration() {
        return mConfig.getLikesShowDuration();
    }

    public int getLongWatchingShowDuration() {
        return mConfig.getLongWatchingShowDuration();
    }
}
