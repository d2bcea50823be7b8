/*
 * Six process-wide AdPreloadCache instances created when the class loads; each field is a separate
 * cache shared by all code that refers to it.
 */
package app.ads2;

public final class ChannelRegistry {
    public static final AdPreloadCache channelA = new AdPreloadCache();
    public static final AdPreloadCache channelB = new AdPreloadCache();
    public static final AdPreloadCache channelC = new AdPreloadCache();
    public static final AdPreloadCache channelD = new AdPreloadCache();
    public static final AdPreloadCache channelE = new AdPreloadCache();
    public static final AdPreloadCache channelF = new AdPreloadCache();
}
