package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A user's picture center-cropped to a rectangle with rounded corners (the radius in dp).
 */
public class RoundedAvatarDrawable extends CroppedBitmapDrawable {

    private final float radiusPx;

    public RoundedAvatarDrawable(Bitmap bitmap, float cornerRadiusDp) {
        super(bitmap);
        this.radiusPx = cornerRadiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected void drawShape(Canvas canvas) {
        canvas.drawRoundRect(rect, radiusPx, radiusPx, paint);
    }
}
