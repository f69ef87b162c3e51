/*
 * Maps an audio format code and bit depth to an encoding value: codes 1 and 65534 go to
 * AudioUtil.getPcmEncoding, code 3 with 32 bits gives 4, anything else gives 0.
 */
package unnamed;

public final class EncodingMapper {
    private EncodingMapper() {
    }

    public static int mapEncoding(int audioFormat, int audioFormatResolution) {
        if (!(audioFormat == 1 || audioFormat == 65534)) {
            if (audioFormat != 3) {
                return 0;
            }
            return audioFormatResolution == 32 ? 4 : 0;
        }
        return AudioUtil.getPcmEncoding(audioFormatResolution);
    }
}
