package io.wondrous.sns.facemask.adapter;

import io.wondrous.sns.facemask.model.FaceMaskAction;
import io.wondrous.sns.facemask.model.ServerFaceMask;

/**
 * Told which entry of the face mask list was tapped.
 */
public interface OnFaceMaskClickListener {

    void onItemClick(ServerFaceMask item);

    void onItemClick(FaceMaskAction item);
}
