package io.wondrous.sns.facemask.model;

/**
 * An entry of the face mask list: a sticker from the server or an action. The selected entry is
 * the one shown as chosen.
 */
public abstract class FaceMaskItem {

    private boolean mSelected;

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
