/*
 * Shows a list of social media accounts as RecyclerView rows, each with one shared icon drawable,
 * the account's user name and a tap handler. setItems replaces the list and
 * updateItemsBackgroundColor sets a tint; both redraw every row. onBindViewHolder reads the
 * current list and tint, and a tap passes the bound item to the onClick callback.
 */
package io.wondrous.sns.socialmedia.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.SocialMediaInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sns.core.R;

/**
 * The social media accounts shown on a profile, one chip per account: the platform's icon and the
 * user name. A tap on a chip goes to the click listener, which opens the account.
 */
public class SocialMediaProfileAdapter extends RecyclerView.Adapter<SocialMediaProfileAdapter.ViewHolder> {

    private final SnsImageLoader imageLoader;

    private final Function1<SocialMediaInfo, Unit> onClick;

    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private List<SocialMediaInfo> items = new ArrayList<>();

    /** The chips' background; null keeps the layout's own. */
    private ColorStateList itemsBackground;

    public SocialMediaProfileAdapter(@NonNull SnsImageLoader imageLoader, @NonNull Function1<SocialMediaInfo, Unit> onClick) {
        this.imageLoader = imageLoader;
        this.onClick = onClick;
    }

    @NonNull
    public List<SocialMediaInfo> getItems() {
        // Returns the adapter's own list, not a copy; changing it without a notify call leaves the
        // shown rows out of date.
        return items;
    }

    public void setItems(@NonNull List<SocialMediaInfo> items) {
        // Copies the list so that later changes to the caller's list do not alter what the adapter
        // binds.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void updateItemsBackgroundColor(@ColorInt int color) {
        // A single color for every state, so pressed or disabled chips are tinted the same.
        itemsBackground = ColorStateList.valueOf(color);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_social_media_profile_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SocialMediaInfo item = items.get(position);
        imageLoader.loadImage(R.drawable.sns_ic_social_media, holder.icon);
        holder.userName.setText(item.getUserName());
        // The tint is only applied once a color is set, and nothing clears it afterwards.
        if (itemsBackground != null) {
            ViewCompat.setBackgroundTintList(holder.itemView, itemsBackground);
        }
        // The listener is set again on each bind, so a recycled holder passes its current item and
        // not an earlier one.
        holder.itemView.setOnClickListener(v -> onClick.invoke(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        final TextView userName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sns_social_media_profile_item_icon);
            userName = itemView.findViewById(R.id.sns_social_media_profile_item_user_name);
        }
    }
}
