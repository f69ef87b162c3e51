/*
 * Decodes GIF data arriving as an InputStream by reading the whole stream into memory and handing
 * a wrapped ByteBuffer to another decoder. canDecode accepts a stream only when the
 * animation-disabling option is off and the header parsers identify it as a GIF.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder {
    private final List<ImageHeaderParser> parsers;
    private final ResourceDecoder byteBufferDecoder;
    private final ObjectCache byteArrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder byteBufferDecoder, ObjectCache byteArrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean canDecode(Object source, DecodeOptions options) throws IOException {
        // Callers must pass an InputStream, since any other source fails the cast.
        return this.isGifStream((InputStream) source, options);
    }

    @Override
    public ImageResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        return this.decodeBytes((InputStream) source, width, height, options);
    }

    public ImageResource decodeBytes(InputStream source, int width, int height, DecodeOptions options) throws IOException {
        byte[] data = readStream(source);
        // A read failure yields null, which is passed on as no decoded resource.
        if (data == null) {
            return null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            return this.byteBufferDecoder.decode(byteBuffer, width, height, options);
        }
    }

    private static byte[] readStream(InputStream is) {
        // Reads in 16 KB chunks into a growing buffer, so the entire stream is held in memory at
        // once.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
        try {
            byte[] data = new byte[16384];

            int nRead;
            while((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();
        } catch (IOException e) {
            // Level 5 is Log.WARN, so the warning is logged only when that level is enabled for
            // this tag.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }

            return null;
        }

        return buffer.toByteArray();
    }

    public boolean isGifStream(InputStream is, DecodeOptions options) throws IOException {
        // When animation is disabled the stream is refused without its header being read.
        if ((Boolean) options.getValue(GifOptions.DISABLE_ANIMATION)) {
            return false;
        } else {
            ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(this.parsers, is, this.byteArrayPool);
            return type == ImageHeaderParser.ImageType.GIF;
        }
    }
}
