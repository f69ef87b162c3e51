package unnamed;

/**
 * The chat's media bar tells its chat: a voice message is being recorded, the recording ended,
 * a voice message was recorded (its file), the media bar was reset, or it was shown or hidden.
 */
public interface ChatMediaListener {

    void onRecordingStarted();

    void onRecordingFinished();

    void onAudioRecorded(String audioPath);

    void onMediaReset();

    void onMediaBarStateChanged(boolean shown);
}
