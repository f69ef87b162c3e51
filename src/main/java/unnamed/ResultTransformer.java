/*
 * Produces an ImageResource from a given ImageResource and Options.
 */
package unnamed;

public interface ResultTransformer {
    ImageResource transform(ImageResource imageResource, Options options);
}
