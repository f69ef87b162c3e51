/*
 * Builds a LeaderboardPresenter over a real LeaderboardModel and LeaderboardGlobalSource whose
 * repositories are interface proxies answering from this test's fields, then checks which view
 * methods the presenter calls, in order. The view proxy appends each call's name to `calls` and
 * keeps its arguments in `args`, and tests clear `calls` just before the step they check. The
 * leaderboard repository lambda logs every requested offset and returns whatever `page` holds at
 * that moment, so one presenter can be reloaded with different answers. `activeBroadcasts` and
 * `follow` are read only while presenter(...) builds the fakes, so they must be set before that
 * call.
 */
package io.wondrous.sns.leaderboard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LeaderboardConfig;
import io.wondrous.sns.data.exception.ConnectionFailedException;
import io.wondrous.sns.data.model.SnsLeaderboardType;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.data.model.SnsMostRecentBroadcast;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserBroadcastDetails;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.leaderboard.GetLeaderboardResponse;
import io.wondrous.sns.leaderboard.LeaderboardSlice;
import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem;
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardGlobalSource;

import org.junit.Rule;
import org.junit.Test;

import testsupport.RxOnCallingThread;

/**
 * The rules of a global leaderboard page: the presenter over the page's model and its global
 * source (the repositories answer as the test says): which state a loaded page shows, paging by
 * offset, where choosing a leader goes, and following a leader.
 */
public class LeaderboardPresenterTest {
    @Rule public final RxOnCallingThread rx = RxOnCallingThread.alsoAtInit();

    /** The view's calls, by method name, and the last arguments of each. */
    private final List<String> calls = new ArrayList<>();
    /**
     * Keeps only the latest argument array per method name, because a repeat call overwrites the
     * entry, so tests read it right after the call they care about.
     */
    private final Map<String, Object[]> args = new HashMap<>();
    /**
     * The empty answer map means every view method falls through to fake's defaults: Observable
     * methods give Observable.never(), boolean methods give false, and the rest give null.
     */
    private final LeaderboardMvp.View view = fake(LeaderboardMvp.View.class, Collections.emptyMap(), calls, args);

    /**
     * Read on each repository request rather than at construction, which lets a test swap the
     * answer between refreshes of the same presenter.
     */
    private Observable<GetLeaderboardResponse> page;
    /**
     * Only its emptiness matters: when it is non-empty, the video fake reports one active
     * broadcast whose object id is "b1".
     */
    private List<String> activeBroadcasts = Collections.emptyList();
    /**
     * Returned by the profile fake's follow method and defaults to success, which is what the
     * first half of the follow test relies on.
     */
    private Completable follow = Completable.complete();
    /**
     * Every offset asked of any leaderboard repository built in the current test, in request
     * order, so a refresh's request is appended rather than starting a new list.
     */
    private final List<Integer> offsets = new ArrayList<>();

    @Test
    public void aLoadedPageShowsItsLeadersOrTheEmptyOrAnErrorState() {
        // One leader "u1", a self entry for "me" (the id the profile fake reports as current
        // user), and a total of 1.
        page = Observable.just(new GetLeaderboardResponse(
                Collections.singletonList(leader("u1", false)), leader("me", false), 1));
        LeaderboardPresenter presenter = presenter(true);
        calls.clear();
        presenter.onTimeSliceChanged(LeaderboardSlice.TODAY);
        // The self entry is bound on its own through bindSelfUserPosition before the rows are set,
        // and the list is then scrolled to the top.
        assertEquals(Arrays.asList("showLoadingState", "showDataState", "bindSelfUserPosition",
                "onLiveIndicatorConfig", "setLeaders", "scrollToTheTop"), calls);
        // The rows hold only "u1", so the self entry is passed separately and not as a row flagged
        // isUserMe.
        List<?> leaders = (List<?>) args.get("setLeaders")[0];
        assertEquals(1, leaders.size());
        assertFalse(((LeaderboardItem.Item) leaders.get(0)).isUserMe());
        assertTrue(((LeaderboardItem.Item) args.get("bindSelfUserPosition")[0]).isUserMe());

        // An empty list with no self entry and a total of 0 gives the empty state instead of the
        // data state.
        page = Observable.just(new GetLeaderboardResponse(Collections.emptyList(), null, 0));
        assertEquals(Arrays.asList("showLoadingState", "showEmptyState"), refreshed(presenter));

        page = Observable.error(new ConnectionFailedException());
        assertEquals(Arrays.asList("showLoadingState", "showNetworkErrorState"), refreshed(presenter));
        // A RuntimeException whose cause is UnknownHostException is treated like
        // ConnectionFailedException, while any other failure, such as the IllegalStateException
        // below, gives the generic error state.
        page = Observable.error(new RuntimeException(new UnknownHostException()));
        assertEquals(Arrays.asList("showLoadingState", "showNetworkErrorState"), refreshed(presenter));
        page = Observable.error(new IllegalStateException("bad answer"));
        assertEquals(Arrays.asList("showLoadingState", "showErrorState"), refreshed(presenter));
    }

