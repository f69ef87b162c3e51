package unnamed;

import com.belranix.android.widgets.soundvisualization.SoundVisualizationManager;

/**
 * The audio of the chat's media (voice messages).
 */
public final class MediaAudioManager {

    private static final MediaAudioManager INSTANCE = new MediaAudioManager();

    private MediaAudioManager() {
    }

    public static MediaAudioManager getInstance() {
        return INSTANCE;
    }

    /** Stops every voice message that plays or records: the chat's sound goes idle. */
    public void stopAll() {
        SoundVisualizationManager.getInstance().setMode(SoundVisualizationManager.MODE_IDLE);
    }
}
