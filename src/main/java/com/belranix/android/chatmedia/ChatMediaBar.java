package com.belranix.android.chatmedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belranix.android.chatinput.R;
import com.belranix.android.chatmedia.audio.AudioRecorder;

import unnamed.BitmapMemoryCache;
import unnamed.ChatInputController;
import unnamed.ChatInputListener;
import unnamed.ChatInputView;
import unnamed.ChatMainHolder;
import unnamed.GalleryListener;
import unnamed.QuickCameraListener;

/**
 * The chat's input bar with media: besides the text field and its send button, a camera, a gallery
 * and a microphone button. The camera button goes to the quick camera listener; the gallery button
 * opens the full screen gallery for a result, whose picked image path goes to the gallery listener;
 * the microphone starts a voice message with the first tap and saves it with the second, the audio
 * listener hearing what becomes of the recording. While a picked picture or a recording is on its
 * way, the bar is not ready; the chat says when it is ready again.
 */
public class ChatMediaBar extends LinearLayout implements ChatInputView {

    /** The request under which the full screen gallery is opened. */
    public static final int GALLERY_REQUEST = 16543;

    /** The extra with the path of the image the full screen gallery returns. */
    public static final String EXTRA_IMAGE_PATH = "image_path";

    /** Opens a screen for a result on behalf of the bar. */
    public interface ActivityStartListener {
        void startActivityForResult(Intent intent, int requestCode);
    }

    private final ChatInputController inputController;
    private AudioRecorder audioRecorder;
    private AudioRecorder.RecordingActionListener audioListener;
    private ChatMainHolder mainHolder;
    private BitmapMemoryCache imageLoader;
    private GalleryListener galleryListener;
    private Class<? extends Activity> fullScreenGalleryClass;
    private QuickCameraListener quickCameraListener;
    private ActivityStartListener activityStartListener;
    private boolean recording;
    private boolean ready = true;
    private boolean meetMeUser;

    public ChatMediaBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputController = new ChatInputController(context, this, this)
                .setSendButtonId(R.id.chat_media_send_btn)
                .setEditTextId(R.id.chat_media_edittext);
    }

    @Override
    public void initViews() {
        inputController.setupViews();
        View camera = findViewById(R.id.chat_media_camera_btn);
        if (camera != null) {
            camera.setOnClickListener(v -> {
                if (quickCameraListener != null) {
                    quickCameraListener.onCameraClick();
                }
            });
        }
        View gallery = findViewById(R.id.chat_media_gallery_btn);
        if (gallery != null) {
            gallery.setOnClickListener(v -> openGallery());
        }
        View mic = findViewById(R.id.chat_media_mic_btn);
        if (mic != null) {
            mic.setOnClickListener(v -> toggleRecording());
        }
    }

    public void setAudioListener(AudioRecorder.RecordingActionListener audioListener) {
        this.audioListener = audioListener;
    }

    /** The layout holding the conversation and this bar. */
    public void setMainHolder(ChatMainHolder mainHolder) {
        this.mainHolder = mainHolder;
    }

    public void setImageLoader(BitmapMemoryCache imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setQuickGalleryListener(GalleryListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    public void setFullScreenGalleryClass(Class<? extends Activity> fullScreenGalleryClass) {
        this.fullScreenGalleryClass = fullScreenGalleryClass;
    }

    public void setQuickCameraListener(QuickCameraListener quickCameraListener) {
        this.quickCameraListener = quickCameraListener;
    }

    public void setActivityStartListener(ActivityStartListener activityStartListener) {
        this.activityStartListener = activityStartListener;
    }

    public boolean isReady() {
        return ready;
    }

    /** What was picked or recorded has been handed on: the bar takes the next one. */
    public void onMediaReady() {
        ready = true;
    }

    /** Drops a recording under way; the bar is ready again. */
    public void reset() {
        if (recording && audioRecorder != null) {
            audioRecorder.cancelRecording(true);
        }
        recording = false;
        ready = true;
    }

    /** Back first stops a recording under way; true when it did. */
    public boolean handleBackPressed() {
        if (recording) {
            reset();
            return true;
        }
        return false;
    }

    private void openGallery() {
        if (fullScreenGalleryClass == null || activityStartListener == null) {
            return;
        }
        activityStartListener.startActivityForResult(new Intent(getContext(), fullScreenGalleryClass), GALLERY_REQUEST);
    }

    private void toggleRecording() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(getContext());
            audioRecorder.setActionListener(audioListener);
        }
        if (recording) {
            recording = false;
            ready = false;
            audioRecorder.sendRecording();
        } else {
            recording = true;
            audioRecorder.startRecording();
        }
    }

    @Override
    public void setListener(ChatInputListener listener) {
        inputController.setListener(listener);
    }

    @Override
    public EditText getEditText() {
        return inputController.getEditText();
    }

    @Override
    public void setMeetMeUser(boolean meetMeUser) {
        this.meetMeUser = meetMeUser;
    }

    @Override
    public boolean isInputAvailable() {
        return ready;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        inputController.hideKeyboard();
        reset();
    }

    @Override
    public void onInputClosed(boolean isMeetMeUser) {
        inputController.hideKeyboard();
    }

    @Override
    public void onShowAds() {
        inputController.onAdsShown();
    }

    @Override
    public void onHideAds() {
        inputController.onAdsHidden();
    }

    @Override
    public void onRemoveAds() {
    }

    /** The full screen gallery's pick goes to the gallery listener; the bar waits for it to be sent. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        if (requestCode == GALLERY_REQUEST && resultCode == Activity.RESULT_OK && data != null && galleryListener != null) {
            String path = data.getStringExtra(EXTRA_IMAGE_PATH);
            if (path != null) {
                ready = false;
                galleryListener.onImagePathPicked(path);
            }
        }
    }
}
