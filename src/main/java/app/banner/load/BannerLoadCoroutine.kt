package app.banner.load

import advert.gather.AdEventSink
import advert.gather.GatherManager
import app.mirevel.AttemptLimiter
import app.ads7.NamedAdListener
import app.adconfig.CityFilterMode
import advert.model.AdMode
import app.advert.AdSlot
import app.concurrent.StringDecoder
import com.seldetix.noaa.advert.scene.ban.BannerView

/**
 * Loads a banner ad into [view]'s frame and stores the returned handle on the view.
 * The listener callbacks drive the follow-up display, hiding and click handling.
 */
suspend fun loadBannerCoroutine(
    view: BannerView,
    adUnitId: String,
    slot: AdSlot,
    config: CityFilterMode,
) {
    val bannerView = view

    val listener = NamedAdListener(
        delegate = object : AdEventSink {
            override fun onAdLoaded() {
                StringDecoder.e("", "")
                BannerView.counter
                bannerView.loadBanner(adUnitId, slot, true, config)
            }

            override fun onAdImpression() {
                bannerView.adView.setVisibility(8)
            }

            override fun onAdFailedToLoad(errorCode: Int, message: String) {}

            override fun onAdClicked() {
                // Hides the banner once the click limit is reached.
                if (!AttemptLimiter.tryIncrement(StringDecoder.e("", ""))) {
                    bannerView.setVisibility(8)
                    bannerView.clicked = true
                }
            }

            override fun onAdClosed() {}
        },
        tag = config.tag,
    )

    bannerView.adReader = GatherManager.getStore().loadBanner(
        adUnitId, slot, bannerView.adFrame, config.tag, AdMode.BANNER, listener,
    )
}
