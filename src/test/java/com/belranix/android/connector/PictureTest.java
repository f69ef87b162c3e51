/*
 * Builds Picture objects from server-style JSON and checks the getters, the default-image check
 * and equality by id.
 */
package com.belranix.android.connector;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;

/** A profile picture as the server's JSON gives it. */
public class PictureTest {

    @Test
    public void readsIdUrlAndOwner() throws Exception {
        Picture p = new Picture(new JSONObject("{\"id\":12,\"image_url\":\"https://img/12\",\"user_id\":99}"));
        assertEquals(12L, p.getId());
        assertEquals("https://img/12", p.getUrl());
        assertEquals(99L, p.getUserId());
    }

    @Test
    public void missingKeyKeepsWhatWasReadBeforeIt() throws Exception {
        // The id comes before the missing image_url and is kept. The URL stays null, and user_id,
        // which comes after it, stays 0 even though the JSON has 99.
        Picture p = new Picture(new JSONObject("{\"id\":12,\"user_id\":99}"));
        assertEquals(12L, p.getId());
        assertNull(p.getImageUrl());
        assertEquals(0L, p.getUserId());
    }

    @Test
    public void defaultImageIsAnyUrlNamingDefault() throws Exception {
        // A URL whose file name contains "default" counts as the default image, and a plain
        // numbered file name doesn't. A Picture built with no JSON at all has no default image
        // either.
        assertTrue(new Picture(new JSONObject("{\"id\":1,\"image_url\":\"https://img/default_m.png\",\"user_id\":2}"))
                .hasDefaultImage());
        assertFalse(new Picture(new JSONObject("{\"id\":1,\"image_url\":\"https://img/1.png\",\"user_id\":2}"))
                .hasDefaultImage());
        assertFalse(new Picture().hasDefaultImage());
    }

    @Test
    public void picturesAreTheSameByIdAlone() throws Exception {
        // a and b share id 5 but differ in URL and owner; c has the same URL and owner as a but id
        // 6.
        Picture a = new Picture(new JSONObject("{\"id\":5,\"image_url\":\"a\",\"user_id\":1}"));
        Picture b = new Picture(new JSONObject("{\"id\":5,\"image_url\":\"b\",\"user_id\":2}"));
        Picture c = new Picture(new JSONObject("{\"id\":6,\"image_url\":\"a\",\"user_id\":1}"));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertFalse(a.equals(c));
    }
}
