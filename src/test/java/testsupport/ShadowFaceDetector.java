package testsupport;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

/**
 * The platform face detector's native part ({@code android.media.FaceDetector}'s FFTEm library, a device part that
 * Robolectric lacks: there it finds no face), for a test that shows a face. A test applies it with
 * {@code @Config(shadows = ...)} and names the colour of the faces in its photos ({@link #faceColour}); the detector's
 * own {@code findFaces} then finds one face where a picture shows that colour: in the middle of the patch, its eyes
 * {@link #EYES_SHARE} of the patch's width apart, as confident as the patch is full. A picture without the colour
 * shows no face.
 */
@Implements(FaceDetector.class)
public class ShadowFaceDetector {

    /** The eye distance of a face, as a share of the face's width. */
    public static final float EYES_SHARE = 0.4f;

    /** The colour of a face in the test's photos; 0: none. */
    public static volatile int faceColour;

    private float confidence;
    private float midX;
    private float midY;
    private float eyesDist;

    @Implementation
    protected int fft_detect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1, count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (faceColour != 0 && near(pixels[y * width + x], faceColour)) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                    count++;
                }
            }
        }
        if (count == 0) {
            return 0;
        }
        float faceWidth = right - left + 1;
        confidence = count / (faceWidth * (bottom - top + 1));
        midX = (left + right + 1) / 2f;
        midY = (top + bottom + 1) / 2f;
        eyesDist = faceWidth * EYES_SHARE;
        return 1;
    }

    @Implementation
    protected void fft_get_face(FaceDetector.Face face, int i) {
        ReflectionHelpers.setField(face, "mConfidence", confidence);
        ReflectionHelpers.setField(face, "mMidPointX", midX);
        ReflectionHelpers.setField(face, "mMidPointY", midY);
        ReflectionHelpers.setField(face, "mEyesDist", eyesDist);
    }

    /** Alike within what a saved JPEG and a 16-bit copy change. */
    private static boolean near(int pixel, int colour) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 24
                && Math.abs(Color.green(pixel) - Color.green(colour)) < 24
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 24;
    }

    @Resetter
    public static void reset() {
        faceColour = 0;
    }
}
