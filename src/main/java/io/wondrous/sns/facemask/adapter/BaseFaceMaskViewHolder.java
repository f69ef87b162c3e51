/*
 * Shared base holder for face-mask cells, binding one FaceMaskItem subtype to a plain View.
 */
package io.wondrous.sns.facemask.adapter;

import android.view.View;

import com.meetme.util.android.recyclerview.RecyclerViewHolder;

import io.wondrous.sns.facemask.model.FaceMaskItem;

public abstract class BaseFaceMaskViewHolder<T extends FaceMaskItem> extends RecyclerViewHolder<T, View> {

    BaseFaceMaskViewHolder(View v) {
        super(v);
    }

}
