package unnamed;

import dagger.internal.Preconditions;

/**
 * An {@link ImageResource} wrapping a byte array.
 */
public class ByteArrayResource implements ImageResource {

    private final byte[] true_image_resource_bytes;

    public ByteArrayResource(byte[] bytes) {
        true_image_resource_bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public Class getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        // Returns the backing array itself, so changes made by the caller affect this resource.
        return true_image_resource_bytes;
    }

    @Override
    public int getSize() {
        // The size is the array length in bytes.
        return true_image_resource_bytes.length;
    }

    @Override
    public void recycle() {
        // Nothing to do for a byte array
    }
}
