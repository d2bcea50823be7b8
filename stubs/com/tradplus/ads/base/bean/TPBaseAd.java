// Stand-in for the TradPlus SDK (com.tradplus.ads.base.bean.TPBaseAd): a loaded ad; never made here, since no ad loads.
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
