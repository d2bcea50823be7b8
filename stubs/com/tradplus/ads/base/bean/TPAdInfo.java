// Stand-in for the TradPlus SDK (com.tradplus.ads.base.bean.TPAdInfo): the loaded ad's info; never filled here, since no ad loads.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
}
