/*
 * Predicate that is true only when splash ads are enabled for key and the store reports key ready;
 * readiness is not checked when disabled.
 */
package app.ads8

import ads.SplashAds
import advert.gather.GatherManager

class PlacementNameCheck(val key: String) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return SplashAds.isEnabled(key) && GatherManager.getStore().isReady(key)
    }
}
