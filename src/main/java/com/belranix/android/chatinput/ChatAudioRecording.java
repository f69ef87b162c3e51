package com.belranix.android.chatinput;

/**
 * ChatMediaAudioRecording turns the seconds into milliseconds, and its last duration is also
 * returned in milliseconds.
 */
public interface ChatAudioRecording {

	/** should perform any necessary initialization (prepare etc) */
	void initAudioRecording();
	
	/** sets the maximum recording duration in seconds */
	void setMaxTimeDurationSeconds(int recordingMaxLengthSeconds);
	
	/** should cancel the current recording */
	void cancelAudioRecording(boolean showError);

	/** returns how much time the last stopped audio recording lasts  */
	int getLastAudioRecordingDuration();

}
