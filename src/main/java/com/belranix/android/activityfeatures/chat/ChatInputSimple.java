/*
 * Chat input bar that switches between a gifts button and a send button, depending on typed text
 * and whether media sending is allowed. A ChatInputController built in the constructor owns the
 * edit text, send button, keyboard and media menu. initViews then wires the other buttons after
 * the controller sets up its views. Text changes, ad show and hide, resume and the meet-me flag
 * all go through updateVisibility and updateSendEnabled, which read the stored gifts and send
 * visibilities.
 */
package com.belranix.android.activityfeatures.chat;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belranix.android.R;
import com.belranix.android.services.UserService;
import com.belranix.android.widgets.RelativeLayoutExtendTouch;

import unnamed.AppSettings2;
import unnamed.ChatInputController;
import unnamed.ChatInputListener;
import unnamed.ChatInputView;
import unnamed.StringUtils2;

public class ChatInputSimple extends RelativeLayoutExtendTouch implements ChatInputView, TextWatcher {

    private ChatInputController inputController;
    /**
     * When true, media sending also needs the separate meet-me setting.
     */
    private boolean meetMeUser = false;
    private ImageButton giftsButton;

    /**
     * Shared by the smileys button and its cover, so a tap on either toggles the smileys menu.
     */
    private OnClickListener clickListener = new OnClickListener(){
        @Override
        public void onClick(View view) {
            inputController.getMediaMenu().toggleSmileysMenu();
        }
    };

    private boolean adsEnabled = false;


    /**
     * Visibilities applied when no text is typed; setMeetMeUser recomputes both, and initViews
     * takes sendVisibility from the layout.
     */
    private int giftsVisibility = View.VISIBLE;
    private int sendVisibility = View.GONE;

    ImageButton smileysButton;
    private ImageButton videoCallingButton;

    private View smileysMenuCover;

    public ChatInputSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController();
    }

    private boolean hasText(){
        return getEditText() != null && !StringUtils2.isEmpty(getEditText().getText().toString());
    }

    private void initController() {
        this.inputController  = new ChatInputController(getContext(), this, (ChatInputView)this)
                .setSendButtonId(R.id.sendBtn)
                .setEditTextId(R.id.msgText);
    }

    @Override
    public void setListener(ChatInputListener listener) {
        inputController.setListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {}

    public View getView() {
        return null;
    }

    /**
     * Example: media enabled but meet-me media disabled and state true gives canSendMedia false,
     * so gifts become GONE and send VISIBLE.
     */
    @Override
    public void setMeetMeUser(boolean state){
        this.meetMeUser = state;
        this.giftsVisibility = canSendMedia() ? View.VISIBLE : View.GONE;
        this.sendVisibility = canSendMedia() ? View.GONE : View.VISIBLE;
        if(giftsButton != null){
            this.giftsButton.setVisibility(giftsVisibility);
        }

        inputController.getSendButton().setVisibility(sendVisibility);
        updateVisibility();
        updateSendEnabled();
    }

    private boolean canSendMedia(){
        return AppSettings2.getInstance().isMediaSendingEnabled()
                && (!meetMeUser || AppSettings2.getInstance().isMeetMeMediaSendingEnabled());
    }

    //this is used to stop the user from hitting the gift button too fast
    private void onGiftsClick(View view) {
        disableGiftsBriefly();
    }

    private void enableGifts() {
        giftsButton.setEnabled(true);
    }

    /**
     * Notifies the controller, hides the keyboard, then disables the button and re-enables it 200
     * ms later through a post on the button.
     */
    private void disableGiftsBriefly() {
        inputController.onGiftsClicked();
        pauseInput();
        giftsButton.setEnabled(false);
        giftsButton.postDelayed((this::enableGifts), 200);
    }

    private void resetSmileyIcon() {
        if(smileysButton != null) {
            // Teen users get this fixed smiley icon, color and zero rotation; only initViews calls
            // it.
            smileysButton.setImageResource(com.belranix.android.chatinput.R.drawable.ic_tag_faces);
            smileysButton.setColorFilter(getResources().getColor(com.flurv.android.R.color.chat_smile_button_color));
            smileysButton.setRotation(0);
        }
    }

    /**
     * Typed text wins: gifts are hidden and send is shown. With no text and media allowed, the
     * stored visibilities return. With no text and no media, neither branch runs and both buttons
     * keep their current state.
     */
    private void updateVisibility(){
        if(canSendMedia() && !hasText()) {
            if (giftsButton != null)
                giftsButton.setVisibility(giftsVisibility);
            inputController.getSendButton().setVisibility(sendVisibility);
        }
        if(hasText()) {
            if (giftsButton != null)
                giftsButton.setVisibility(View.GONE);
            this.inputController.getSendButton().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Send is enabled only for non-empty text, so an empty field can show send but not use it.
     */
    private void updateSendEnabled(){
        this.inputController.getSendButton().setEnabled(hasText());
    }

    @Override
    public void onResume(){
        updateVisibility();
    }

    @Override
    public void onPause(){
        this.pauseInput();
    }

    public void pauseInput(){
        inputController.hideKeyboard();
    }

    @Override
    public EditText getEditText() {
        return this.inputController.getEditText();
    }

    @Override
    public boolean isInputAvailable(){
        return true;
    }

    /**
     * Runs after setupViews so the controller's send button exists. giftsButton is used without a
     * null check, so the layout must contain chat_gifts_button.
     */
    @Override
    public void initViews() {

        inputController.setupViews();
        giftsButton = findViewById(R.id.chat_gifts_button);
        giftsButton.setOnClickListener( (this::onGiftsClick));


        videoCallingButton = findViewById(R.id.video_calling_button);

        smileysButton = (ImageButton) findViewById(R.id.smileysMenuBtn);
        smileysMenuCover = findViewById(R.id.smileysMenuBtnCover);

        if (UserService.getCurrentUser().isTeen())
            resetSmileyIcon();

        if(smileysButton != null) {
            smileysButton.setOnClickListener(clickListener);
        }

        if(smileysMenuCover != null) {
            smileysMenuCover.setOnClickListener(clickListener);

            // the cover's height follows the narrow or normal media bar height
            int mediaBarHeight = AppSettings2.getInstance().isNarrowMediaBar() ?
                    getResources().getDimensionPixelSize(com.flurv.android.R.dimen.chat_media_bar_narrow_height) :
                    getResources().getDimensionPixelSize(com.flurv.android.R.dimen.chat_media_bar_normal_height);
            smileysMenuCover.getLayoutParams().height = mediaBarHeight;
        }

        // Captures the layout's initial send visibility before updateVisibility applies it.
        sendVisibility = inputController.getSendButton().getVisibility();
        updateVisibility();
    }

    @Override
    public void onInputClosed(boolean isMeetMeUser) {
        this.pauseInput();
    }

    @Override
    public void onRemoveAds() {
    }

    @Override
    public void onShowAds() {
        inputController.getMediaMenu().showAds();
        this.inputController.onAdsShown();
        this.updateVisibility();
    }

    @Override
    public void onHideAds() {
        inputController.getMediaMenu().hideAds();
        this.inputController.onAdsHidden();
        this.updateVisibility();
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
    /**
     * Each edit refreshes both which button shows and whether send is enabled.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        updateVisibility();
        updateSendEnabled();
    }
    @Override
    public void afterTextChanged(Editable editable) {}

    public ImageButton getVideoCallingButton() {
        return videoCallingButton;
    }
}
