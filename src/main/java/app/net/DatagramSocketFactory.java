package app.net;

/** The lock object of the NTP client (its shared default); it carries no state. */
public class DatagramSocketFactory {
}
