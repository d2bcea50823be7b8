/*
 * Pairs an NTP response packet with the local time it was received, with equality defined over
 * both values.
 */
package app.telemetry;

import java.util.Arrays;

/**
 * A NTP response, comprising its content and the time at which it was received.
 */
public final class TimeSample {

  public final long receivedTime;
  public final NtpPacket response;

  public TimeSample(NtpPacket response, long receivedTime) {
    this.receivedTime = receivedTime;
    this.response = response;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    TimeSample that = (TimeSample) o;
    return receivedTime == that.receivedTime && response.equals(that.response);
  }

  @Override
  public final int hashCode() {
    // Combines the low 32 bits of receivedTime times 31 with the hash of the packet's buffer.
    int result = (int) receivedTime * 31;
    result = Arrays.hashCode(response.buf) + result;
    return result;
  }
}
