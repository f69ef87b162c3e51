/*
 * Orders video guest broadcasts newest first by their creation time in milliseconds.
 */
package io.wondrous.sns.data.comparator;

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;

import java.util.Comparator;

/**
 * Class to compare video guests based on time created. Latest to earliest.
 */
public class GuestTimestampComparator implements Comparator<SnsVideoGuestBroadcast> {

    @Override
    public int compare(SnsVideoGuestBroadcast lhs, SnsVideoGuestBroadcast rhs) {
        long leftTimeStamp = lhs.getCreatedAt().getTime();
        long rightTimeStamp = rhs.getCreatedAt().getTime();
        // A larger timestamp sorts earlier: left 2000 and right 1000 returns -1, so left goes
        // first; equal times return 0.
        if (rightTimeStamp < leftTimeStamp) {
            return -1;
        } else if (rightTimeStamp == leftTimeStamp) {
            return 0;
        }
        return 1;
    }
}
