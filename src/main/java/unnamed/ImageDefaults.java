/*
 * Supplies fallback drawables and small helpers for profile images. getDefaultResource takes an
 * image name ending in a default_* marker and a size suffix, and looks the pair up in
 * defaultsByType, which a static block builds once. The suffix lists and the three get*ThumbSuffix
 * methods name the sizes callers ask for. rotateBitmap turns a decoded bitmap upright using its
 * file's EXIF orientation, and stripBackgroundSuffix cuts a name back at "_bg.jpg".
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belranix.res.R;

public class ImageDefaults {

	/**
	 * Public and mutable. It holds six sizes but not "_tn124.jpg" or "_tn248.jpg", which
	 * getLargeThumbSuffix returns.
	 */
	public static List<String> thumbSuffixes = new ArrayList<String>();
	static{
		thumbSuffixes.add("_tn32.jpg");
		thumbSuffixes.add("_tn50.jpg");
		thumbSuffixes.add("_tn65.jpg");
		thumbSuffixes.add("_tn80.jpg");
		thumbSuffixes.add("_tn.jpg");
		thumbSuffixes.add("_tn320.jpg");
	}

	/**
	 * "_bg.jpg" has no entry in any defaults map, so getDefaultResource returns null for it.
	 */
	static List<String> backgroundSuffixes = new ArrayList<String>();
	static {
		backgroundSuffixes.add("_bg50.jpg");
		backgroundSuffixes.add("_bg160.jpg");
		backgroundSuffixes.add("_bg320.jpg");
		backgroundSuffixes.add("_bg.jpg");
	}
	
	/**
	 * The outer key is the marker getDefaultResource matches; the inner map goes from size suffix
	 * to drawable id.
	 */
	private static final Map<String, Map<String, Integer>> defaultsByType;

	static {

		defaultsByType = new HashMap<String, Map<String, Integer>>();

		// Several sizes share art. "_tn50.jpg" and "_bg50.jpg" use the tn65 drawable; "_tn80.jpg",
		// "_tn124.jpg" and "_bg160.jpg" use the tn drawable; "_tn248.jpg", "_tn320.jpg" and
		// "_bg320.jpg" use the bg320 drawable. The female and unknown maps follow the same
		// pattern.
		Map<String, Integer> defaultProfileMale = new HashMap<String, Integer>();
		defaultProfileMale.put("_tn32.jpg", R.drawable.default_male_tn32);
		defaultProfileMale.put("_tn50.jpg", R.drawable.default_male_tn65);
		defaultProfileMale.put("_tn65.jpg", R.drawable.default_male_tn65);
		defaultProfileMale.put("_tn.jpg", R.drawable.default_male_tn);
		defaultProfileMale.put("_tn124.jpg", R.drawable.default_male_tn);
		defaultProfileMale.put("_tn80.jpg", R.drawable.default_male_tn);
		defaultProfileMale.put("_tn248.jpg", R.drawable.default_male_bg320);
		
		defaultProfileMale.put("_bg50.jpg", R.drawable.default_male_tn65);
		defaultProfileMale.put("_bg160.jpg", R.drawable.default_male_tn);
		defaultProfileMale.put("_bg320.jpg", R.drawable.default_male_bg320);
		defaultProfileMale.put("_tn320.jpg", R.drawable.default_male_bg320);
		
		defaultsByType.put("default_male", defaultProfileMale);

		Map<String, Integer> defaultProfileFemale = new HashMap<String, Integer>();
		defaultProfileFemale.put("_tn32.jpg", R.drawable.default_female_tn32);
		defaultProfileFemale.put("_tn50.jpg", R.drawable.default_female_tn65);
		defaultProfileFemale.put("_tn65.jpg", R.drawable.default_female_tn65);
		defaultProfileFemale.put("_tn.jpg", R.drawable.default_female_tn);
		defaultProfileFemale.put("_tn124.jpg", R.drawable.default_female_tn);
		defaultProfileFemale.put("_tn80.jpg", R.drawable.default_female_tn);
		defaultProfileFemale.put("_tn248.jpg", R.drawable.default_female_bg320);
		
		defaultProfileFemale.put("_bg50.jpg", R.drawable.default_female_tn65);
		defaultProfileFemale.put("_bg160.jpg", R.drawable.default_female_tn);
		defaultProfileFemale.put("_bg320.jpg", R.drawable.default_female_bg320);
		defaultProfileFemale.put("_tn320.jpg", R.drawable.default_female_bg320);
		defaultsByType.put("default_female", defaultProfileFemale);

		Map<String, Integer> defaultProfileUnknown = new HashMap<String, Integer>();
		defaultProfileUnknown.put("_tn32.jpg", R.drawable.default_unknown_tn32);
		defaultProfileUnknown.put("_tn50.jpg", R.drawable.default_unknown_tn65);
		defaultProfileUnknown.put("_tn65.jpg", R.drawable.default_unknown_tn65);
		defaultProfileUnknown.put("_tn.jpg", R.drawable.default_unknown_tn);
		defaultProfileUnknown.put("_tn124.jpg", R.drawable.default_unknown_tn);
		defaultProfileUnknown.put("_tn80.jpg", R.drawable.default_unknown_tn);
		defaultProfileUnknown.put("_tn248.jpg", R.drawable.default_unknown_bg320);
		
		defaultProfileUnknown.put("_bg50.jpg", R.drawable.default_unknown_tn65);
		defaultProfileUnknown.put("_bg160.jpg", R.drawable.default_unknown_tn);
		defaultProfileUnknown.put("_bg320.jpg", R.drawable.default_unknown_bg320);
		defaultProfileUnknown.put("_tn320.jpg", R.drawable.default_unknown_bg320);
		defaultsByType.put("default_unknown", defaultProfileUnknown);
		
		// Pending profiles reuse the same drawables as the matching non-pending ones.
		Map<String, Integer> defaultProfilePendingMale = new HashMap<String, Integer>();
		defaultProfilePendingMale.put("_tn32.jpg", R.drawable.default_male_tn32);
		defaultProfilePendingMale.put("_tn50.jpg", R.drawable.default_male_tn65);
		defaultProfilePendingMale.put("_tn65.jpg", R.drawable.default_male_tn65);
		defaultProfilePendingMale.put("_tn.jpg", R.drawable.default_male_tn);
		defaultProfilePendingMale.put("_tn124.jpg", R.drawable.default_male_tn);
		defaultProfilePendingMale.put("_tn80.jpg", R.drawable.default_male_tn);
		defaultProfilePendingMale.put("_tn248.jpg", R.drawable.default_male_bg320);
		
		defaultProfilePendingMale.put("_bg50.jpg", R.drawable.default_male_tn65);
		defaultProfilePendingMale.put("_bg160.jpg", R.drawable.default_male_tn);
		defaultProfilePendingMale.put("_bg320.jpg", R.drawable.default_male_bg320);
		defaultProfilePendingMale.put("_tn320.jpg", R.drawable.default_male_bg320);
		defaultsByType.put("default_pending_male", defaultProfilePendingMale);
		
		Map<String, Integer> defaultProfilePendingFemale = new HashMap<String, Integer>();
		defaultProfilePendingFemale.put("_tn32.jpg", R.drawable.default_female_tn32);
		defaultProfilePendingFemale.put("_tn50.jpg", R.drawable.default_female_tn65);
		defaultProfilePendingFemale.put("_tn65.jpg", R.drawable.default_female_tn65);
		defaultProfilePendingFemale.put("_tn.jpg", R.drawable.default_female_tn);
		defaultProfilePendingFemale.put("_tn124.jpg", R.drawable.default_female_tn);
		defaultProfilePendingFemale.put("_tn80.jpg", R.drawable.default_female_tn);
		defaultProfilePendingFemale.put("_tn248.jpg", R.drawable.default_female_bg320);
		
		defaultProfilePendingFemale.put("_bg50.jpg", R.drawable.default_female_tn65);
		defaultProfilePendingFemale.put("_bg160.jpg", R.drawable.default_female_tn);
		defaultProfilePendingFemale.put("_bg320.jpg", R.drawable.default_female_bg320);
		defaultProfilePendingFemale.put("_tn320.jpg", R.drawable.default_female_bg320);
		defaultsByType.put("default_pending_female", defaultProfilePendingFemale);
		
		Map<String, Integer> defaultProfilePendingUnknown = new HashMap<String, Integer>();
		defaultProfilePendingUnknown.put("_tn32.jpg", R.drawable.default_unknown_tn32);
		defaultProfilePendingUnknown.put("_tn50.jpg", R.drawable.default_unknown_tn65);
		defaultProfilePendingUnknown.put("_tn65.jpg", R.drawable.default_unknown_tn65);
		defaultProfilePendingUnknown.put("_tn.jpg", R.drawable.default_unknown_tn);
		defaultProfilePendingUnknown.put("_tn124.jpg", R.drawable.default_unknown_tn);
		defaultProfilePendingUnknown.put("_tn80.jpg", R.drawable.default_unknown_tn);
		defaultProfilePendingUnknown.put("_tn248.jpg", R.drawable.default_unknown_bg320);
		
		defaultProfilePendingUnknown.put("_bg50.jpg", R.drawable.default_unknown_tn65);
		defaultProfilePendingUnknown.put("_bg160.jpg", R.drawable.default_unknown_tn);
		defaultProfilePendingUnknown.put("_bg320.jpg", R.drawable.default_unknown_bg320);
		defaultProfilePendingUnknown.put("_tn320.jpg", R.drawable.default_unknown_bg320);
		// This key and the string tested in getDefaultResource are spelled alike, and they must
		// stay alike for the lookup to find this map.
		defaultsByType.put("default_pendign_unknown", defaultProfilePendingUnknown);
		
	}

	/**
	 * Returns null for an empty name, a name without "default", a name whose ending matches no
	 * marker, or a suffix missing from the map. The marker must end the name: a name ending in
	 * "default_female" with "_tn50.jpg" gives default_female_tn65, while the name
	 * "default_female_tn.jpg" gives null.
	 */
	public static Integer getDefaultResource(String imageName, String suffix) {
		if (!StringUtils2.isEmpty(imageName) && imageName.contains("default")) {
			if (imageName.endsWith("default_male")) {
				return defaultsByType.get("default_male").get(suffix);
			} else if (imageName.endsWith("default_female")) {
				return defaultsByType.get("default_female").get(suffix);
			} else if (imageName.endsWith("default_unknown")) {
				return defaultsByType.get("default_unknown").get(suffix);
			} else if (imageName.endsWith("default_pending_male")) {
				return defaultsByType.get("default_pending_male").get(suffix);
			} else if (imageName.endsWith("default_pending_female")) {
				return defaultsByType.get("default_pending_female").get(suffix);
			} else if (imageName.endsWith("default_pendign_unknown")) {
				return defaultsByType.get("default_pendign_unknown").get(suffix);
			}
		}
		
		return null;
	}

	
	/**
	 * Reads the EXIF orientation from imgFile; if that read fails, the orientation stays undefined
	 * and the input bitmap comes back as is. A file with no orientation tag reads as normal, which
	 * still builds a copy with an identity matrix.
	 */
	public static Bitmap rotateBitmap(File imgFile, Bitmap image, boolean recycleOriginal){
		if(image == null){
			return null;
		}
		
		int orientation = ExifInterface.ORIENTATION_UNDEFINED;
		try {
			ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
		}  //silent fail
		
		// Only the three rotation values change the matrix; every other value, including the
		// mirrored orientations, leaves it as identity.
		if(orientation != ExifInterface.ORIENTATION_UNDEFINED){
			Matrix matrix = new Matrix();
		    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
		        matrix.postRotate(90);
		    }
		    else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
		        matrix.postRotate(180);
		    }
		    else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
		        matrix.postRotate(270);
		    }
		    
		    Bitmap newImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            // createBitmap can return the same object, so the original is recycled only when a new
            // bitmap was made.
            if (recycleOriginal && newImage != image) {
                image.recycle();
            }
		    image = newImage;
		}
		return image;
	}
    
	
	/**
	 * Extra-high-density screens get larger files: true gives "_tn248.jpg" and false "_tn124.jpg".
	 * The medium and small pickers work the same way, so "_tn65.jpg" is the medium size on normal
	 * screens and the small size on XHDPI.
	 */
	public static String getLargeThumbSuffix(boolean isXHDPI) {
    	return isXHDPI ? "_tn248.jpg" : "_tn124.jpg";
    }
    
    public static String getMediumThumbSuffix(boolean isXHDPI) {
    	return isXHDPI  ? "_tn80.jpg" : "_tn65.jpg";
    }
    
    public static String getSmallThumbSuffix(boolean isXHDPI) {
    	return isXHDPI ? "_tn65.jpg" : "_tn32.jpg";
    }

	/**
	 * Cuts at the first "_bg.jpg" anywhere in the name, so "abc_bg.jpg" becomes "abc". Sized forms
	 * such as "_bg320.jpg" are left alone, and imageName must not be null.
	 */
	public static String stripBackgroundSuffix(String imageName) {
		if (imageName.contains("_bg.jpg")) {
			imageName = imageName.substring(0, imageName.indexOf("_bg.jpg"));
		}
		return imageName;
	}
}
