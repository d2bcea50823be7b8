/*
 * Initializes the Mintegral SDK by building its configuration map from the app id and key and
 * setting consent and private-info options on the calling dispatcher. It then switches to the main
 * dispatcher to run init and report success.
 */
package app.ads2

import android.content.Context
import com.mbridge.msdk.out.MBridgeSDKFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MBridgeInitializer(
    private val config: FeatureFlags,
    private val context: Context,
    private val callback: AdNetworkAdapter.InitCallback
) {
    suspend fun initialize() {
        MBridgeSDKFactory.getMBridgeSDK().let { sdk ->
            val configurationMap = sdk.getMBConfigurationMap(config.appId, config.appKey as String)
            sdk.setConsentStatus(context, 1)
            sdk.setUserPrivateInfoType(context, "authority_all_info", 1)
            withContext(Dispatchers.Main) {
                sdk.init(configurationMap, context)
                callback.onInitSuccess()
            }
        }
    }
}
