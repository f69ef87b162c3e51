/*
 * Converts between sRGB colour ints, CIE XYZ and CIE L* lightness, using the D65 white point
 * scaled so that white has Y = 100. Each channel is linearized to 0..100, then multiplied by the
 * sRGB-to-XYZ matrix, whose middle row alone gives luminance Y. yToLightness and lightnessToY map
 * between Y and L* in both directions.
 */
package unnamed;

import android.graphics.Color;
import androidx.core.graphics.ColorUtils;

final class LabColorUtils {
	
    static final float[][] xyzToLms = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f}
    };

    static final float[][] lmsToXyz = {
        {1.8620678f, -1.0112547f, 0.14918678f},
        {0.38752654f, 0.62144744f, -0.00897398f},
        {-0.0158415f, -0.03412294f, 1.0499644f}
    };

    static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    static final float[][] srgbToXyz = {
        {0.41233894f, 0.35762063f, 0.18051042f},
        {0.2126f, 0.7152f, 0.0722f},
        {0.01932141f, 0.11916382f, 0.9503448f}
    };

	private LabColorUtils() {
	}

    static int lightnessToArgb(float lightness) {
        // L* is clamped: values below 1 give black and values above 99 give white, before any cube
        // or division is computed.
        if (lightness < 1) return Color.BLACK;
        if (lightness > 99) return Color.WHITE;

        float fy = (lightness + 16) / 116.0f;
        // Above L* 8 the cube of fy is used, otherwise the linear segment. For L* 50, fy = 66/116
        // ≈ 0.569 and y ≈ 0.184.
        float y = lightness > 8 ? fy * fy * fy : lightness / 903.2963f;

        // x and z use the same fy as y, so the result is a neutral grey scaled by the white point.
        float x = fy * fy * fy > 0.008856452f ? fy * fy * fy : (fy * 116.0f - 16) / 903.2963f;

        float z = fy * fy * fy > 0.008856452f ? fy * fy * fy : (fy * 116.0f - 16) / 903.2963f;

        return ColorUtils.XYZToColor(x * whitePoint[0], y * whitePoint[1], z * whitePoint[2]);
    }

    static float argbToLightness(int argb) {
        return yToLightness(argbToY(argb));
    }

    static float yToLightness(float y) {
        y /= 100f;
        // Input Y is 0..100, divided to 0..1 first. 0.008856 is the CIE epsilon between the linear
        // and cube-root segments. For Y 18.4 the result is 116 × cbrt(0.184) − 16 ≈ 50.
        if (y <= 0.008856452f) {
            return y * 903.2963f;
        } else {
            return 116 * (float) Math.cbrt(y) - 16;
        }
    }

    static float lerp(float currentValue, float targetValue, float fraction) {
		return currentValue + (targetValue - currentValue) * fraction;
	}

    static float linearizeChannel(int channel) {
        // Maps a 0..255 sRGB channel to linear light scaled to 0..100; for example, 255 gives 100.
        float normalized = channel / 255.0f;
        float linearized = (normalized <= 0.04045f) ? (normalized / 12.92f) : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f);
        return linearized * 100.0f;
    }

    static void argbToXyz(int argb, float[] xyz) {
        float r = linearizeChannel(Color.red(argb));
        float g = linearizeChannel(Color.green(argb));
        float b = linearizeChannel(Color.blue(argb));

        xyz[0] = srgbToXyz[0][0] * r + srgbToXyz[0][1] * g + srgbToXyz[0][2] * b;
        xyz[1] = srgbToXyz[1][0] * r + srgbToXyz[1][1] * g + srgbToXyz[1][2] * b;
        xyz[2] = srgbToXyz[2][0] * r + srgbToXyz[2][1] * g + srgbToXyz[2][2] * b;
    }

    static float argbToY(int argb) {
        float r = linearizeChannel(Color.red(argb));
        float g = linearizeChannel(Color.green(argb));
        float b = linearizeChannel(Color.blue(argb));
        // Only the Y row of the matrix is applied, so X and Z are not computed.
        return r * srgbToXyz[1][0] + g * srgbToXyz[1][1] + b * srgbToXyz[1][2];
    }

    static float lightnessToY(float lightness) {
        // Inverse of yToLightness: L* 50 gives 100 × 0.569³ ≈ 18.4.
        return 100 * (lightness > 8 ? (float) Math.pow((lightness + 16.0) / 116.0, 3) : lightness / 903.2963f);
    }
}
