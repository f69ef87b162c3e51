package unnamed;

/**
 * Builds a GalleryFilter: circular pictures or not.
 */
public class GalleryFilterBuilder {

    public GalleryFilter build(boolean circular) {
        return new GalleryFilter(circular);
    }
}
