package app.telemetry;

import app.net.DatagramSocketFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Requests time samples from an NTP server over UDP.
 */
public final class NtpClient {

  public static final DatagramSocketFactory DEFAULT_LOCK = new DatagramSocketFactory();

  public int timeoutMillis;
  public DatagramSocket socket;
  public boolean connected;
  public DatagramSocketFactory lock;
  public int clientMode;

  /**
   * Sends a request packet and returns a sample from the time server.
   *
   * @param inetAddress The address of the server.
   * @return A time sample holding the response and the time it was received.
   * @throws IOException If an error occurs sending to or receiving from the server, or the
   *     response does not echo the request's transmit time.
   */
  public final TimeSample requestTime(InetAddress inetAddress) throws IOException {
    // The socket is opened once and reused; timeoutMillis applies only when it is opened, so later
    // changes have no effect.
    if (!connected) {
      socket = new DatagramSocket();
      socket.setSoTimeout(timeoutMillis);
      connected = true;
    }

    NtpPacket request = new NtpPacket();
    // Bits 0-2 of the first byte: mode 3; bits 3-5: clientMode.
    request.buf[0] = (byte) (request.buf[0] & 0xf8 | 3);
    request.buf[0] = (byte) (request.buf[0] & 0xc7 | (clientMode & 7) << 3);

    DatagramPacket requestPacket = request.getDatagramPacket();
    requestPacket.setAddress(inetAddress);
    // 123 is the standard NTP port.
    requestPacket.setPort(123);

    NtpPacket response = new NtpPacket();
    DatagramPacket responsePacket = response.getDatagramPacket();

    final long currentTimeMs = System.currentTimeMillis();
    // Before 2036 the seconds are counted from 1900 with the most-significant bit set.
    final boolean isEra1 = currentTimeMs < 2085978496000L;
    // Example: at Unix time 0, epochMs is 2208988800000, so the seconds are 2208988800
    // (0x83AA7E80) and the fraction is 0.
    long epochMs = currentTimeMs - ((isEra1) ? -2208988800000L : 2085978496000L);
    long seconds = epochMs / 1000L;
    // Scales the milliseconds to units of 1/2^32 second: 500 ms gives 2147483648.
    long fraction = (epochMs % 1000L) * 4294967296L / 1000L;
    final long transmitTime = ((isEra1 ? seconds | 0x80000000L : seconds) << 32) | fraction;
    long ntpTimeStamp = transmitTime;
    // Transmit timestamp, big-endian at offset 40
    for (int i = 7; i >= 0; i--) {
      request.buf[40 + i] = (byte) (ntpTimeStamp & 0xFFL);
      ntpTimeStamp >>>= 8;
    }

    // Send the request to the server
    socket.send(requestPacket);
    socket.receive(responsePacket);
    // Read straight after receive, so the sample's time is as close to arrival as possible.
    long fallBackTime = System.currentTimeMillis();

    // Originate timestamp at offset 24
    NtpTimestamp originateTime = response.getTimestamp(24);

    // The server echoes the request's transmit time as the originate time; a mismatch means the
    // reply does not answer this request.
    if (transmitTime != originateTime.value) {
      throw new IOException("Originate time does not match the request");
    }

    return new TimeSample(response, fallBackTime);
  }

}
