package app.telemetry;

import java.net.DatagramPacket;

/** An NTP message of 48 bytes, and the datagram that carries it. */
public final class NtpPacket {

    public final byte[] buf = new byte[48];

    private DatagramPacket packet;

    /** The datagram over {@link #buf}, made once; received data lands in {@link #buf}. */
    public DatagramPacket getDatagramPacket() {
        if (packet == null) {
            packet = new DatagramPacket(buf, buf.length);
        }
        return packet;
    }

    /** The 64-bit big-endian timestamp at {@code offset}. */
    public NtpTimestamp getTimestamp(int offset) {
        long value = 0L;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (buf[offset + i] & 0xffL);
        }
        return new NtpTimestamp(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NtpPacket && java.util.Arrays.equals(buf, ((NtpPacket) o).buf);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(buf);
    }
}
