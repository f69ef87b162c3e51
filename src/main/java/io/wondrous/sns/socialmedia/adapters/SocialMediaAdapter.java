/*
 * Binds a list of social media accounts to RecyclerView rows. setItems takes a copy of the list
 * and redraws every row. onBindViewHolder fills each row from its item and sets a click listener
 * that passes that item to the onClick function. Every row gets the same icon.
 */
package io.wondrous.sns.socialmedia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.SocialMediaInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sns.core.R;

/**
 * The current user's social media accounts, one row per platform: its icon, its name and the user
 * name (empty when the account is not set). A tap on a row goes to the click listener.
 */
public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.ViewHolder> {

    private final SnsImageLoader imageLoader;

    private final Function1<SocialMediaInfo, Unit> onClick;

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private List<SocialMediaInfo> items = new ArrayList<>();

    public SocialMediaAdapter(@NonNull SnsImageLoader imageLoader, @NonNull Function1<SocialMediaInfo, Unit> onClick) {
        this.imageLoader = imageLoader;
        this.onClick = onClick;
    }

    public void setItems(@NonNull List<SocialMediaInfo> items) {
        // Copied, so later changes to the caller's list do not reach the adapter until setItems is
        // called again.
        this.items = new ArrayList<>(items);
        // Rebinds every row, as old and new items are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_social_media_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SocialMediaInfo item = items.get(position);
        imageLoader.loadImage(R.drawable.sns_ic_social_media, holder.icon);
        holder.platform.setText(item.getPlatform());
        holder.userName.setText(item.getUserName());
        // The listener captures the item, not the position, so a tap reports the item bound to
        // that row at that moment.
        holder.itemView.setOnClickListener(v -> onClick.invoke(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three views once per holder, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        final TextView platform;

        final TextView userName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sns_social_media_item_icon);
            platform = itemView.findViewById(R.id.sns_social_media_item_platform);
            userName = itemView.findViewById(R.id.sns_social_media_item_user_name);
        }
    }
}
