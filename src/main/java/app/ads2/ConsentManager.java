/*
 * Keeps one shared holder of the UMP consent information for the app and answers whether privacy
 * options must be offered. The loading, showing and form fields and the last request time are
 * public state for callers. The methods shown only read the privacy options requirement status.
 */
package app.ads2;

import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {
    public static ConsentManager instance;
    public final Context context;
    public final ConsentInformation consentInformation;
    public volatile boolean isLoaded = false;
    public volatile boolean isLoading = false;
    public volatile ConsentForm consentForm;
    public long lastRequestTime = 0;
    public volatile boolean isShowing = false;


    /**
     * 单例获取方法，确保应用内只维护一个共享的ConsentManager实例。
     *
     * @param context 应用上下文，用于初始化或获取UMP UserConsentInformation
     * @return 返回ConsentManager的唯一实例，如果是首次被调用则会新建一个实例
     */
    public static ConsentManager getInstance(Context context) {
        // Only the Context from the first call is used. Later calls return the same instance and
        // ignore their argument.
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    /**
     * 构造函数，保存应用级 Context，避免内存泄漏问题。
     * 在此方法中获取 UMP 的 ConsentInformation 对象。
     * @param context          上下文
     */
    public ConsentManager(Context context) {
        this.context = context.getApplicationContext();
        // 获取UMP用户同意信息对象
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }


    /** 查询当前是否需要隐私选项 */
    public boolean isPrivacyOptionsRequired() {
        ConsentInformation.PrivacyOptionsRequirementStatus status =
                consentInformation.getPrivacyOptionsRequirementStatus();
        // Only REQUIRED gives true. NOT_REQUIRED and UNKNOWN both give false.
        return status == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
