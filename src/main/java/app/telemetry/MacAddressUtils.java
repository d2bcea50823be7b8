package app.telemetry;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/** Device hardware MAC address retrieval utilities. */
public final class MacAddressUtils {

  /**
   * Retrieves the device MAC address.
   *
   * <p>Fallback chain:
   * <ol>
   *   <li>{@code wlan0} network interface MAC and check {@link #isValidMac}</li>
   *   <li>The interface of the first non-loopback IPv4 address and check validity</li>
   *   <li>{@link WifiInfo#getMacAddress()} and check validity</li>
   *   <li>Return an empty string if all methods fail</li>
   * </ol>
   *
   * @param context the application context
   * @param ports optional values that are not accepted as the MAC address
   * @return the device MAC address, or an empty string if unavailable
   */
  public static String getDeviceMac(Context context, String... ports) {
    // Starts as the placeholder that isValidMac rejects, so a step that finds nothing cannot
    // produce a result.
    String mac = "02:00:00:00:00:00";

    // Method 1: Try wlan0 interface
    try {
      Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
      while (enNetI.hasMoreElements()) {
        NetworkInterface netI = enNetI.nextElement();
        if (netI != null && netI.getName().equalsIgnoreCase("wlan0")) {
          byte[] byteMac = netI.getHardwareAddress();
          if (byteMac != null && byteMac.length > 0) {
            StringBuilder buffer = new StringBuilder();
            for (byte aByte : byteMac) {
              // Each byte becomes two lowercase hex digits and a colon; negative bytes print
              // unsigned, so -1 gives "ff".
              buffer.append(String.format("%02x:", aByte));
            }
            // Drops the trailing colon: bytes 0x00 and 0x1a give "00:1a".
            mac = buffer.substring(0, buffer.length() - 1);
            // The first wlan0 interface with a non-empty address ends the search.
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (isValidMac(mac, ports)) {
      return mac;
    }

    // Method 2: Try to find an IP address of a non-loopback IPv4 address and retrieve the MAC
    // for that IP
    try {
      InetAddress intAddress = null;
      try {
        Enumeration<NetworkInterface> en1 = NetworkInterface.getNetworkInterfaces();
        loop2:
        while (en1.hasMoreElements()) {
          NetworkInterface ni = en1.nextElement();
          if (ni.isUp()) {
            Enumeration<InetAddress> en2 = ni.getInetAddresses();
            while (en2.hasMoreElements()) {
              InetAddress address = en2.nextElement();
              // Skips loopback addresses and any address whose text contains ':', which leaves
              // only IPv4.
              if (!address.isLoopbackAddress() && address.getHostAddress().indexOf(':') < 0) {
                intAddress = address;
                // Takes the first match across all up interfaces, in enumeration order.
                break loop2;
              }
            }
          }
        }
      } catch (SocketException e) {
        e.printStackTrace();
      }

      if (intAddress != null) {
        NetworkInterface netInterface = NetworkInterface.getByInetAddress(intAddress);
        if (netInterface != null) {
          byte[] byteMac = netInterface.getHardwareAddress();
          if (byteMac != null && byteMac.length > 0) {
            StringBuilder buffer = new StringBuilder();
            for (byte b : byteMac) {
              buffer.append(String.format("%02x:", b));
            }
            mac = buffer.substring(0, buffer.length() - 1);
          } else {
            mac = "02:00:00:00:00:00";
          }
        } else {
          mac = "02:00:00:00:00:00";
        }
      } else {
        mac = "02:00:00:00:00:00";
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure in this step falls back to the placeholder, which fails validation.
      mac = "02:00:00:00:00:00";
    }

    if (isValidMac(mac, ports)) {
      return mac;
    }

    // Method 3: Use WifiManager
    try {
      WifiManager wifi =
          (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      // With no WifiManager, mac keeps the value rejected in the step before.
      if (wifi != null) {
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null) {
          mac = info.getMacAddress();
          if (TextUtils.isEmpty(mac)) {
            mac = "02:00:00:00:00:00";
          }
        } else {
          mac = "02:00:00:00:00:00";
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (isValidMac(mac, ports)) {
      return mac;
    }

    // No valid MAC available
    return "";
  }

  /**
   * Helper - Checks whether the MAC address is not empty, not '02:00:00:00:00:00',
   * and different from every non-null value in {@code ports}.
   */
  public static boolean isValidMac(String mac, String... ports) {
    if (TextUtils.isEmpty(mac)) {
      return false;
    } else if ("02:00:00:00:00:00".equals(mac)) {
      return false;
    }
    boolean valid;
    // With no ports, only an empty value and the placeholder are rejected.
    if (ports.length == 0) {
      valid = true;
    } else {
      valid = true;
      for (String port : ports) {
        // Matching is exact and case-sensitive; null entries in ports are skipped.
        if (port != null && port.equals(mac)) {
          valid = false;
          break;
        }
      }
    }
    return valid;
  }
}
