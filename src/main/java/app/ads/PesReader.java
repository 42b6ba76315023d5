/*
 * Holds state for reading an MPEG-2 program stream: a ScrAdjuster, a ByteReader, the last PTS, SCR
 * and timestamp values (all starting at TIME_UNSET) and three progress flags. Static helpers
 * decode a system clock reference and a big-endian int.
 */
package app.ads;

/** Facilitates the extraction of data from the MPEG-2 PES bitstream format. */
public final class PesReader {

  private static final int PES_SCR_DATA_LENGTH = 9;
  /**
   * Sentinel for a missing time, one above Long.MIN_VALUE.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  public final ScrAdjuster scrReader;
  public final ByteReader buffer;

  public long lastPts;
  public long lastScr;
  public long lastTimestamp;

  public boolean sawSync;
  public boolean sawHeader;
  public boolean sawEos;


  public PesReader() {
    scrReader = new ScrAdjuster();
    lastPts = TIME_UNSET;
    lastScr = TIME_UNSET;
    lastTimestamp = TIME_UNSET;
    buffer = new ByteReader();
  }

  /** Reads an SCR timestamp, returning the result. */
  public static long parseScrTimestamp(ByteReader shortBuffer) {
    long scrValue = 0L;
    int position = shortBuffer.position;
    // With fewer than nine readable bytes it returns TIME_UNSET without touching the position.
    if (shortBuffer.limit - position < PES_SCR_DATA_LENGTH) {
      return TIME_UNSET;
    } else {
      byte[] pesScrData = new byte[PES_SCR_DATA_LENGTH];
      shortBuffer.readBytes(pesScrData, 0, PES_SCR_DATA_LENGTH);
      // Restoring the position makes this a peek: the caller's reader is left where it was.
      shortBuffer.setPosition(position);
      int firstByte = pesScrData[0];
      if ((firstByte & 0xC4) != 0x44 // check marker_bits
          // Remaining marker bits
          || (pesScrData[2] & 0x04) != 0x04
          || (pesScrData[4] & 0x04) != 0x04
          || (pesScrData[5] & 0x01) != 0x01
          || (pesScrData[8] & 0x03) != 0x03) {
        return TIME_UNSET;
      }
      // The seven masked pieces fill bits 32 down to 0 with no overlap, giving a 33-bit value.
      scrValue |= (long) (firstByte & 0x38) << 27;
      scrValue |= (long) (firstByte & 0x03) << 28;
      scrValue |= (long) (pesScrData[1] & 0xFF) << 20;
      scrValue |= (pesScrData[2] & 0xF8L) << 12;
      scrValue |= (pesScrData[2] & 0x03L) << 13;
      scrValue |= (pesScrData[3] & 0xFFL) << 5;
      scrValue |= (pesScrData[4] & 0xF8L) >> 3;
      return scrValue;
    }
  }

  /**
   * Bytes i to i+3 are combined most significant first, so {0x01, 0x02, 0x03, 0x04} gives
   * 0x01020304; i+3 must lie inside the array.
   */
  public static final int readBigEndianInt(int i, byte[] imgDetails) {
    int high = (imgDetails[i] & 0xFF) << 24 | (imgDetails[i + 1] & 0xFF) << 16 | (imgDetails[i + 2] & 0xFF) << 8;
    return imgDetails[i + 3] & 0xFF | high;
  }
}
