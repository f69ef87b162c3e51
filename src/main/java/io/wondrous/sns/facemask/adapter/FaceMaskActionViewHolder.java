/*
 * Binds a face mask action to its row: bind sets the icon and selected state. The click listener
 * is set once in the constructor and forwards whichever item is bound at tap time.
 */
package io.wondrous.sns.facemask.adapter;

import android.view.View;
import android.widget.ImageView;

import io.wondrous.sns.core.R;
import io.wondrous.sns.facemask.model.FaceMaskAction;

/**
 * An action among the face masks (clear, download all), shown by its icon.
 */
class FaceMaskActionViewHolder extends BaseFaceMaskViewHolder<FaceMaskAction> {

    private final ImageView mIcon;

    FaceMaskActionViewHolder(View v, OnFaceMaskClickListener listener) {
        super(v);
        mIcon = v.findViewById(R.id.sns_face_mask_action_icon);
        // The item is read at click time, so one listener serves every rebind; a null item drops
        // the tap.
        v.setOnClickListener(view -> {
            FaceMaskAction item = getItem();
            if (item != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public void bind(FaceMaskAction item, int position) {
        super.bind(item, position);
        mIcon.setImageResource(item.getActionIcon());
        // Drives the row's selected-state drawables.
        itemView.setSelected(item.isSelected());
    }
}