    @Test
    public void pagesAreAskedUntilTheOffsetReachesTheTotal() {
        // A total of 2 but only one leader per answer: after offset 0 the next offset is 1, which
        // is still below 2, so one more page may be asked.
        page = Observable.just(new GetLeaderboardResponse(Collections.singletonList(leader("u1", false)), null, 2));
        LeaderboardPresenter presenter = presenter(true);
        presenter.onTimeSliceChanged(LeaderboardSlice.THIS_WEEK);

        // Observable.create hands its emitter to the list on subscribe, and subscribe() with no
        // observer keeps that emitter live for onPaginate to fill.
        List<ObservableEmitter<List<LeaderboardItem>>> emitter = new ArrayList<>();
        Observable.<List<LeaderboardItem>>create(emitter::add).subscribe();
        calls.clear();
        // True means a page was requested: its rows go to addLeaders, and the emitter is then
        // finished, which is why it reports disposed.
        assertTrue(presenter.onPaginate(emitter.get(0)));
        assertEquals(Collections.singletonList("addLeaders"), calls);
        assertTrue(emitter.get(0).isDisposed());
        // After the second page the offset equals the total of 2, so onPaginate returns false and
        // asks for nothing, leaving offsets at 0 and 1.
        assertFalse(presenter.onPaginate(emitter.get(0)));
        assertEquals(Arrays.asList(0, 1), offsets);

        // a refresh starts again from the first page
        presenter.onRefreshTriggered();
        // A refresh requests offset 0 again rather than continuing from 2.
        assertEquals(Arrays.asList(0, 1, 0), offsets);
    }

    @Test
    public void choosingALiveLeaderOpensTheirBroadcastOtherwiseTheProfile() {
        // Rows in order: "u1" marked live, the current user "me", and "u2" not live.
        page = Observable.just(new GetLeaderboardResponse(
                Arrays.asList(leader("u1", true), leader("me", false), leader("u2", false)), null, 3));
        activeBroadcasts = Collections.singletonList("b1");
        LeaderboardPresenter presenter = presenter(true);
        presenter.onTimeSliceChanged(LeaderboardSlice.NOW);
        List<?> leaders = (List<?>) args.get("setLeaders")[0];
        LeaderboardItem.Item live = (LeaderboardItem.Item) leaders.get(0);

        // With openStreamOfLiveLeaders true, a live row, and a broadcast returned by the video
        // fake, the presenter navigates to broadcast "b1" with the source "leaderboards".
        assertEquals(Collections.singletonList("navigateToBroadcast"), chosen(presenter, live));
        assertEquals(Arrays.asList("b1", "leaderboards"), Arrays.asList(args.get("navigateToBroadcast")));
        // Each presenter(...) call builds a fresh stack, and chosen loads the NOW page on it
        // before selecting the row.
        assertEquals(Collections.singletonList("showProfile"), chosen(presenter(false), live));
        activeBroadcasts = Collections.emptyList();
        // The row is still marked live, but the server reports no active broadcast, so the profile
        // opens instead.
        assertEquals(Collections.singletonList("showProfile"), chosen(presenter(true), live));

        // showProfile's second argument is true only for the current user's own row, here "me",
        // and false for "u2".
        assertEquals(Collections.singletonList("showProfile"), chosen(presenter, (LeaderboardItem.Item) leaders.get(1)));
        assertEquals(true, args.get("showProfile")[1]);
        assertEquals(Collections.singletonList("showProfile"), chosen(presenter, (LeaderboardItem.Item) leaders.get(2)));
        assertEquals(false, args.get("showProfile")[1]);
    }

    @Test
    public void followingALeaderChangesTheRowOnlyWhenTheServerAgrees() {
        page = Observable.just(new GetLeaderboardResponse(Collections.emptyList(), null, 0));
        LeaderboardPresenter presenter = presenter(true);
        calls.clear();
        // A successful follow updates just that user's row with the new state and makes no other
        // view call.
        presenter.followChanged("u1", true, "leaderboards");
        assertEquals(Collections.singletonList("updateUserFollowedState"), calls);
        assertEquals(Arrays.asList("u1", true), Arrays.asList(args.get("updateUserFollowedState")));

        // The failing Completable only takes effect in a presenter built afterwards, because
        // presenter(...) reads `follow` when it creates the profile fake.
        follow = Completable.error(new ConnectionFailedException());
        presenter = presenter(true);
        calls.clear();
        presenter.followChanged("u1", false, "leaderboards");
        // On failure the view gets no call at all, so the row keeps its old followed state.
        assertEquals(Collections.emptyList(), calls);
    }

