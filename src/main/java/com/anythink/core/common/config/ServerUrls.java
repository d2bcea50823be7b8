package com.anythink.core.common.config;

import com.anythink.core.api.ATSDK;

/**
 * 域名集中管理
 */
public final class ServerUrls {
    public static final String emptyValue = "";

    public static final String privacyPolicyUrl = "https://img.adplatform.example/gdpr/PrivacyPolicySetting.html";

    public static final String appUrl = "https://" + getApiHost() + "/v2/open/app";
    public static final String placementUrl = "https://" + getApiHost() + "/v2/open/placement";
    public static final String realtimeWaterfallUrl = "https://" + getSsApiHost() + "/sdk/realtime_waterfall";
    public static final String plWaterfallUrl = "https://" + getApiHost() + "/v2/open/pl_wf";
    public static final String daUrl = "https://" + getDaHost() + "/v1/open/da";
    public static final String tkUrl = "https://" + getTkHost() + "/v1/open/tk";
    /**
     * Evaluated once during class initialization, so ATSDK.isCnSDK() is read at that moment and
     * later changes do not alter this URL.
     */
    public static final String euUrl = "https://" + getRegionHost() + "/v2/open/eu";
    public static final String bidUrl = "https://" + getAdxHost() + "/bid";
    public static final String requestUrl = "https://" + getAdxHost() + "/request";
    public static final String adxTkUrl = "https://adxtk.adplatform.example/v1";
    public static final String adxOpenApiUrl = "https://" + getAdxHost() + "/openapi/req";
    public static final String rrdUrl = "https://" + getTkHost() + "/ss/rrd";
    public static final String areaUrl = "https://" + getApiHost() + "/v2/open/area";
    public static final String mAdapterUrl = "https://" + getApiHost() + "/v2/open/m_adapter";
    public static final String dnaUrl = "https://" + getApiHost() + "/v2/open/dna";
    public static final String hostSettingUrl = "https://tc.hostrouting.example/hostsetting/tpn/index.html";

    /**
     * A compile-time constant, so it is set before the URL fields above run getApiHost(), even
     * though it is declared after them.
     */
    protected static final String defaultHost = "api.adplatform.example";


    // 国内SDK使用固定域名，否则使用按区域解析的域名
    private static String getRegionHost() {
        if (ATSDK.isCnSDK()) {
            return "api.adplatform.example";
        } else {
            // RegionHelper is initialized before its region API host is read; both calls happen
            // during ServerUrls class loading.
            RegionHelper.initialize();
            return RegionHelper.getRegionApiHost();
        }
    }

    public static String getApiHost() {
        return defaultHost;
    }

    private static String getSsApiHost() {
        return "ssapi.adplatform.example";
    }


    private static String getTkHost() {
        return "tk.adplatform.example";
    }

    private static String getDaHost() {
        return "da.adplatform.example";
    }

    private static String getAdxHost() {
        return "adx.adplatform.example";
    }

}
