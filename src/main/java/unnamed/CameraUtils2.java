package unnamed;

import android.hardware.Camera;
import android.view.Surface;

import com.commonsware.cwac.camera.CameraHost;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils2 {

    /**
     * Computes the display orientation of the camera preview for the given
     * display rotation.
     *
     * @param info the camera info
     * @param rotation the rotation defined by Display.getRotation
     * @return the display orientation in degrees
     */
    public static int getDisplayOrientation(Camera.CameraInfo info, int rotation) {
        int degrees = 0;
        boolean needMirror = false;

        // Any value other than the four Surface constants leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                needMirror = true;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                needMirror = true;
                break;
        }

        // Only a front camera at ROTATION_90 or ROTATION_270 gets an extra 180 degrees.
        int mirror = (needMirror && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ? 180 : 0;

        // Adding 360 keeps the sum non-negative before %. For a front camera with orientation 270
        // at ROTATION_90: (270 - 90 + 360 + 180) % 360 = 0.
        return ((info.orientation - degrees + 360 + mirror) % 360);
    }

    /**
     * This method returns the required preview rotation
     *
     * @param info
     *          the cameraInfo
     * @param rotation
     *          the rotation defined by Display.getRotation
     * @param degreesOffset
     *          an offset you might add to the displayOrientation if you need
     *          the previewOrientation to be different.
     *
     * @return an int representing the preview rotation
     */
    public static int getPreviewOrientation(Camera.CameraInfo info, int rotation, int degreesOffset) {
        // The offset is added after the display orientation is computed, then wrapped back into
        // 0..359.
        return normalizeDegrees(getDisplayOrientation(info, rotation) + degreesOffset);
    }

    /**
     * This method returns the most appropriate preview size for the current
     * configuration, by trying to avoid stretch.
     *
     * @param rotation
     *          the desired camera rotation
     * @param containerWidth
     *          the container width
     * @param containerHeight
     *          the container height
     * @param parameters
     *          Camera's parameters, containing supported preview sizes
     *
     * @return the optimal size for camera preview
     */
    public static Camera.Size getOptimalPreviewSize(int rotation, int containerWidth, int containerHeight,
                                                    Camera.Parameters parameters) {
        // A tolerance of 0 never stops early, so every supported size is compared.
        return getOptimalPreviewSizeWithTolerance(rotation, containerWidth, containerHeight, parameters, 0);
    }

    /**
     * This method returns the most appropriate preview size for the current
     * configuration, by trying to avoid stretch. This method lets you specify
     * the tolerance which you'll accept for stretch (in terms of ratio).
     *
     * @param rotation
     *          the desired camera rotation
     * @param containerWidth
     *          the container width
     * @param containerHeight
     *          the container height
     * @param parameters
     *          Camera's parameters, containing supported preview sizes
     * @param tolerance
     *          the distorsion you're willing to tollerate (compared to the
     *          contianerWidth/containerHeight). Specified in terms of ratio
     *          and should be lesser than 1.
     * @return the optimal size for camera preview
     */
    public static Camera.Size getOptimalPreviewSizeWithTolerance(int rotation, int containerWidth, int containerHeight,
                                                                 Camera.Parameters parameters, double tolerance) {

        double desiredRatio = (double) containerWidth / (double) containerHeight;
        Camera.Size optimalSize = null;

        // Here rotation is in degrees, not a Surface constant; 90 and 270 swap the container sides
        // before the ratio is matched.
        if (rotation == 90 || rotation == 270) {
            desiredRatio = (double) containerHeight / (double) containerWidth;
        }
        // Try to find the preview with the best area and the closest ratio
        List<Camera.Size> spv = parameters.getSupportedPreviewSizes();
        // Sorts the supported list in place, largest area first. Only a strictly smaller
        // difference replaces the pick, so on equal ratios the larger size wins.
        Collections.sort(spv, Collections.reverseOrder(new AreaComparator()));
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : spv) {
            double ratio = (double) size.width / (double) size.height;
            double diff = ratio - desiredRatio;
            if (Math.abs(diff) < minDiff) {
                minDiff = Math.abs(diff);
                optimalSize = size;
            }
            // Stops at the first size, in area order, whose ratio difference is under the
            // tolerance.
            if (minDiff < tolerance) {
                break;
            }
        }
        // Null only when there are no supported preview sizes.
        return optimalSize;
    }

    public static Camera.Size getPictureSize(CameraHost host, Camera.Parameters parameters) {
        return getPictureSizeInRange(host, parameters, true);
    }
    public static Camera.Size getPictureSizeInRange(CameraHost host,
                                             Camera.Parameters parameters, boolean cap) {
        Camera.Size result=null;

        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            // With cap, sizes whose height lies outside host.m0().g() to host.m0().f() inclusive
            // are skipped.
            if (cap && (size.height > host.m0().f() ||
                    size.height < host.m0().g())) {
                continue;
            }

            if (result == null) {
                result = size;
            }
            else {
                int resultArea=result.width * result.height;
                int newArea=size.width * size.height;
                // Strictly greater, so among equal areas the first listed size is kept.
                if (newArea > resultArea) {
                    result=size;
                }
            }
        }

        // If no size passes the height cap, the search runs again with no cap; the result is null
        // only when there are no picture sizes at all.
        if (result == null && cap) {
            return getPictureSizeInRange(host, parameters, false);
        }

        return result;
    }

    private static class AreaComparator implements Comparator<Camera.Size> {
        public int compare(Camera.Size a, Camera.Size b) {
            int aArea = a.width * a.height;
            int bArea = b.width * b.height;

            if (aArea < bArea) {
                return -1;
            }
            if (aArea > bArea) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Normalizes any number to an int between 0 and 360.
     */
    public static int normalizeDegrees(int rotation) {
        // Expects input of -360 or more: -90 gives 270 and 450 gives 90.
        return (rotation + 360) % 360;
    }
}
