/*
 * Glide decoder that turns a ByteBuffer into a Bitmap, handing both the format check and the
 * decode to one Downsampler.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    private final Downsampler downsampler;

    public ByteBufferBitmapDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override // ResourceDecoder
    public Resource<Bitmap> decode(ByteBuffer byteBuffer, int width, int height, Options options) throws IOException {
        // Width and height pass straight through as the requested target size, and any IOException
        // from the Downsampler propagates to Glide.
        return this.downsampler.decode(byteBuffer, width, height, options);
    }

    @Override // ResourceDecoder
    public boolean handles(ByteBuffer byteBuffer, Options options) {
        // Options are ignored here; only the buffer itself decides whether this decoder is used.
        return this.downsampler.handles(byteBuffer);
    }
}
