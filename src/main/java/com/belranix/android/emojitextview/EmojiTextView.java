/*
 * A TextView that shows text with registered emoji sequences drawn as scaled images. Every setter
 * routes non-null input through buildEmojiText, which uses a fixed scale. A null input clears the
 * view to an empty string. The scan walks the text one char index at a time and checks EmojiData's
 * key strings at each candidate position. Each match is covered by an ImageSpan built from the
 * drawable resource mapped to that key, so the underlying characters stay in the text.
 */
package com.belranix.android.emojitextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Map;
import java.util.Set;

import unnamed.EmojiData;
import unnamed.EmojiTextListener;

public class EmojiTextView extends AppCompatTextView {
    public EmojiTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private Spanned buildEmojiText(CharSequence charSequence, boolean forceEmojiForAllCharSquence, boolean alignBaseline) {
        // Every public setter reaches this fixed scale; only buildEmojiTextScaled accepts a
        // different one.
        return buildEmojiTextScaled(charSequence, forceEmojiForAllCharSquence, alignBaseline, 0.4440000057220459);
    }

    /**
     * Replacement is tried where a registered emoji's first code point stands, or at every index
     * when forceEmojiForAllCharSquence is true.
     */
    private Spanned buildEmojiTextScaled(CharSequence charSequence, boolean forceEmojiForAllCharSquence, boolean alignBaseline, double scaleFactor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        String charSequence2 = charSequence.toString();
        int length = spannableStringBuilder.length();
        for (int i = 0; i < length; i++) {
            // The loop steps by char index, not by code point. For a character outside the BMP,
            // the index of its second half is also examined.
            int codePointAt = Character.codePointAt(charSequence, i);
            if (forceEmojiForAllCharSquence || EmojiData.codePoints.contains(codePointAt)) {
                // Keys are tried in the map's iteration order, and the first key that matches
                // wins. When one key is a prefix of another, that order decides which image is
                // used.
                for (Map.Entry entry : (Set<Map.Entry>) EmojiData.drawables.entrySet()) {
                    int keyLength = ((String) entry.getKey()).length();
                    int end = i + keyLength;
                    // Keys are compared case-insensitively and must fit before the end. For
                    // example, a 3-char key at i=2 in text of length 4 gives end=5 > 4 and is
                    // skipped.
                    if (end > length || !charSequence2.substring(i, end).equalsIgnoreCase((String) entry.getKey())) {
                        continue;
                    }
                    // The drawable is loaded from resources on every match; nothing is cached
                    // between calls.
                    Drawable drawable = getContext().getResources().getDrawable(((Integer) entry.getValue()).intValue());
                    // Bounds are truncated to int. For example, an intrinsic width of 90 gives
                    // (int)(90 × 0.444…) = 39 px at the default scale.
                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scaleFactor), (int) (drawable.getIntrinsicHeight() * scaleFactor));
                    // The default alignment is ALIGN_BOTTOM.
                    spannableStringBuilder.setSpan(alignBaseline ? new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE) : new ImageSpan(drawable), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // skip the rest of the replaced text
                    i += keyLength - 1;
                    break;
                }
            }
        }
        // The builder keeps the original characters, so getText() still returns the source text
        // with spans over it.
        return spannableStringBuilder;
    }

    public void setSpannableEmojiText(SpannableString spannableString, boolean forceEmojiForAllCharSquence) {
        if (spannableString != null) {
            super.setText(buildEmojiText(spannableString, forceEmojiForAllCharSquence, false));
        } else {
            super.setText("");
        }
    }

    public void setCharSequenceEmojiText(CharSequence charSequence, boolean forceEmojiForAllCharSquence) {
        if (charSequence != null) {
            super.setText(buildEmojiText(charSequence, forceEmojiForAllCharSquence, false));
        } else {
            super.setText("");
        }
    }

    public void setEmojiText(CharSequence charSequence) {
        // Force is false here, so only registered emoji are looked up.
        setCharSequenceEmojiText(charSequence, false);
    }

    /**
     * Behaves the same as the CharSequence overload, with forceEmojiForAllCharSquence false and
     * null clearing the view.
     */
    public void setEmojiText(SpannableString spannableString) {
        setSpannableEmojiText(spannableString, false);
    }

    public void setListener(EmojiTextListener emojiTextListener) {
    }
}
