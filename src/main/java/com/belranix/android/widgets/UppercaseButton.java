/*
 * Button that shows its text in upper case unless the UppercaseTextView styleable turns allCaps
 * off. At construction it reads that flag, takes the android:text value, first as a string
 * resource and otherwise as the raw attribute, and sets it upper-cased. After that, each setText
 * call upper-cases while allCaps is on.
 */
package com.belranix.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.android.R;

import unnamed.TextUtil;

public class UppercaseButton extends Button {

	/**
	 * This initializer runs only after the superclass constructor, so text the superclass applies
	 * from XML is not upper-cased at that point; readAttributes sets it again afterwards.
	 */
	private boolean allCaps = true;

	public UppercaseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs, Integer.MAX_VALUE);
	}

	public UppercaseButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle);

	}

	private void readAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
		TypedArray styled;
		if (defStyle == Integer.MAX_VALUE) {
			styled = context.obtainStyledAttributes(attrs, R.styleable.UppercaseTextView);
		} else {
			styled = context.obtainStyledAttributes(attrs, R.styleable.UppercaseTextView, defStyle, 0);
		}
		// Index 0 is the first attribute of the styleable; it defaults to true.
		allCaps = styled.getBoolean(0, true);

		if (allCaps) {
			String uppercaseText = "";

			try {
				// When android:text is not a resource reference, the empty_string resource id is
				// used as the fallback; any exception leaves uppercaseText as it was.
				uppercaseText = context.getString(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", belranix.res.R.string.empty_string));
			} catch (Exception e) {
			}

			if (TextUtil.isEmpty(uppercaseText)) {
				try {
					// Reads the raw attribute, which covers text written directly in the XML.
					uppercaseText = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
				} catch (Exception e) {
				}
			}

			if (!TextUtil.isEmpty(uppercaseText)) {
				// The setText override upper-cases a second time, which gives the same result.
				setText(uppercaseText.toUpperCase());
			}
		}

		styled.recycle();

	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		if (allCaps) {
			// toString() drops any spans, so styled text loses its styling while allCaps is on.
			super.setText(text.toString().toUpperCase(), type);
		} else {
			super.setText(text, type);
		}
	}
}
