package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.Map;

/**
 * The base class for all objects which are capable of transforming a {@link String} containing some
 * text into a {@link BitMatrix}.
 */
public interface BarcodeWriter {
  /**
   * Implementations throw WriterException when the contents cannot be encoded in the given format.
   */
  BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException;
}
