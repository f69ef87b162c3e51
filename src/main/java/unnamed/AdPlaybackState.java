/*
 * Keeps the start times of a stream's ad groups, each paired with an AdGroup of per-ad states,
 * URIs and durations, and works out which group playback should go to for a given position. The
 * constructor copies the times and gives every group an empty AdGroup with count -1. One lookup
 * scans adGroupTimesUs forward and the other scans it backward; both use AdGroup.hasUnplayedAds to
 * pass over groups with nothing left to play. A time or position equal to Long.MIN_VALUE gets
 * special handling in both lookups.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;

public final class AdPlaybackState {

    /**
     * Arrays are indexed by the ad's position within the group, and the constructor requires
     * states and uris to have the same length. A count of -1, as set by the no-arg constructor,
     * makes hasUnplayedAds true whatever the states are.
     */
    public static final class AdGroup {
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (AdGroup.class != obj.getClass()) {
                return false;
            } else {
                AdGroup adgroup = (AdGroup) obj;
                return count == adgroup.count && Arrays.equals(uris, adgroup.uris) && Arrays.equals(states, adgroup.states) && Arrays.equals(durationsUs, adgroup.durationsUs);
            }
        }

        @Override
        public int hashCode() {
            return ((count * 31 + Arrays.hashCode(uris)) * 31 + Arrays.hashCode(states)) * 31 + Arrays.hashCode(durationsUs);
        }

        public int getFirstAdIndexToPlay() {
            return getNextAdIndexToPlay(-1);
        }

        /**
         * Only state 0 or 1 counts as playable. Example: with states {2,0,3}, index -1 gives 1,
         * and index 1 gives 3, which is states.length. When no later ad is playable the result is
         * states.length or higher, never -1.
         */
        public int getNextAdIndexToPlay(int adIndexInAdGroup) {
            int nextAdIndexToPlay = adIndexInAdGroup + 1;
            while (true) {
                if (nextAdIndexToPlay >= states.length) {
                    break;
                }
                if (states[nextAdIndexToPlay] == 0 || states[nextAdIndexToPlay] == 1) {
                    return nextAdIndexToPlay;
                }
                nextAdIndexToPlay++;
            }
            return nextAdIndexToPlay;
        }

        public boolean hasUnplayedAds() {
            // For example, count 2 with states {2,2} gives a first playable index of 2, which is
            // not below count, so the result is false.
            return count == -1 || getFirstAdIndexToPlay() < count;
        }

        public final int count;
        public final long durationsUs[];
        public final int states[];
        public final Uri uris[];

        public AdGroup() {
            this(-1, new int[0], new Uri[0], new long[0]);
        }

        /**
         * durationsUs is not compared against the other arrays, so its length may differ.
         */
        private AdGroup(int count, int states[], Uri uris[], long durationsUs[]) {
            Preconditions4.checkArgument(states.length == uris.length);
            this.count = count;
            this.states = states;
            this.uris = uris;
            this.durationsUs = durationsUs;
        }

    }


    public AdPlaybackState(long... adGroupTimesUs) {
        adCount = adGroupTimesUs.length;
        this.adGroupTimesUs = Arrays.copyOf(adGroupTimesUs, adCount);
        adGroups = new AdGroup[adCount];
        for (int i = 0; i < adCount; i++) {
            adGroups[i] = new AdGroup();
        }

        contentResumeOffsetUs = 0L;
        // Starts at Long.MIN_VALUE + 1, the value shouldPlayAdGroup checks for when a group's time
        // is Long.MIN_VALUE.
        adResumePositionUs = 0x8000000000000001L;
    }

    /**
     * True when group i still lies ahead of positionUs, meaning the position is strictly before
     * the group's time. A group timed Long.MIN_VALUE stays ahead unless adResumePositionUs has
     * moved off Long.MIN_VALUE + 1 and the position has reached it.
     */
    private boolean shouldPlayAdGroup(long positionUs, int i) {
        if (positionUs == 0x8000000000000000L) {
            return false;
        }
        long whenUs = adGroupTimesUs[i];
        if (whenUs == 0x8000000000000000L) {
            return adResumePositionUs == 0x8000000000000001L || positionUs < adResumePositionUs;
        } else {
            return positionUs < whenUs;
        }
    }

    /**
     * Returns the first group that is timed Long.MIN_VALUE, or that starts after positionUs and
     * still has unplayed ads. It returns -1 for a Long.MIN_VALUE position, for a position at or
     * past durationUs (unless durationUs is Long.MIN_VALUE + 1), or when no group matches.
     */
    public int getAdGroupIndexForPositionUs(long positionUs, long durationUs) {
        if (positionUs != 0x8000000000000000L && (durationUs == 0x8000000000000001L || positionUs < durationUs)) {
            int i = 0;
            do {
                if (i >= adGroupTimesUs.length) {
                    break;
                }
                long whenUs = adGroupTimesUs[i];
                if (whenUs == 0x8000000000000000L || positionUs < whenUs && adGroups[i].hasUnplayedAds()) {
                    break;
                }
                i++;
            } while (true);
            return i >= adGroupTimesUs.length ? -1 : i;
        } else {
            return -1;
        }
    }

    /**
     * Walks back from the last group past every group still ahead of the position, stopping at the
     * latest one already reached. That group is returned only if it has unplayed ads; otherwise
     * the result is -1. With a Long.MIN_VALUE position the walk stops at the last group straight
     * away.
     */
    public int getAdGroupIndexAfterPositionUs(long positionUs) {
        int i = adGroupTimesUs.length -1;
        while (i >= 0 && shouldPlayAdGroup(positionUs, i)) {
            i--;
        }

        if (i < 0 || !adGroups[i].hasUnplayedAds()) {
            return -1;
        }
        else {
            return i;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (AdPlaybackState.class != obj.getClass()) {
            return false;
        } else {
            AdPlaybackState adplaybackstate = (AdPlaybackState)obj;
            return ((adCount == adplaybackstate.adCount) && (contentResumeOffsetUs == adplaybackstate.contentResumeOffsetUs) && (adResumePositionUs == adplaybackstate.adResumePositionUs) && (Arrays.equals(adGroupTimesUs, adplaybackstate.adGroupTimesUs)) && (Arrays.equals(adGroups, adplaybackstate.adGroups)));
        }
    }

    @Override
    public int hashCode() {
        // The long fields are cut to their low 32 bits, which still keeps hashCode consistent with
        // equals.
        return (((adCount * 31 + (int)contentResumeOffsetUs) * 31 + (int)adResumePositionUs) * 31 + Arrays.hashCode(adGroupTimesUs)) * 31 + Arrays.hashCode(adGroups);
    }

    public static final AdPlaybackState NO_ADS = new AdPlaybackState(new long[0]);
    /**
     * Counts ad groups, not individual ads: it always equals adGroupTimesUs.length.
     */
    public final int adCount;
    public final long adGroupTimesUs[];
    public final AdGroup adGroups[];
    public final long adResumePositionUs;
    public final long contentResumeOffsetUs;

}
