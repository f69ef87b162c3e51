package unnamed;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.drm.DrmInitData;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class Ac4Util {

  // Twice the target bit rate in kbit/s, by the header's 5-bit RATE code (ETSI TS 102 114);
  // a code past the end gives no bit rate.
  private static final int[] SAMPLE_RATES = {
    64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280, 1536, 1920, 2048,
    2304, 2560, 2688, 2816, 2822, 2944, 3072
  };
  // Sample rate in Hz by the header's 4-bit SFREQ code (ETSI TS 102 114); -1 where it is invalid.
  private static final int[] CHANNEL_MAP = {
    -1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1
  };
  private static final int[] CHANNEL_COUNTS = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};

  /**
   * Reads a size field from the frame header. The header layout depends on the first byte of the
   * frame.
   */
  public static int getSampleCount(byte[] data) {
    boolean uses14BitPerWord = false;
    int size;
    if (data[0] == (byte) 0xFE) {
      size = ((data[4] & 0x03) << 12 | (data[7] & 0xFF) << 4 | (data[6] & 0xF0) >> 4) + 1;
    } else if (data[0] == (byte) 0xFF) {
      size = ((data[7] & 0x03) << 12 | (data[6] & 0xFF) << 4 | (data[9] & 0x3C) >> 2) + 1;
      uses14BitPerWord = true;
    } else if (data[0] == 0x1F) {
      size = ((data[6] & 0x03) << 12 | (data[7] & 0xFF) << 4 | (data[8] & 0x3C) >> 2) + 1;
      uses14BitPerWord = true;
    } else {
      size = ((data[5] & 0x03) << 12 | (data[6] & 0xFF) << 4 | (data[7] & 0xF0) >> 4) + 1;
    }
    // 14 bits of payload are stored in every 16-bit word.
    return uses14BitPerWord ? size * 16 / 14 : size;
  }

  private static BitReader createBitReader(byte[] data) {
    // Frames starting with 0x7F are read as they are.
    if (data[0] == 0x7F) {
      return new BitReader(data);
    }

    data = Arrays.copyOf(data, data.length);
    if (isByteSwapped(data)) {
      for (int i = 0; i < data.length - 1; i += 2) {
        byte temp = data[i];
        data[i] = data[i + 1];
        data[i + 1] = temp;
      }
    }

    BitReader bitReader = new BitReader(data);
    if (data[0] == 0x1F) {
      // Pack the low 14 bits of every 16-bit word together.
      BitReader wordReader = new BitReader(data);
      while (wordReader.bitsLeft() >= 16) {
        wordReader.skipBits(2);
        bitReader.putInt(wordReader.readBits(14), 14);
      }
    }
    bitReader.reset(data);

    return bitReader;
  }

  /**
   * Returns whether the bytes of each 16-bit word of the frame must be swapped before reading.
   *
   * @param data Frame including the header.
   */
  private static boolean isByteSwapped(byte[] data) {
    return data[0] == (byte) 0xFE || data[0] == (byte) 0xFF;
  }

  public static boolean isSyncWord(int word) {
    return (word == 2147385345 /* 0x7FFE8001 */)
        || (word == -25230976 /* 0xFE7F0180 */)
        || (word == 536864768 /* 0x1FFFE800 */)
        || (word == -14745368 /* 0xFF1F00E8 */);
  }

  public static int getFrameSizeFromBuffer(ByteBuffer buffer) {
    int position = buffer.position();

    int high;
    int low;
    byte first = buffer.get(position);
    if (first == (byte) 0xFE) {
      high = (buffer.get(position + 5) & 0x01) << 6;
      low = buffer.get(position + 4) & 0xFC;
    } else if (first == (byte) 0xFF) {
      high = (buffer.get(position + 4) & 0x07) << 4;
      low = buffer.get(position + 7) & 0x3C;
    } else if (first == 0x1F) {
      high = (buffer.get(position + 5) & 0x07) << 4;
      low = buffer.get(position + 6) & 0x3C;
    } else {
      high = (buffer.get(position + 4) & 0x01) << 6;
      low = buffer.get(position + 5) & 0xFC;
    }
    return ((low >> 2 | high) + 1) * 32;
  }

  public static int getFrameSize(byte[] data) {
    int high;
    int low;
    if (data[0] == (byte) 0xFE) {
      high = (data[5] & 0x01) << 6;
      low = data[4] & 0xFC;
    } else if (data[0] == (byte) 0xFF) {
      high = (data[4] & 0x07) << 4;
      low = data[7] & 0x3C;
    } else if (data[0] == 0x1F) {
      high = (data[5] & 0x07) << 4;
      low = data[6] & 0x3C;
    } else {
      high = (data[4] & 0x01) << 6;
      low = data[5] & 0xFC;
    }
    return ((low >> 2 | high) + 1) * 32;
  }

  public static Format createAudioFormat(
      byte[] syncframe, String trackId, String language, DrmInitData drmInitData) {
    BitReader bitReader = createBitReader(syncframe);
    bitReader.skipBits(60);
    int channelConfig1 = bitReader.readBits(6);
    int channelCount = CHANNEL_COUNTS[channelConfig1];
    int channelConfig2 = bitReader.readBits(4);
    int channelMask = CHANNEL_MAP[channelConfig2];
    int frameRateIndex = bitReader.readBits(5);
    int sampleRate =
        frameRateIndex >= SAMPLE_RATES.length
            ? Format.NO_VALUE
            : SAMPLE_RATES[frameRateIndex] * 1000 / 2;

    bitReader.skipBits(10);
    int extraChannel = bitReader.readBits(2) > 0 ? 1 : 0;
    channelCount += extraChannel;

    return Format.s(
        trackId,
        "audio/vnd.dts",
        null,
        sampleRate,
        Format.NO_VALUE,
        channelCount,
        channelMask,
        null,
        drmInitData,
        0,
        language);
  }

  private Ac4Util() {}
}
