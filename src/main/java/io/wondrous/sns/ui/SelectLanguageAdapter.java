/*
 * Shows languages as a list of checkboxes and keeps a caller-owned set of selected languages in
 * step with what the user checks. The adapter stores the set passed in, not a copy, and
 * getSelected returns that same object, so the caller sees every change made through the
 * checkboxes. Each view holder writes to the set from its checkbox listener and reads from it when
 * bound.
 */
package io.wondrous.sns.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import io.wondrous.sns.util.Language;

import java.util.List;
import java.util.Set;

import sns.core.R;

import unnamed.ItemViewHolder;
import unnamed.ListItemAdapter;

public class SelectLanguageAdapter extends ListItemAdapter {

    private Set<Language> mSelectedItems;

    public SelectLanguageAdapter(List<Language> stuff,
            Set<Language> selectedItems) {
        super(stuff);
        this.mSelectedItems = selectedItems;
    }

    public Set<Language> getSelected() {
        return this.mSelectedItems;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_language_item, parent, false);
        return new LanguageViewHolder(v);
    }

    class LanguageViewHolder extends ItemViewHolder<Language> {
        private CheckBox mCheckbox;

        LanguageViewHolder(View v) {
            super(v);
            mCheckbox = v.findViewById(R.id.sns_live_filters_language_item_check_box);
            // The listener is attached once per holder and calls getItem() when the box changes,
            // so it updates the set for whichever language the holder is bound to at that moment.
            mCheckbox.setOnCheckedChangeListener((CompoundButton v1, boolean isChecked) -> {
                if (isChecked) {
                    mSelectedItems.add(getItem());
                } else {
                    mSelectedItems.remove(getItem());
                }
            });
        }

        public void bind(Language item, int pos) {
            super.bind(item, pos);
            mCheckbox.setText(item.getDisplayName());
            // The checked state comes from the shared set, so a recycled row shows the state of
            // the language now bound to it rather than the one it showed before.
            if (mSelectedItems != null) {
                mCheckbox.setChecked(mSelectedItems.contains(item));
            }
        }
    }
}
