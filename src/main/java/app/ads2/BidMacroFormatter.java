package app.ads2;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for a network that supplies a bidding token and fills price macros into bid, win and
 * loss notice URLs.
 */
public interface BidMacroFormatter {
    String getBiddingToken();

    @NotNull
    String replaceBidMacros(double d, String str);

    @NotNull
    String replaceLossMacros(String str, double d, BidLossReason bidLossReason);

    @NotNull
    String replaceWinMacros(double d, String str);
}
