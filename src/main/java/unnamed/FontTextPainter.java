/*
 * Holds a TextPaint whose font may load asynchronously, and caches one measured text width.
 * setFont requests and applies the font, marks the cached width stale and notifies a weakly held
 * Callback2. The font callback does the same when a font arrives late or fails to load.
 * getTextWidth measures again only while the dirty flag is set, so callers must set it themselves
 * when the text changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public class FontTextPainter {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width cached by getTextWidth; it is valid only for the text measured when dirty was last
     * cleared.
     */
    private float measuredWidth;

    private final FontRequestCallback fontCallback = new FontRequestCallback() {
        @Override public void onFontRetrieved(final Typeface typeface, final boolean fontWasLoadedSynchronously) {
            // Synchronous results are skipped here because setFont marks dirty and notifies after
            // its own requests anyway.
            if (!fontWasLoadedSynchronously) {
                dirty = true;
                Callback2 callback = callbackRef.get();
                if (callback != null) {
                    callback.onFontUpdated();
                }
            }
        }

        @Override public void onFontRequestFailed(final int reason) {
            dirty = true;
            Callback2 callback = callbackRef.get();
            if (callback != null) {
                callback.onFontUpdated();
            }
        }
    };
    private FontSource font;
    private boolean dirty = true;
    /**
     * Starts as a reference to null so that get can be called before any callback is set; the weak
     * reference does not keep the text view reachable.
     */
    private WeakReference<Callback2> callbackRef = new WeakReference<Callback2>(null);

    public FontTextPainter(Callback2 textView) {
        setCallback(textView);
    }

    private float measureTextWidth(CharSequence text) {
        if (text == null) {
            return 0;
        }
        return paint.measureText(text, 0, text.length());
    }

    public FontSource getFont() {
        return font;
    }

    public TextPaint getPaint() {
        return paint;
    }

    /**
     * The text is read only while dirty: measuring "ab" and then "abcd" with no setDirty call
     * between them returns the width of "ab" both times.
     */
    public float getTextWidth(final String text) {
        if (dirty) {
            measuredWidth = measureTextWidth(text);
            dirty = false;
        }
        return measuredWidth;
    }

    public void setCallback(Callback2 callback) {
        callbackRef = new WeakReference<Callback2>(callback);
    }

    public void setFont(FontSource font, Context context) {
        // Passing the same font object again returns with no requests or notifications. Passing
        // null still notifies but leaves dirty unchanged.
        if (this.font != font) {
            this.font = font;
            if (font != null) {
                font.requestFont(context, paint, fontCallback);
                Callback2 callback = callbackRef.get();
                if (callback != null) {
                    // The callback's drawable state is copied onto the paint between the font
                    // request and the font application.
                    paint.drawableState = callback.getState();
                }
                font.applyFont(context, paint, fontCallback);
                dirty = true;
            }
            Callback2 callback = callbackRef.get();
            if (callback != null) {
                callback.onFontUpdated();
                callback.onStateChange(callback.getState());
            }
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * font must already be set to a non-null value, or this throws NullPointerException.
     */
    public void refreshFont(Context context) {
        font.applyFont(context, paint, fontCallback);
    }

    public interface Callback2 {
        void onFontUpdated();
        int[] getState();
        boolean onStateChange(int[] state);
    }

}
