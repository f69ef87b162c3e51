/*
 * An edit text that accepts rich content committed by the keyboard. When the input method asks for
 * a connection, the view lists GIF as its accepted MIME type and wraps the connection so that
 * commits reach onCommitContent, which passes the content to the callback given to
 * setMediaCallback.
 */
package io.wondrous.sns.ui.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;

public class MediaEditText extends AppCompatEditText implements InputConnectionCompat.OnCommitContentListener {

    /**
     * This array is what the keyboard is told the field accepts, and it lists only GIF.
     */
    final String[] SUPPORTED_MIME_TYPES = new String[] { "image/gif" };

    private MediaCallback mCallback;

    public MediaEditText(Context context) {
        super(context);
    }

    public MediaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This returns true even when no callback is set, so the commit counts as handled and the
     * content is dropped.
     */
    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        if (mCallback != null) {
            mCallback.onMediaSent(inputContentInfo);
        }

        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        final InputConnection ic = super.onCreateInputConnection(editorInfo);
        // The MIME types go on the same editorInfo that is passed to the wrapper, which is how the
        // keyboard learns what content this field accepts.
        EditorInfoCompat.setContentMimeTypes(editorInfo, SUPPORTED_MIME_TYPES);

        return InputConnectionCompat.createWrapper(ic, editorInfo, this);
    }

    public void setMediaCallback(MediaCallback callback) {
        mCallback = callback;
    }

    public interface MediaCallback {
        void onMediaSent(InputContentInfoCompat inputContentInfo);
    }
}
