/*
 * Text view that acts as a single-choice picker. A tap builds an AlertDialog that lists the items
 * as radio rows, with the current position checked. Picking a row only records its index. Pressing
 * OK runs confirmSelection, which refreshes the label and calls the SelectionListener, while
 * Cancel closes the dialog and leaves any recorded index as it is. setItems has to be called
 * before the first tap, because the dialog reads the items list.
 */
package com.belranix.android.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;
import java.util.List;

import belranix.res.R;

import unnamed.AppLog;
import com.belranix.android.base.BelranixApp;
import unnamed.TextUtil;

public class SingleSpinner extends AppCompatTextView implements View.OnClickListener {

	/**
	 * A raw list whose elements are cast to CharSequence for display, so it has to hold
	 * CharSequence values such as the Strings passed to setItems.
	 */
	private List items;
	/**
	 * Package-private; it receives the index when OK is pressed.
	 */
	SingleSpinner.SelectionListener listener;
	/**
	 * Index of the checked row; -1 means no selection.
	 */
	private int selectedPosition;
	private AlertDialog.Builder dialogBuilder;
	private String title;
	/**
	 * The value -1 means the default alert dialog style is used.
	 */
	private int themeRes = -1;
	/**
	 * When set, index 0 shows an empty label instead of the first item's text.
	 */
	private boolean firstItemBlank = false;

	public interface SelectionListener {
		void onItemSelected(int selection);
	}

	public SingleSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupClickListener();
	}

	public SingleSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupClickListener();
	}

	private void setupClickListener() {
		setOnClickListener(this);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		try {
			// A new builder is made on each tap, so theme and title changes apply the next time
			// the dialog opens.
			if (themeRes != -1)
				dialogBuilder = new AlertDialog.Builder(getContext(), themeRes);
			else
				dialogBuilder = new AlertDialog.Builder(getContext(), com.belranix.android.R.style.AlertDialogBelranixDefault);
			// Passing selectedPosition checks that row; with -1, no row is checked.
			dialogBuilder.setSingleChoiceItems((CharSequence[]) items.toArray(new CharSequence[items.size()]), selectedPosition, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppLog.logVerbose("singlespinner", "selecting: " + which);
					// Records only the index; the label and the listener wait for OK.
					assignSelection(SingleSpinner.this, which);
				}
			});
			dialogBuilder.setPositiveButton(com.tapjoy.sdk.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Uses the last row tapped, or the earlier position if no row was tapped.
					confirmSelection();
					dialog.dismiss();
				}
			});

			dialogBuilder.setNegativeButton(com.tapjoy.sdk.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Any row tapped in this dialog stays in selectedPosition, so reopening checks
					// that row even though the label still shows the earlier choice.
					dialog.cancel();
				}
			});

			if (!TextUtil.isEmpty(title)) {
				dialogBuilder.setTitle(title);
			}
			dialogBuilder.show();
		} catch (Exception e) {
			AppLog.error("singlespinner", "Could not show selection dialog", e);
		}
	}

	/**
	 * Static helper that the anonymous row listener uses to write the outer view's field.
	 */
	static void assignSelection(SingleSpinner singleSpinner, int which) {
		singleSpinner.selectedPosition = which;
	}

	public void setFirstItemLeaveBlank(boolean firstItemLeaveBlank) {
		this.firstItemBlank = firstItemLeaveBlank;
	}

	protected boolean isNoSelection(int selectedIndex) {
		return selectedIndex == -1;
	}

	public void confirmSelection() {
		updateText();
		if (listener != null) {
			listener.onItemSelected(selectedPosition);
		}
	}

	/**
	 * Arrays.asList gives a fixed-size list backed by the array, so later changes to the array's
	 * elements show up in the dialog.
	 */
	public void setItems(String[] items, int initialPosition) {
		setItemsAndSelection(Arrays.asList(items), initialPosition);
	}

	/**
	 * initialPosition has to be -1 or a valid index, because buildLabel indexes the list directly
	 * without the range check that updateText applies.
	 */
	private void setItemsAndSelection(List items, int initialPosition) {
		selectedPosition = initialPosition;
		this.items = items;
		this.setText(buildLabel(items, initialPosition));
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Checks in order: a blank first item, then -1, which maps to the empty_string resource, and
	 * otherwise the item text. For example, with firstItemBlank set, index 0 gives an empty label
	 * even when the list has text there.
	 */
	protected Spannable buildLabel(List items, int selectionIndex) {
		if (selectionIndex == 0 && firstItemBlank) {
			return new SpannableString("");
		}
		if (isNoSelection(selectionIndex)) {
			return new SpannableString(BelranixApp.getInstance().getResources().getString(R.string.empty_string));
		}

		final CharSequence value = (CharSequence) items.get(selectionIndex);
		return new SpannableString(value);
	}

	/**
	 * Out-of-range positions are stored but leave the label unchanged; for example, -1 is kept as
	 * the selection while the old text stays.
	 */
	public void setSelectedPosition(int initialPosition) {
		this.selectedPosition = initialPosition;
		updateText();
	}

	private void updateText() {
		// Only indices from 0 to size-1 refresh the label; with items unset or an index outside
		// that range, the current text stays.
		if (items != null && items.size() > selectedPosition && selectedPosition >= 0) {
			setText(buildLabel(items, selectedPosition));
		}
	}

	/**
	 * Applies to dialogs opened after this call.
	 */
	public void setTheme(int themeRes) {
		this.themeRes = themeRes;

	}
}
