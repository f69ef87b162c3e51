package unnamed;

import android.graphics.Bitmap;

import com.belranix.android.connector.pictureupload.PictureUploadAtom;

import java.util.Locale;

/**
 * What the picture upload log reports about one upload: the picture (atom) and its bitmap, where it
 * goes, when it started, its status and why it failed.
 */
public class UploadInfo {

    public final PictureUploadAtom atom;
    public String uploadUrl;
    /** When the upload started, in ms; -1 when unknown. */
    public long startTime;
    public int status;
    public int bitmapWidth;
    public int bitmapHeight;
    public String bitmapInfo;
    public String failureReason;

    public UploadInfo(PictureUploadAtom atom) {
        this.atom = atom;
        this.startTime = System.currentTimeMillis();
    }

    /** Takes the size and pixel format of the bitmap being sent. */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            bitmapInfo = String.valueOf(bitmap.getConfig());
        }
    }

    /** The part of the event name that tells the kind of upload, e.g. ".chat"; empty when unknown. */
    public String getEventSuffix() {
        if (atom == null || atom.getUploadType() == null) {
            return "";
        }
        return "." + atom.getUploadType().name().toLowerCase(Locale.US);
    }
}
