package unnamed;

/**
 * Utility class for interpolating colors. The color channels are interpolated
 * in linear space rather than in sRGB space.
 */
public class ColorInterpolator
{
	/**
	 * Convert a normal SRGB channel value to linear RGB.
	 * 
	 * @param fltSRGBChannel the normalized SRGB channel color value
	 * @return the value in linear space
	 */
	private static float toLinear(float fltSRGBChannel)
	{
		// Decodes sRGB. Below the threshold the curve is a straight line. For example, 0.5 gives
		// ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214.
		if (fltSRGBChannel <= 0.04045f)
		{
			return fltSRGBChannel / 12.92f;
		}

		return (float) Math.pow((fltSRGBChannel + 0.055f) / 1.055f, 2.4f);
	}

	/**
	 * Convert a value from linear RGB to sRGB space
	 * 
	 * @param fltLinearChannel the channel value in linear space to convert to sRGB
	 * @return the value in sRGB space instead, normalized from 0 to 1.
	 */
	private static float toSrgb(float fltLinearChannel)
	{
		// Inverse of toLinear, so 0.214 maps back to about 0.5.
		if (fltLinearChannel <= 0.0031308f)
		{
			return 12.92f * fltLinearChannel;
		}

		return (float) (1.055f * Math.pow(fltLinearChannel, 1.0f / 2.4f) - 0.055f);
	}

	/**
	 * Interpolates between two ARGB colors. The red, green and blue channels are
	 * blended in linear space, the alpha channel directly.
	 * 
	 * @param fltPercentage from the starting color to the ending color. A value of 0 gives the 
	 * starting color and 1 gives the ending color.
	 * @param nColorStart the color at fltPercentage of 0
	 * @param nColorEnd the color at fltPercentage of 1
	 * @return the blended color.
	 */
	public static int interpolate(float fltPercentage, int nColorStart, int nColorEnd)
	{
		// Equal colors are returned unchanged, which skips the round trip and its rounding.
		if (nColorStart == nColorEnd) return nColorStart;

		// alpha is interpolated directly, without converting to linear space
		float fltStartAlpha = (float) ((nColorStart >> 24) & 0xff) / 255f;
		float fltStartRed = toLinear((float) ((nColorStart >> 16) & 0xff) / 255f);
		float fltStartGreen = toLinear((float) ((nColorStart >> 8) & 0xff) / 255f);
		float fltStartBlue = toLinear((float) (nColorStart & 0xff) / 255f);

		float fltEndRed = toLinear((float) ((nColorEnd >> 16) & 0xff) / 255f);
		float fltEndGreen = toLinear((float) ((nColorEnd >> 8) & 0xff) / 255f);
		float fltEndBlue = toLinear((float) (nColorEnd & 0xff) / 255f);

		
		// Blending happens in linear space. Halfway between red 0 and 255 is linear 0.5, which
		// becomes about 188 rather than 128.
		float fltTransitionRed = 255f * toSrgb(fltStartRed + (fltEndRed - fltStartRed) * fltPercentage);
		float fltTransitionGreen = 255f * toSrgb(fltStartGreen + (fltEndGreen - fltStartGreen) * fltPercentage);
		float fltTransitionBlue = 255f * toSrgb(fltStartBlue + (fltEndBlue - fltStartBlue) * fltPercentage);

		// not gamma corrected
		float fltTransitionAlpha = fltStartAlpha + ((float) ((nColorEnd >> 24) & 0xff) / 255f - fltStartAlpha) * fltPercentage;

		// Keep fltPercentage within 0 to 1. Channels are ORed in without masking, so a value
		// outside 0..255 would spill into the neighboring channel's bits.
		return (Math.round(fltTransitionAlpha * 255f) << 24) | (Math.round(fltTransitionRed) << 16) | (Math.round(fltTransitionGreen) << 8) | Math.round(fltTransitionBlue);
	}
}
