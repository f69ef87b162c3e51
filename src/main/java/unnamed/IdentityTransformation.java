/*
 * A singleton transformation that changes nothing: b returns the input resource for any width and
 * height, and a writes nothing into the given MessageDigest.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation implements gwd {

    /**
     * Typed as gwd, so getInstance casts it back; the cast holds because this field only ever
     * holds this class.
     */
    private static final gwd INSTANCE = new IdentityTransformation();

    private IdentityTransformation() {
    }

    public static IdentityTransformation getInstance() {
        return (IdentityTransformation) IdentityTransformation.INSTANCE;
    }

    @Override
    public void a(MessageDigest digest) {
    }

    @Override
    public ImageResource b(Context context, ImageResource resource, int outWidth, int outHeight) {
        return resource;
    }
}
