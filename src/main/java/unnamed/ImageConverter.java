/*
 * Converts images into one contiguous YUV byte buffer: a full luma block followed by interleaved
 * chroma bytes. convertImage chooses a path by the image's format code. It delegates to i420ToNv21
 * for a packed planar buffer and to yuv420ToNv21 for separate planes, returns an already packed
 * buffer as is, or converts a Bitmap pixel by pixel. useHeap picks heap or direct allocation
 * wherever a new buffer is made.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;
import android.os.Build;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.MlKitException;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ImageConverter {
   private static final ImageConverter INSTANCE = new ImageConverter();

   private ImageConverter() {
   }

   /**
    * A buffer with a backing array is returned unchanged; otherwise every byte up to the limit is
    * copied into a new heap buffer, which leaves the source positioned at its limit.
    */
   public static ByteBuffer ensureArray(ByteBuffer buffer) {
      if (buffer.hasArray()) {
         return buffer;
      } else {
         ((Buffer)buffer).rewind();
         byte[] bytes = new byte[buffer.limit()];
         buffer.get(bytes);
         return ByteBuffer.wrap(bytes);
      }
   }

   public static ImageConverter getInstance() {
      return INSTANCE;
   }

   /**
    * Treats the buffer as a luma block of four sixths of its length followed by two chroma blocks
    * of one sixth each; absolute get and put keep both positions where the rewind left them.
    */
   public static ByteBuffer i420ToNv21(ByteBuffer source, boolean useHeap) {
      ((Buffer)source).rewind();
      int size = source.limit();
      int chromaSize = size / 6;
      ByteBuffer result;
      if (useHeap) {
         result = ByteBuffer.allocate(size);
      } else {
         result = ByteBuffer.allocateDirect(size);
      }

      int index;
      for(index = 0; index < chromaSize * 4; ++index) {
         result.put(index, source.get(index));
      }

      // interleave the two chroma planes
      for(index = 0; index < chromaSize + chromaSize; ++index) {
         // Even output indices read from the first chroma block and odd ones from the second; with
         // chromaSize 2 (12 bytes), outputs 8 to 11 receive source bytes 8, 10, 9 and 11.
         result.put(chromaSize * 4 + index, source.get(chromaSize * 4 + index / 2 + index % 2 * chromaSize));
      }

      return result;
   }

   private static final void copyPlane(Image.Plane plane, int width, int height, byte[] output, int offset, int step) {
      ByteBuffer buffer = plane.getBuffer();
      ((Buffer)buffer).rewind();
      int rows = (buffer.limit() + plane.getRowStride() - 1) / plane.getRowStride();
      if (rows != 0) {
         // Columns scale with the plane's subsampling: for 640x480, a 480-row plane copies 640
         // samples per row, while a 240-row plane (height/rows = 2) copies 320.
         int columns = width / (height / rows);
         int rowStart = 0;

         for(int row = 0; row < rows; ++row) {
            int position = rowStart;

            for(int column = 0; column < columns; ++column) {
               // Output moves by step while the source moves by the pixel stride, so a step of 2
               // lets two chroma planes fill alternate bytes.
               output[offset] = buffer.get(position);
               offset += step;
               position += plane.getPixelStride();
            }

            rowStart += plane.getRowStride();
         }

      }
   }

   public ByteBuffer convertImage(VisionImage image, boolean useHeap) throws MlKitException {
      int format = image.getFormat();
      if (format != -1) {
         if (format != 17) {
            if (format != 35) {
               if (format != 842094169) {
                  throw new MlKitException("Unsupported image format", 13);
               } else {
                  return i420ToNv21(Preconditions.checkNotNull(image.getByteBuffer()), useHeap);
               }
            } else {
               return this.yuv420ToNv21(Preconditions.checkNotNull(image.getPlanes()), image.getWidth(), image.getHeight());
            }
         } else {
            return useHeap ? ensureArray(Preconditions.checkNotNull(image.getByteBuffer())) : Preconditions.checkNotNull(image.getByteBuffer());
         }
      } else {
         Bitmap bitmap = Preconditions.checkNotNull(image.getBitmap());
         Bitmap source = bitmap;
         // From API 26 a HARDWARE bitmap is copied to ARGB_8888, keeping its mutability, so
         // getPixels can read it.
         if (Build.VERSION.SDK_INT >= 26) {
            source = bitmap;
            if (bitmap.getConfig() == Bitmap.Config.HARDWARE) {
               source = bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable());
            }
         }

         int width = source.getWidth();
         int height = source.getHeight();
         int[] pixels = new int[width * height];
         source.getPixels(pixels, 0, width, 0, 0, width, height);
         int chromaRows = (int)Math.ceil(height / 2.0);
         // One chroma pair per 2x2 block, odd sizes rounded up: a 3x3 bitmap needs 9 luma bytes
         // plus 2*2*2 = 8 chroma bytes, 17 in all.
         int size = (int)Math.ceil(width / 2.0) * (chromaRows + chromaRows) + width * height;
         ByteBuffer buffer;
         if (useHeap) {
            buffer = ByteBuffer.allocate(size);
         } else {
            buffer = ByteBuffer.allocateDirect(size);
         }

         // full Y plane, followed by interleaved V and U samples
         int pixelIndex = 0;
         int yIndex = 0;
         int uvIndex = width * height;

         for(int row = 0; row < height; ++row) {
            for(int column = 0; column < width; ++column) {
               int color = pixels[pixelIndex];
               int red = color >> 16 & 255;
               int green = color >> 8 & 255;
               int blue = color & 255;
               // Fixed-point coefficients scaled by 256 with rounding; pure white gives Y =
               // ((220*255+128)>>8)+16 = 235 and U = V = 128. Results are capped at 255 but not
               // floored.
               int u = (red * -38 - green * 74 + blue * 112 + 128 >> 8) + 128;
               int v = (red * 112 - green * 94 - blue * 18 + 128 >> 8) + 128;
               buffer.put(yIndex, (byte)Math.min(255, (red * 66 + green * 129 + blue * 25 + 128 >> 8) + 16));
               ++yIndex;
               // pixelIndex runs across rows, but each even row starts at an even index, so pairs
               // land on even columns of even rows, V before U.
               if (row % 2 == 0 && pixelIndex % 2 == 0) {
                  buffer.put(uvIndex, (byte)Math.min(255, v));
                  ++uvIndex;
                  buffer.put(uvIndex, (byte)Math.min(255, u));
                  ++uvIndex;
               }

               ++pixelIndex;
            }
         }

         return buffer;
      }
   }

   public ByteBuffer yuv420ToNv21(Image.Plane[] planes, int width, int height) {
      int ySize = width * height;
      int size = ySize / 4 + ySize / 4 + ySize;
      byte[] output = new byte[size];
      ByteBuffer uBuffer = planes[1].getBuffer();
      ByteBuffer vBuffer = planes[2].getBuffer();
      int vPosition = vBuffer.position();
      int uLimit = uBuffer.limit();
      ((Buffer)vBuffer).position(vPosition + 1);
      ((Buffer)uBuffer).limit(uLimit - 1);
      int chromaSize = (ySize + ySize) / 4;
      // the V and U planes already overlap in NV21 order
      boolean interleaved;
      // With V's start moved forward one byte and U's end trimmed one byte, equal contents and
      // chromaSize - 2 remaining bytes mean the two planes hold the same bytes offset by one,
      // already in V,U order.
      if (vBuffer.remaining() == chromaSize - 2 && vBuffer.compareTo(uBuffer) == 0) {
         interleaved = true;
      } else {
         interleaved = false;
      }

      ((Buffer)vBuffer).position(vPosition);
      ((Buffer)uBuffer).limit(uLimit);
      if (interleaved) {
         planes[0].getBuffer().get(output, 0, ySize);
         ByteBuffer uPlane = planes[1].getBuffer();
         // Interleaved case: one leading V byte, then chromaSize - 1 bytes from the U plane; for
         // 4x2, byte 8 comes from V and bytes 9 to 11 from U. These relative gets advance the
         // plane buffers' positions.
         planes[2].getBuffer().get(output, ySize, 1);
         uPlane.get(output, ySize + 1, chromaSize - 1);
      } else {
         // Otherwise V samples fill even chroma offsets from ySize and U samples the odd ones from
         // ySize + 1.
         copyPlane(planes[0], width, height, output, 0, 1);
         copyPlane(planes[1], width, height, output, ySize + 1, 2);
         copyPlane(planes[2], width, height, output, ySize, 2);
      }

      return ByteBuffer.wrap(output);
   }
}
