/*
 * Each onResume subscribes to the view model's requests and replaces the adapter's contents with
 * every list it emits. Each row carries accept and decline buttons. Accepting removes the row at
 * once and opens Chat with the user's id under "userId". Declining also removes the row at once,
 * and puts it back at its old position if the view model reports an error.
 */
package com.belranix.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.android.connector.User;
import com.bumptech.glide.Glide;
import com.flurv.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The chat requests, opened from the chat list's requests header: one row per person who wrote
 * first; accepting opens the conversation, declining deletes it.
 */
public class ChatRequests extends BaseFeatureActivity {

    @Inject
    ChatRequestsViewModel chatRequestsViewModel;

    private RequestsAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provideBelranixActivityComponent().inject(this);
        setContentView(R.layout.chat_requests);
        setTitle(R.string.chat_requests);

        adapter = new RequestsAdapter();
        ListView list = findViewById(R.id.chat_requests_list);
        emptyView = findViewById(R.id.chat_requests_empty);
        // The empty view shows whenever the adapter has no rows, including after a failed load.
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bind(chatRequestsViewModel.getRequests()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRequests, error -> showRequests(new ArrayList<>())));
    }

    private void showRequests(List<User> users) {
        // Clearing first replaces the rows instead of appending to those from an earlier emission.
        adapter.clear();
        adapter.addAll(users);
    }

    private void accept(User user) {
        // Nothing waits on the view model here; the row is gone before the conversation opens.
        chatRequestsViewModel.accept(user);
        adapter.remove(user);
        startActivity(new Intent(this, Chat.class).putExtra("userId", user.getId()));
    }

    private void decline(User user) {
        // The position is read before the removal; if the third row's decline fails, it is
        // reinserted at index 2.
        int position = adapter.getPosition(user);
        adapter.remove(user);
        bind(chatRequestsViewModel.decline(user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, error -> adapter.insert(user, position)));
    }

    private class RequestsAdapter extends ArrayAdapter<User> {
        RequestsAdapter() {
            // Resource 0 because getView inflates its own row layout.
            super(ChatRequests.this, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every text, image and listener is set again for the
            // current user.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.chat_requests_item, parent, false);
            User user = getItem(position);
            ((TextView) row.findViewById(R.id.chat_requests_item_name)).setText(user.getFirstNameOrDefaultValue());
            TextView message = row.findViewById(R.id.chat_requests_item_message);
            // A user without a last message shows an empty line, not stale text from a recycled
            // row.
            message.setText(user.getLastMessage() != null ? user.getLastMessage().getText() : "");
            ImageView picture = row.findViewById(R.id.chat_requests_item_picture);
            // The thumbnail URL is the picture URL with "_tn65.jpg" appended.
            Glide.with(picture).load(user.getPictureUrl() + "_tn65.jpg").into(picture);
            row.findViewById(R.id.chat_requests_item_accept).setOnClickListener(v -> accept(user));
            row.findViewById(R.id.chat_requests_item_deny).setOnClickListener(v -> decline(user));
            return row;
        }
    }
}
