package com.belranix.android.activities;

import android.os.Bundle;

import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.flurv.android.R;

import unnamed.ChatListFragment;
import unnamed.MainTabsFeature;

/**
 * The list of the user's conversations and chat requests: the chat list feature's screen.
 */
public class Chats extends BaseFeatureActivity {

    private ChatListFragment chatList;

    @Override
    public void initActivityFeatures() {
        super.initActivityFeatures();
        chatList = new ChatListFragment(this);
        addActivityFeature(chatList);
        addActivityFeature(new MainTabsFeature(MainTabs.CHAT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.chats);
        setContentView(chatList.getView());
    }

    /** The chat list is a main tab: back from it leaves the app. */
    @Override
    protected boolean isActivityLastInBackstack() {
        return true;
    }
}
