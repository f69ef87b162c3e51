package unnamed;

/**
 * The shared picture loader of the screens that load pictures by URL (a GalleryFilter with plain,
 * not circular, pictures).
 */
public final class ImageLoader {

    private static final GalleryFilter INSTANCE = new GalleryFilterBuilder().build(false);

    private ImageLoader() {
    }

    public static GalleryFilter getInstance() {
        return INSTANCE;
    }
}
