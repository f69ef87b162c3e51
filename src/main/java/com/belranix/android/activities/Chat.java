package com.belranix.android.activities;

import android.content.Intent;
import android.os.Bundle;

import com.belranix.android.activityfeatures.chat.ChatFeature;
import com.belranix.android.connector.User;

import javax.inject.Inject;

/**
 * A conversation with one user ("userId"; older links send "userID"): the chat feature's screen.
 */
public class Chat extends BaseFeatureActivity {

    @Inject ChatViewModel viewModel;

    private ChatFeature chatFeature;

    private boolean meetMeUser;

    /** The user of the conversation: the screen's title is their name. */
    public void setChatUser(User user) {
        if (user != null) {
            setTitle(user.getFirstNameOrDefaultValue());
        }
    }

    /** Whether the user chatted with is a MeetMe user; the options menu is built again for it. */
    public void setMeetMeUser(boolean meetMeUser) {
        this.meetMeUser = meetMeUser;
        invalidateOptionsMenu();
    }

    /** Once the user has written in the conversation, the screen returns RESULT_OK. */
    public void setConversationStarted(boolean started) {
        if (started) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void initActivityFeatures() {
        super.initActivityFeatures();
        chatFeature = new ChatFeature(this);
        addActivityFeature(chatFeature);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && !intent.hasExtra("userId") && intent.hasExtra("userID")) {
            intent.putExtra("userId", intent.getLongExtra("userID", 0L));
        }
        super.onCreate(savedInstanceState);
        getComponent().chatComponent().inject(this);
        setContentView(chatFeature.getView());
    }
}
