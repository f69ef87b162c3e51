package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.android.chatinput.CustomMeasurableLinearLayout;

/**
 * The chat screen's holder of its messages and its edit box (the media bar sizes its panels
 * against it).
 */
public class ChatMainHolder extends CustomMeasurableLinearLayout {

    public ChatMainHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMainHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
