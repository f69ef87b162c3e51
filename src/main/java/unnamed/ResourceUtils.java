package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Resource helpers: a drawable by id (vector drawables too), the keys of the search's zoom
 * levels, nearest first (the search preferences keep them), and the sizes of a full picture.
 */
public final class ResourceUtils {

    private static final List<String> ZOOM_LEVEL_KEYS = Collections.unmodifiableList(Arrays.asList(
            "wichro.zoom_near", "wichro.zoom_city", "wichro.zoom_state", "wichro.zoom_country", "wichro.zoom_world"));

    /** The sizes a full picture is served in (the suffix of its file name), smallest first. */
    public static final List<String> pictureResources = ImageDefaults.backgroundSuffixes;

    private ResourceUtils() {
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    public static List<String> getCachedList() {
        return ZOOM_LEVEL_KEYS;
    }
}
