/*
 * Applies the config store's "doNotApplovinChannel" channel rule when run.
 */
package app.ads2

class ApplovinChannelCoroutine(private val manager: ConfigStore2) {
    suspend fun run() {
        manager.applyChannelRule("doNotApplovinChannel")
    }
}
