/*
 * Callback that receives a bitmap when a recording succeeds.
 */
package unnamed;

import android.graphics.Bitmap;

public interface RecordSuccessListener {

    void onRecordSuccess(Bitmap gifBitmap);
}
