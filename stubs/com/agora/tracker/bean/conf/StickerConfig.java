// Stand-in for the Agora face tracker's sticker description (com.agora.tracker.bean.conf.StickerConfig);
// the tracker has no public artifact. A sticker (face mask) is a name and the directory its files
// live in under Config.getStickerPath().
package com.agora.tracker.bean.conf;

public class StickerConfig {
    /** No sticker: the face mask is off. */
    public static final StickerConfig NO_STICKER = new StickerConfig("", "", "", null);

    private final String name;
    private final String dir;
    private final String url;
    private final String icon;

    public StickerConfig(String name, String dir, String url, String icon) {
        this.name = name;
        this.dir = dir;
        this.url = url;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getDir() {
        return dir;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
