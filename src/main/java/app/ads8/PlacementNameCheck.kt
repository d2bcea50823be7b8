package app.ads8

import advert.gather.GatherManager

class PlacementNameCheck(val key: String) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return GatherManager.getStore().isEnabled(key) && GatherManager.getStore().isReady(key)
    }
}
