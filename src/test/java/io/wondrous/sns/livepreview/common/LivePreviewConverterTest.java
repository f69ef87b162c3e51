/*
 * Runs LivePreviewConverter on VideoItems made from a proxy SnsVideo and VideoMetadata built with
 * six feature flags. It checks which ActiveFeature wins, what the resulting item copies, and how
 * convertDistance formats kilometres or miles for a given default Locale. item(...) builds the
 * metadata and converts it, and feature(...) returns just its active feature.
 */
package io.wondrous.sns.livepreview.common;

import static org.junit.Assert.*;

import android.content.Context;

import com.meetme.util.OptionalBoolean;

import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.livepreview.data.ActiveFeature;
import io.wondrous.sns.livepreview.data.LivePreviewVideoItem;

import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.Test;

import sns.common.ui.R;

import testsupport.FakeStrings;

/** A broadcast of the live preview: its active feature and distance text. */
public class LivePreviewConverterTest {

    private final LivePreviewConverter converter = new LivePreviewConverter();

    /**
     * A context whose distance strings put the number in place of %s, so "3" becomes "3 km".
     */
    private final Context context = new FakeStrings()
            .put(R.string.sns_distance_km, "%s km")
            .put(R.string.sns_distance_mi, "%s mi")
            .context();

    /**
     * Answers four getters and throws on any other, so a conversion reaching another getter fails
     * the test.
     */
    private static SnsVideo video() {
        return (SnsVideo) Proxy.newProxyInstance(SnsVideo.class.getClassLoader(), new Class<?>[] {SnsVideo.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getObjectId": return "b1";
                        case "getUserDetails": return null;
                        case "getStreamDescription": return "hello";
                        case "getTotalViewers": return 12;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    /** Flags in order: featured, nextGuest, poll, battle, blindDate, nextDate. */
    private LivePreviewVideoItem item(boolean... f) {
        // Needs at least six flags; every item is also followed and 3 km away.
        VideoMetadata metadata = new VideoMetadata.Builder("b1").isFeaturedModeActivated(f[0]).isNextGuest(f[1])
                .isPoll(f[2]).isBattle(f[3]).isBlindDataModeActivated(f[4]).isNextDateGame(f[5])
                .isFollowing(OptionalBoolean.TRUE).distanceInKm(3f).build();
        return converter.convertToLivePreviewVideoItem(new VideoItem(video(), metadata));
    }

    private ActiveFeature feature(boolean... f) {
        return item(f).getActiveFeature();
    }

    @Test
    public void firstMatchingFeatureWins() {
        // Each line turns off the previous winner, showing the order Featured, then NextGuest,
        // then Poll, then Battle.
        assertSame(ActiveFeature.Featured.INSTANCE, feature(true, true, true, true, true, true));
        assertSame(ActiveFeature.NextGuest.INSTANCE, feature(false, true, true, true, true, true));
        assertSame(ActiveFeature.Poll.INSTANCE, feature(false, false, true, true, true, true));
        assertSame(ActiveFeature.Battle.INSTANCE, feature(false, false, false, true, true, true));
    }

    @Test
    public void nextDateCarriesWhichModesAreOn() {
        // With the first four off, blindDate alone gives NextDate(true, false) and nextDate alone
        // gives NextDate(false, true).
        assertEquals(new ActiveFeature.NextDate(true, false), feature(false, false, false, false, true, false));
        assertEquals(new ActiveFeature.NextDate(false, true), feature(false, false, false, false, false, true));
    }

    @Test
    public void noFlagsIsNone() {
        assertSame(ActiveFeature.None.INSTANCE, feature(false, false, false, false, false, false));
    }

    @Test
    public void itemTakesTheVideoAndMetadataWithoutDistanceText() {
        LivePreviewVideoItem item = item(false, false, false, false, false, false);
        assertEquals("b1", item.getBroadcastId());
        assertEquals("hello", item.getStreamDescription());
        assertEquals(12, item.getTotalViewers());
        assertTrue(item.isFollowing());
        assertEquals(3f, item.getDistanceInKm(), 0f);
        // Conversion keeps the raw 3 km but leaves the distance text unset, which only
        // convertDistance produces.
        assertNull(item.getDistance());
    }

    @Test
    public void unknownDistanceHasNoText() {
        assertNull(converter.convertDistance(context, null));
        // A negative distance is treated like a missing one.
        assertNull(converter.convertDistance(context, -1f));
    }

    @Test
    public void kilometresAreRoundedAndAtLeastOne() {
        // The default Locale is process-wide, so it is restored in finally to keep other tests
        // unaffected.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // 2.6 rounds to 3, and 0.3 would round to 0 but is raised to the minimum of 1.
            assertEquals("3 km", converter.convertDistance(context, 2.6f));
            assertEquals("1 km", converter.convertDistance(context, 0.3f));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void milesWhereTheCountryPrefersThem() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            // Under Locale.US kilometres become miles: 10 × 0.621 ≈ 6.2, rounded to 6.
            assertEquals("6 mi", converter.convertDistance(context, 10f));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
