// Stand-in for the Agora face tracker's storage settings (com.agora.tracker.common.Config): where
// downloads are staged and where stickers are kept, under the process's temp directory (the app's
// cache directory on Android).
package com.agora.tracker.common;

import java.io.File;

public final class Config {
    private Config() {
    }

    private static String root() {
        return System.getProperty("java.io.tmpdir") + File.separator + "tracker" + File.separator;
    }

    public static String getTempPath() {
        return root() + "temp" + File.separator;
    }

    public static String getStickerPath() {
        return root() + "sticker" + File.separator;
    }
}
