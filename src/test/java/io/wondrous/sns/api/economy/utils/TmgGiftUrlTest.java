/*
 * Each test builds a TmgGiftUrl from an anonymous config whose gift base is the only non-null
 * value, then compares the URL it returns with an exact expected string.
 */
package io.wondrous.sns.api.economy.utils;

import static org.junit.Assert.*;

import io.wondrous.sns.api.economy.config.TmgEconomyConfig;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftImageSize;

import org.junit.Test;

/** Full gift asset URLs from the configured base and the server's short paths. */
public class TmgGiftUrlTest {

    /**
     * The API and rewards bases are null, so every URL these tests expect is built from the gift
     * base alone.
     */
    private static TmgGiftUrl withBase(String base) {
        return new TmgGiftUrl(new TmgEconomyConfig() {
            @Override
            public String getEconomyApiBaseUrl() {
                return null;
            }

            @Override
            public String getGiftBaseUrl() {
                return base;
            }

            @Override
            public String getRewardsBaseUrl() {
                return null;
            }
        });
    }

    @Test
    public void imageUrlIsBaseSizeAndPath() {
        assertEquals("https://cdn/gifts/xhdpi/rose.png",
                withBase("https://cdn/gifts").imageUrl("rose.png", TmgGiftImageSize.XHDPI));
    }

    @Test
    public void baseWithTrailingSlashGetsNoSecondSlash() {
        assertEquals("https://cdn/gifts/mdpi/rose.png",
                withBase("https://cdn/gifts/").thumbnailUrl("rose.png", TmgGiftImageSize.MDPI));
    }

    @Test
    public void missingShortUrlGivesNull() {
        TmgGiftUrl urls = withBase("https://cdn/gifts");
        // A null short path gives a null URL for images, lottie files and audio alike.
        assertNull(urls.imageUrl(null, TmgGiftImageSize.HDPI));
        assertNull(urls.lottieUrl(null));
        assertNull(urls.audioUrl(null));
    }

    @Test
    public void lottieUrlIsUnderLottie() {
        assertEquals("https://cdn/gifts/lottie/rose.json", withBase("https://cdn/gifts").lottieUrl("rose.json"));
    }

    @Test
    public void audioUrlIsUnderAudioWithOggExtension() {
        // The audio name comes in bare and gains ".ogg", while the lottie name keeps the ".json"
        // it was given.
        assertEquals("https://cdn/gifts/audio/rose.ogg", withBase("https://cdn/gifts").audioUrl("rose"));
    }
}
