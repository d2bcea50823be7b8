package app.telemetry;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/** An NTP timestamp in seconds and fractional seconds, encoded as 64-bit fixed-point. */
public final class NtpTimestamp implements Serializable, Comparable {

  public SimpleDateFormat dateFormat;
  public final long value;

  /**
   * @param value The timestamp value, encoded as seconds * 2^32 + fractionalSeconds.
   */
  public NtpTimestamp(long value) {
    this.value = value;
  }

  /**
   * Converts an NTP timestamp to milliseconds.
   *
   * @param time64 An NTP timestamp.
   * @return The corresponding time in milliseconds since the epoch.
   */
  public static long toMillis(long time64) {
    // Example: 0x83AA7E80_80000000 has 2208988800 seconds with the top bit set, which gives 0 ms,
    // plus a fraction of 500 ms, so 500.
    long intPart = time64 >>> 32;
    long fracPart = time64 & 0xffffffffL;
    // A clear most-significant bit of the seconds selects the era starting in 2036.
    return (intPart & 0xffffffffL) * 1000L
        + ((intPart & 0x80000000L) == 0L ? 2085978496000L : -2208988800000L)
        + Math.round(fracPart * 1000.0 / 4.294967296E09);
  }

  @Override
  public final int compareTo(Object other) {
    NtpTimestamp that = (NtpTimestamp) other;
    // Long.compare is signed, so values with the top bit of the seconds set sort below those
    // without.
    return Long.compare(this.value, that.value);
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof NtpTimestamp && this.value == ((NtpTimestamp) o).value;
  }

  @Override
  public final int hashCode() {
    // Folds the high and low 32 bits together, consistent with equals on value.
    return (int) (value ^ (value >>> 32));
  }

  @Override
  public final String toString() {
    // Output is eight hex digits, a dot, and eight hex digits; 0x83AA7E80_80000000 prints as
    // "83aa7e80.80000000".
    StringBuilder sb = new StringBuilder();
    long fracPart = 0xffffffffL & value;
    long wholePart = (value >> 32) & 0xffffffffL;
    String hexValue = Long.toHexString(wholePart);
    for (int i = hexValue.length(); i < 8; i++) {
      sb.append('0');
    }
    sb.append(hexValue);
    sb.append('.');
    hexValue = Long.toHexString(fracPart);
    for (int i = hexValue.length(); i < 8; i++) {
      sb.append('0');
    }
    sb.append(hexValue);
    return sb.toString();
  }
}