    /**
     * Reloads through onTimeSliceChanged and returns a copy, so a later clear of `calls` cannot
     * empty the returned list.
     */
    private List<String> refreshed(LeaderboardPresenter presenter) {
        calls.clear();
        presenter.onTimeSliceChanged(LeaderboardSlice.TODAY);
        return new ArrayList<>(calls);
    }

    /**
     * Loads the NOW page first so the model knows the rows and broadcasts, then clears `calls` so
     * only the selection's calls come back; the second argument is passed as null.
     */
    private List<String> chosen(LeaderboardPresenter presenter, LeaderboardItem.Item user) {
        presenter.onTimeSliceChanged(LeaderboardSlice.NOW);
        calls.clear();
        presenter.onUserSelected(user, null);
        return new ArrayList<>(calls);
    }

    /**
     * The flag becomes LeaderboardProperties' first argument and decides whether a live leader's
     * broadcast opens when chosen.
     */
    private LeaderboardPresenter presenter(boolean openStreamOfLiveLeaders) {
        // Ignores type and period, records the offset, and answers with the current `page`.
        LeaderboardRepository leaderboards = (type, period, offset) -> {
            offsets.add(offset);
            return page;
        };
        SnsVideo video = fake(SnsVideo.class, Collections.singletonMap("getObjectId", "b1"), null, null);
        Map<String, Object> videoAnswers = new HashMap<>();
        // The Single is built here, so changing activeBroadcasts later only affects presenters
        // created afterwards.
        videoAnswers.put("getActiveBroadcastByUser",
                Single.just(activeBroadcasts.isEmpty() ? Collections.emptyList() : Collections.singletonList(video)));
        VideoRepository videos = fake(VideoRepository.class, videoAnswers, null, null);
        Map<String, Object> profileAnswers = new HashMap<>();
        // "me" as current user id is what makes a row with tmgUserId "me" count as the user's own.
        profileAnswers.put("currentUserId", Observable.just("me"));
        profileAnswers.put("follow", follow);
        SnsProfileRepository profiles = fake(SnsProfileRepository.class, profileAnswers, null, null);
        Map<String, Object> flags = new HashMap<>();
        flags.put("getLiveIndicatorEnabled", true);
        flags.put("getLiveConstestsSwipeEnabled", false);
        // The config fake answers a LeaderboardConfig proxy whose live indicator flag is true and
        // getLiveConstestsSwipeEnabled is false.
        ConfigRepository config = fake(ConfigRepository.class, Collections.singletonMap("getLeaderboardConfig",
                Observable.just(fake(LeaderboardConfig.class, flags, null, null))), null, null);

        LeaderboardGlobalSource source = new LeaderboardGlobalSource(
                new LeaderboardType.Global(SnsLeaderboardType.DIAMONDS), leaderboards, videos, profiles);
        LeaderboardModel model = new LeaderboardModel(source, profiles, config,
                new LeaderboardProperties(openStreamOfLiveLeaders, true));
        return new LeaderboardPresenter(view, model);
    }

    /**
     * The user details proxy answers tmgUserId, a user whose object id is "parse-" plus that id,
     * and a most recent broadcast "b1" with the given live flag.
     */
    private static SnsLeaderboardsUserDetails leader(String tmgUserId, boolean live) {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getTmgUserId", tmgUserId);
        answers.put("getUser", fake(SnsUser.class, Collections.singletonMap("getObjectId", "parse-" + tmgUserId), null, null));
        answers.put("getUserBroadcastDetails",
                new SnsUserBroadcastDetails(null, null, new SnsMostRecentBroadcast("b1", 0L, live)));
        return new SnsLeaderboardsUserDetails(10L, 0, false, fake(SnsUserDetails.class, answers, null, null));
    }

    /** An object of the interface that answers the named methods, and otherwise nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Object> answers, List<String> calls, Map<String, Object[]> args) {
        // Any interface method runs through this handler, with Object's own methods answered
        // first.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            String name = method.getName();
            switch (name) {
                // Handled before recording, so equals, hashCode and toString never appear in
                // `calls`, and equality is identity of the proxy.
                case "equals": return proxy == a[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName();
                default:
            }
            // Recording happens only when `calls` is given, and `args` must then be given too.
            if (calls != null) {
                calls.add(name);
                args.put(name, a);
            }
            // A configured answer wins even when its value is null.
            if (answers.containsKey(name)) return answers.get(name);
            Class<?> returns = method.getReturnType();
            // Unconfigured Observable methods return an Observable that never emits or completes,
            // boolean methods return false, and the rest return null.
            if (returns == Observable.class) return Observable.never();
            if (returns == boolean.class) return false;
            return null;
        });
    }
}
