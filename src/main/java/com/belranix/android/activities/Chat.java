package com.belranix.android.activities;

import android.content.Intent;
import android.os.Bundle;

import com.belranix.android.activityfeatures.chat.ChatFeature;

import javax.inject.Inject;

/**
 * A conversation with one user ("userId"; older links send "userID"): the chat feature's screen.
 */
public class Chat extends BaseFeatureActivity {

    @Inject ChatViewModel viewModel;

    private ChatFeature chatFeature;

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
