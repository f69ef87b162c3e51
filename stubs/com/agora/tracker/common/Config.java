// Stand-in for the Agora face tracker's storage settings (com.agora.tracker.common.Config): where
// downloads are staged and where stickers are kept, in a directory of this process's own under the
// temp directory (the app's cache directory on Android): the temp directory is shared by every JVM on
// the machine, and another one's stickers are not this app's.
package com.agora.tracker.common;

import java.io.File;

public final class Config {
    private Config() {
    }

    private static String root() {
        return System.getProperty("java.io.tmpdir") + File.separator + "tracker-" + ProcessHandle.current().pid() + File.separator;
    }

    public static String getTempPath() {
        return root() + "temp" + File.separator;
    }

    public static String getStickerPath() {
        return root() + "sticker" + File.separator;
    }
}
