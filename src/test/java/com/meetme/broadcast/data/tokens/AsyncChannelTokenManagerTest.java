package com.meetme.broadcast.data.tokens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The live part's channel tokens as the app keeps them (an in-memory LRU behind the asynchronous
 * manager, SnsDataModule): a token is asked of the video server only when none is held or the held
 * one has expired, and a token that the video engine rejects is replaced only when it is the one
 * still held.
 */
public class AsyncChannelTokenManagerTest {

    private final List<String> requested = new ArrayList<>();
    private int issued;

    /** Asked only when subscribed to, as the app's video server calls are. */
    private final ChannelTokenProducer videoServer = (channel, type) -> Single.fromCallable(() -> {
        requested.add(channel + "/" + type);
        return token(channel, "t" + (++issued), 60);
    });

    private final ChannelTokenManager tokens = new AsyncChannelTokenManager(new LruChannelTokenManager(), videoServer);

    private static ActiveChannelToken token(String channel, String value, int secondsFromNow) {
        Calendar expiration = Calendar.getInstance();
        expiration.add(Calendar.SECOND, secondsFromNow);
        return new ActiveChannelToken(channel, value, expiration);
    }

    private static String first(TestObserver<ChannelToken> observer) {
        observer.awaitCount(1, () -> { }, 5000);
        return ((ActiveChannelToken) observer.values().get(0)).getToken();
    }

    @Test
    public void tokenIsAskedForOnlyWhenNoneValidIsHeld() {
        assertEquals("t1", first(tokens.observeTokens("c1", TokenType.VIEWER).test()));
        assertEquals("t1", first(tokens.observeTokens("c1", TokenType.VIEWER).test()));
        assertEquals(1, requested.size());

        tokens.putToken("c2", token("c2", "old", -1), TokenType.VIEWER);
        assertEquals("t2", first(tokens.observeTokens("c2", TokenType.VIEWER).test()));
        assertEquals("c2/VIEWER", requested.get(1));
    }

    @Test
    public void rejectedTokenIsReplacedOnlyWhenItIsTheOneHeld() throws Exception {
        TestObserver<ChannelToken> watching = tokens.observeTokens("c1", TokenType.VIEWER).test();
        assertEquals("t1", first(watching));

        assertNull(tokens.removeToken("c1", TokenType.VIEWER, "stale"));
        assertEquals(1, requested.size());

        tokens.removeToken("c1", TokenType.VIEWER, "t1");
        watching.awaitCount(2, () -> { }, 5000);
        assertEquals("t2", ((ActiveChannelToken) watching.values().get(1)).getToken());
        assertEquals("t2", ((ActiveChannelToken) tokens.getToken("c1", TokenType.VIEWER)).getToken());
        assertEquals(2, requested.size());
    }
}
