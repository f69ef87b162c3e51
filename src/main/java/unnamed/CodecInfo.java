/*
 * Reads a profile indication and a level from a configuration record and turns them into a dotted
 * codec string whose prefix depends on the profile. Only parse() creates instances, and it returns
 * null for any profile outside its switch.
 */
package unnamed;

public final class CodecInfo {

  public final int profile;
  public final int level;
  public final String codecString;

  private CodecInfo(final int profile, final int level, final String codecString) {
    this.profile = profile;
    this.level = level;
    this.codecString = codecString;
  }

  /**
   * Parses profile and level from a configuration record and builds the codec string.
   * Returns null for an unsupported profile.
   */
  public static CodecInfo parse(ParsableByteArray mhac) {
    mhac.skipBytes(2);
    int firstByteMhaCInfo = mhac.readUnsignedByte();
    // The third byte's upper seven bits are the profile. Its lowest bit becomes bit 5 of the
    // level, and the top five bits of the fourth byte fill bits 0 to 4. Example: bytes 0x10 and
    // 0x40 give profile 8 and level 8.
    int profileLevelIndication = firstByteMhaCInfo >> 1;
    int levelIdc = (firstByteMhaCInfo & 0x01) << 5 | (mhac.readUnsignedByte() >> 3 & 0x1F);

    String prefix;
    switch (profileLevelIndication) {
      case 4:
      case 5:
      case 7:
        prefix = "dvhe";
        break;
      case 8:
        prefix = "hev1";
        break;
      case 9:
        prefix = "avc3";
        break;
      default:
        return null;
    }

    // Only the level is padded to two digits; the profile is always a single digit here. Profile 8
    // with level 8 gives "hev1.08.08", and with level 12 gives "hev1.08.12".
    String codecString =
        prefix
            + ".0"
            + profileLevelIndication
            + (levelIdc < 10 ? ".0" : ".")
            + levelIdc;
    return new CodecInfo(profileLevelIndication, levelIdc, codecString);
  }
}
