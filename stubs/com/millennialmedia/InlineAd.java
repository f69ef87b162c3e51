// Stand-in for the Millennial Media SDK's inline ad (com.millennialmedia.InlineAd); the SDK was
// discontinued and is not served by the registry. Only its size type is used.
package com.millennialmedia;

public class InlineAd {
    public static class AdSize {
        public static final AdSize BANNER = new AdSize(320, 50);
        public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

        public final int width;
        public final int height;

        public AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
