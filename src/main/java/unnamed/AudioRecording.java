package unnamed;

/**
 * A voice message being recorded: started, stopped (synchronously or not; false when nothing was
 * recorded), or cancelled.
 */
public interface AudioRecording {

    void startRecording();

    boolean stopRecording(boolean sync);

    void cancelRecording(boolean stopMedia);
}
