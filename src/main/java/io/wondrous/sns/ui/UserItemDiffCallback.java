/*
 * Tells DiffUtil how two lists of UserItem differ. Rows count as the same user when their details'
 * object ids match, and as unchanged when the details objects are equal.
 */
package io.wondrous.sns.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class UserItemDiffCallback extends DiffUtil.Callback {

    private List<UserItem> mOldList;
    private List<UserItem> mNewList;

    public UserItemDiffCallback(@NonNull List<UserItem> oldList, @NonNull List<UserItem> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        UserItem oldUserItem = mOldList.get(oldItemPosition);
        UserItem newUserItem = mNewList.get(newItemPosition);
        // Only details are compared, so a change to isSelected or areNotificationsEnabled alone is
        // not reported as a content change.
        return oldUserItem.details.equals(newUserItem.details);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        UserItem oldUserItem = mOldList.get(oldItemPosition);
        UserItem newUserItem = mNewList.get(newItemPosition);
        // Identity is keyed on the object id, so a user whose details changed is redrawn in place
        // instead of being removed and inserted again.
        return oldUserItem.details.getObjectId().equals(newUserItem.details.getObjectId());
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }
}
