/*
 * A FaceMaskItem that pairs an icon int with an Action value of CLEAR or DOWNLOAD_ALL; both are
 * fixed at construction.
 */
package io.wondrous.sns.facemask.model;

public class FaceMaskAction extends FaceMaskItem {

    private Action mAction;

    private int mActionIcon;

    public FaceMaskAction(int actionIcon, Action action) {
        mActionIcon = actionIcon;
        mAction = action;
    }

    public int getActionIcon() {
        return mActionIcon;
    }

    public Action getAction() {
        return mAction;
    }

    public enum Action {
        CLEAR, DOWNLOAD_ALL
    }
}
