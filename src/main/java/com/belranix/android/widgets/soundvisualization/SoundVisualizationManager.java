package com.belranix.android.widgets.soundvisualization;

/**
 * What the chat's sound is doing: idle, playing a voice message, or recording one. Going idle or
 * recording stops the voice message that plays.
 */
public final class SoundVisualizationManager {

    public static final int MODE_IDLE = 1;
    public static final int MODE_PLAYING = 2;
    public static final int MODE_RECORDING = 3;

    private static SoundVisualizationManager instance;

    private int mode = MODE_IDLE;

    public static synchronized SoundVisualizationManager getInstance() {
        if (instance == null) {
            instance = new SoundVisualizationManager();
        }
        return instance;
    }

    public synchronized void setMode(int mode) {
        if (mode != MODE_PLAYING) {
            ChatSoundManager.getInstance().stopAllSounds(mode);
        }
        this.mode = mode;
    }

    /** The chat is gone: the sound player is released. */
    public static synchronized void release() {
        ChatSoundManager.release();
        instance = null;
    }
}
