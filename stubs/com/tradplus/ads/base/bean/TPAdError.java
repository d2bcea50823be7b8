// Stand-in for the TradPlus SDK (com.tradplus.ads.base.bean.TPAdError): a load or show error, code and message.
package com.tradplus.ads.base.bean;

public class TPAdError {

    /** The error every load gets here: no network answers, so no ad fills. */
    public static final TPAdError NO_FILL = new TPAdError(12, "Network No Fill");

    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
