/*
 * Decoder that turns a frame source into a pooled bitmap resource. Both interface methods cast the
 * source to ResourceData, so any other type throws ClassCastException.
 */
package unnamed;

public final class FrameBitmapDecoder implements ResourceDecoder {
   private final BitmapPool bitmapPool;

   public FrameBitmapDecoder(BitmapPool bitmapPool) {
      this.bitmapPool = bitmapPool;
   }

   @Override
   public boolean canDecode(Object source, DecodeOptions options) {
      return this.isSupported((ResourceData) source, options);
   }

   @Override
   public ImageResource decode(Object source, int width, int height, DecodeOptions options) {
      return this.decodeFrame((ResourceData) source, width, height, options);
   }

   /**
    * Width, height and options are ignored; each call consumes the source's next frame.
    */
   public ImageResource decodeFrame(ResourceData source, int width, int height, DecodeOptions options) {
      return BitmapResource.obtain(source.getNextFrame(), this.bitmapPool);
   }

   /**
    * Accepts every source and options.
    */
   public boolean isSupported(ResourceData source, DecodeOptions options) {
      return true;
   }
}
