/*
 * Text view that opens an AlertDialog with an EditText when tapped, prefilled with the current
 * text, and on OK writes the trimmed input back through setTextValue. The title, hint, line count,
 * cancel button and dialog theme are stored by setters and read each time the dialog is built, so
 * changes take effect on the next tap. setLines is overridden to store the count for the dialog's
 * editor instead of changing this view.
 */
package com.belranix.android.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.belranix.android.R;

import unnamed.AppLog;
import unnamed.TextUtil;

public class TextViewWithEditDialog extends AppCompatTextView implements View.OnClickListener {

	private AlertDialog.Builder dialogBuilder;
	private String title;
	private String hint;
	private boolean hasCancel = true;
	/**
	 * Line count for the dialog's editor; values above 1 also switch it to multi-line input.
	 */
	private int lines = 1;
	private int themeRes = -1;

	public TextViewWithEditDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupClickListener();
	}

	public TextViewWithEditDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
			if (themeRes != -1)
				dialogBuilder = new AlertDialog.Builder(getContext(), themeRes);
			else
				dialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogBelranixDefault);
			// Inflated without a parent. The layout's root has to be a FrameLayout holding an
			// EditText with id text1; otherwise the cast or the lookup fails and the catch below
			// logs it.
			FrameLayout view = (FrameLayout) View.inflate(getContext(), R.layout.edit_text_in_dialog, null);
			final EditText editText = (EditText) view.findViewById(android.R.id.text1);
			// Setting lines and max lines to the same count fixes the editor's height at that many
			// rows.
			editText.setLines(lines);
			editText.setMaxLines(lines);
			editText.setText(getText());
			editText.setTextSize(16);
			// Places the cursor after the prefilled text.
			editText.setSelection(editText.getText().length());
			editText.setHint(hint);
			// Single-line editors keep the input type defined in the layout.
			if (lines > 1) {
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			}
			dialogBuilder.setView(view);
			dialogBuilder.setPositiveButton(com.tapjoy.sdk.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Leading and trailing whitespace is removed, so an entry of only spaces sets
					// empty text.
					setTextValue(editText.getText().toString().trim());
					dialog.dismiss();
				}
			});
			// The builder's cancelable default is unchanged, so without this button the dialog can
			// still be closed with back or by tapping outside it.
			if (hasCancel) {
				dialogBuilder.setNegativeButton(com.tapjoy.sdk.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
			}
			if (!TextUtil.isEmpty(title)) {
				dialogBuilder.setTitle(title);
			}
			// create() is used instead of show() so the window can be set to show the keyboard
			// before the dialog appears.
			Dialog dialog = dialogBuilder.create();
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			dialog.show();
		} catch (Exception e) {
			// Any failure is logged with the exception's message, and the tap is otherwise
			// ignored.
			AppLog.logError("error creating dialog", e.getMessage(), e);
		}
	}

	public void setDialogTheme(int themeRes) {
		this.themeRes = themeRes;
	}

	public int getLines() {
		return lines;
	}

	/**
	 * Does not call super, so the value shapes only the dialog's editor and not this view's own
	 * height.
	 */
	@Override
	public void setLines(int lines) {
		this.lines = lines;
	}

	public void setHasCancel(boolean hasCancel) {
		this.hasCancel = hasCancel;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	/**
	 * Called on OK with the trimmed text; it goes through the normal setText.
	 */
	public void setTextValue(String text) {
		this.setText(text);
	}
}
