package unnamed;

import android.graphics.Bitmap;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.User;

import belranix.res.R;

/**
 * Users' avatars: the URL of a user's picture thumbnail, the default picture of a user without a
 * picture of their own (by sex), and the image references of notifications.
 */
public final class AvatarUrlResolver {

    static final String THUMBNAIL_SUFFIX = "_tn80.jpg";

    private AvatarUrlResolver() {
    }

    /** True when the user has no picture of their own (none, or the server's default one). */
    public static boolean isDefaultPicture(User user) {
        return !user.hasProfilePic();
    }

    /** The default picture for the user's sex. */
    public static Bitmap getDefaultAvatar(User user) {
        switch (user.getSexInt()) {
            case User.SEX_MALE:
                return bitmap(BelranixApp.defaultMaleBitmap, R.drawable.default_male_tn65);
            case User.SEX_FEMALE:
                return bitmap(BelranixApp.defaultFemaleBitmap, R.drawable.default_female_tn65);
            default:
                return bitmap(BelranixApp.defaultUnknownBitmap, R.drawable.default_unknown_tn65);
        }
    }

    private static Bitmap bitmap(Bitmap loaded, int drawableRes) {
        return loaded != null ? loaded : ImageUtils.decodeResource(BelranixApp.getAppContext().getResources(), drawableRes);
    }

    /** The drawable of the default picture for the user's sex. */
    public static int getPlaceholderResId(User user) {
        switch (user.getSexInt()) {
            case User.SEX_MALE:
                return R.drawable.default_male_tn65;
            case User.SEX_FEMALE:
                return R.drawable.default_female_tn65;
            default:
                return R.drawable.default_unknown_tn65;
        }
    }

    /** The URL of the user's picture thumbnail, or null when the user has no picture URL. */
    public static String getAvatarUrl(User user) {
        String url = user.getPictureUrl();
        return url == null || url.isEmpty() ? null : url + THUMBNAIL_SUFFIX;
    }

    /**
     * True when a notification's image reference is an image of its own (it names its file type),
     * not the base URL of a user's picture that takes a size suffix.
     */
    public static boolean isAvatarId(String imageId) {
        if (imageId == null) {
            return false;
        }
        String name = imageId.toLowerCase(java.util.Locale.US);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif") || name.endsWith(".webp");
    }

    /** The URL of an image reference that is an image of its own. */
    public static String resolveUrl(String imageId) {
        return ImageUtils.fixImageUrl(imageId);
    }
}
