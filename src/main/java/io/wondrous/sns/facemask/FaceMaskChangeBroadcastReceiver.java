/*
 * Carries a face-mask choice between components in an intent with a fixed action and two string
 * extras. getIntent builds the intent, and getIntentFilter matches it when a receiver is
 * registered. onReceive turns the intent back into a StickerConfig and passes it to the subclass's
 * onFaceMaskChanged.
 */
package io.wondrous.sns.facemask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.agora.tracker.bean.conf.StickerConfig;

import io.wondrous.sns.api.parse.model.FaceMaskSticker;

public abstract class FaceMaskChangeBroadcastReceiver extends BroadcastReceiver {

    private static String ACTION_FACE_MASK_CHANGED = "face_mask_changed";

    private static String EXTRA_FACE_MASK_NAME = "face_mask_name";

    private static String EXTRA_FACE_MASK_DIR = "face_mask_dir";

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION_FACE_MASK_CHANGED);
    }

    public static Intent getIntent(FaceMaskSticker sticker) {
        Intent intent = new Intent(ACTION_FACE_MASK_CHANGED);
        // With no sticker the extras are left out, and onReceive reads that as clearing the mask.
        if (sticker != null) {
            intent.putExtra(EXTRA_FACE_MASK_NAME, sticker.getName());
            intent.putExtra(EXTRA_FACE_MASK_DIR, sticker.getDir());
        }
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents with another action, or with no action, are ignored.
        if (action != null && action.equals(ACTION_FACE_MASK_CHANGED)) {
            String name = intent.getStringExtra(EXTRA_FACE_MASK_NAME);
            String dir = intent.getStringExtra(EXTRA_FACE_MASK_DIR);
            // Both extras must be present; if either is missing, the subclass gets
            // StickerConfig.NO_STICKER.
            if (name != null && dir != null) {
                onFaceMaskChanged(new StickerConfig(name, dir, "", null));
            } else {
                onFaceMaskChanged(StickerConfig.NO_STICKER);
            }
        }
    }

    protected abstract void onFaceMaskChanged(StickerConfig sticker);
}
