package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A user's picture as a round avatar: center-cropped to a circle.
 */
public class AvatarDrawable extends CroppedBitmapDrawable {

    public AvatarDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    protected void drawShape(Canvas canvas) {
        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2f, paint);
    }
}
