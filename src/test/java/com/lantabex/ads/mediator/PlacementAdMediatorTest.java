/*
 * Wraps a recording AdMediator with withPlacements; the recorder notes each request's placement
 * name and never answers. The wrapper is given "chat" and "profile" as one list and "*" as a
 * second. The tests read the recorded names to see which requests got through and expect
 * AdPlacementDisabledError for the rest. Banners pass only at the two listed placements, while the
 * Mrec and Interstitial requests pass at any placement. A manual-prime extra lets a request
 * through at a disabled placement, and a tracked placement stream fails an open request once it
 * moves to a disabled name.
 */
package com.lantabex.ads.mediator;

import static org.junit.Assert.assertEquals;

import com.lantabex.ads.AdType;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Ads are asked for only at the placements the ads config enables: a request at a disabled
 * placement fails without reaching the ad networks, unless it primes the cache; a placement that
 * the refresh rotates to a disabled one stops asking.
 */
public class PlacementAdMediatorTest {

    /** Placement names of the requests that reached the ad networks. */
    private final List<String> asked = new ArrayList<>();

    private final AdMediator networks = new AdMediator() {
        @Override public Completable initialize() { return Completable.complete(); }
        @Override public Observable<? extends TmgAdResponse> requestAd(TmgAdRequest request) {
            asked.add(request.getPlacementName());
            // Never completing leaves every request open, so any error on an observer comes from
            // the wrapper.
            return Observable.never();
        }
        @Override public void destroy() { }
        @Override public String describe() { return "networks"; }
    };

    private final AdMediator mediator = PlacementAdMediatorKt.withPlacements(
            networks, Arrays.asList("chat", "profile"), Collections.singletonList("*"));

    private static TmgAdRequest request(AdType type, String placement, Map<String, Object> extras) {
        return new TmgAdRequest(type, extras, Collections.emptyMap(), placement, 1, null);
    }

    private TestObserver<? extends TmgAdResponse> ask(AdType type, String placement) {
        return mediator.requestAd(request(type, placement, Collections.emptyMap())).test();
    }

    @Test
    public void onlyEnabledPlacementsReachTheAdNetworks() {
        ask(AdType.Banner, "chat").assertNoErrors();
        ask(AdType.Banner, "feed").assertError(new AdPlacementDisabledError(AdType.Banner, "feed"));
        // A banner with no placement name is refused like one at a disabled placement, and the
        // error carries the null.
        ask(AdType.Banner, null).assertError(new AdPlacementDisabledError(AdType.Banner, null));
        ask(AdType.Mrec, "feed").assertNoErrors();
        ask(AdType.Interstitial, "anything").assertNoErrors();

        // Exactly the three requests that did not fail reached the networks, in the order asked.
        assertEquals(Arrays.asList("chat", "feed", "anything"), asked);
    }

    @Test
    public void primingRequestIsAskedEvenAtADisabledPlacement() {
        mediator.requestAd(request(AdType.Banner, "feed",
                Collections.singletonMap("tmg.x.precache.manual_prime", (Object) true))).test().assertNoErrors();

        assertEquals(Collections.singletonList("feed"), asked);
    }

    @Test
    public void rotatingToADisabledPlacementStopsTheRequest() {
        PublishSubject<String> placement = PublishSubject.create();
        TmgAdRequest tracked = PlacementAdMediatorKt.trackPlacementName(
                request(AdType.Banner, "chat", Collections.emptyMap()), placement);

        TestObserver<? extends TmgAdResponse> result = mediator.requestAd(tracked).test();
        placement.onNext("profile");
        result.assertNoErrors();
        // Moving to profile keeps the request alive; moving to feed fails it, and the networks
        // were asked only once, for chat.
        placement.onNext("feed");

        result.assertError(AdPlacementDisabledError.class);
        assertEquals(Collections.singletonList("chat"), asked);
    }
}
