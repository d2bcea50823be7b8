package app.ads2

import air.activity.AirActivity
import android.view.View
import app.alert.ClickDispatcher
import app.concurrent.StringDecoder
import app.dialog.ActionsFragment
import app.findcity.FindCityActivity2
import app.findcity.SearchResultObserver
import app.home2.HomeActivity2
import app.loading.LoadingDialogs
import app.prefs.LocalStore
import app.adapter2.ExpandableItem
import app.adapter2.SectionItem
import app.payment.HomeFragment
import app.payment.PayActivity2
import app.payment.PermissionCallbackImpl
import app.state.AppState
import app.tracking.AppLifecycle
import app.tracking.WidgetType
import app.weather.ProgressInfo
import com.seldetix.noaa.ui.findcity.FindCityActivity
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import com.seldetix.noaa.ui.main.HourlyWeatherActivity
import com.seldetix.noaa.ui.widget.CommonNoNetEmptyView
import homecard.ImageCardView
import homecard.ImageCardView2
import homecard.NoticeListView
import homecard.PagerCardView
import homecard.ProductCardView
import inform.Analytics

class ViewClickHandler(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // matches a pair whose second value is the target
            // cut: an ad SDK predicate over its AdConfigSet pairs; nothing creates kind 0
            0 -> throw UnsupportedOperationException()
            1 -> { (value as View); (target as AirActivity).binding.pager.setCurrentItem(0) }
            2 -> { (value as View); (target as ActionsFragment).onSecondAction?.invoke() }
            // cut: the Play in-app update of an older VersionDialogFragment (it opens the store itself now); nothing
            // creates kind 3, and its update helpers (LifecycleHelper members, UpdateCompleteListener, InstallStateListener) exist nowhere
            3 -> throw UnsupportedOperationException()
            4 -> {
                val view = value as View
                Analytics.logEvent(DispatchAdapter.checkViewAndConcat("", "", view, "", ""), null)
                val activity = target as FindCityActivity2
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                activity.nearbyCityHandler.requestPermission(SearchResultObserver(activity, 0))
            }
            5 -> { (value as View); (target as BadWeatherListActivity).finish() }
            6 -> {
                (value as View)
                val widget = target as PagerCardView
                if (widget.binding.indicator.getCurrentPosition() == 0) {
                    AppLifecycle.track(WidgetType.FIRST_PAGE)
                } else {
                    AppLifecycle.track(WidgetType.OTHER_PAGE)
                }
            }
            7 -> { (value as View); ((target as? ImageCardView)?.presenter ?: (target as ImageCardView2).section).setExpanded(true) }
            8 -> {
                val view = value as View
                Analytics.logEvent(DispatchAdapter.checkViewAndConcat("", "", view, "", ""), null)
                HourlyWeatherActivity.open((target as NoticeListView).callbacks.id)
            }
            9 -> { (value as View); (target as ProductCardView).presenter.setExpanded(true) }
            10 -> {
                (value as View)
                val item = target as ExpandableItem
                LocalStore.storeFlagByCodeAndKey(item.index, item.settings.getLabel(), true)
                item.updateVisibility(true)
            }
            11 -> { (value as View); (target as SectionItem).setExpanded(false) }
            12 -> { (value as View); (target as HomeFragment).finish() }
            13 -> {
                val info = value as ProgressInfo
                val activity = target as PayActivity2
                LoadingDialogs.showLoadingDialog(activity)
                val pendingPermission = info.extra
                val callback = PermissionCallbackImpl(activity, info)
                AppState.request(activity, info.key, pendingPermission, callback)
            }
            14 -> {
                val hasNearby = value as Boolean
                val activity = target as HomeActivity2
                if (hasNearby) {
                    val callback = ClickDispatcher(activity, 14)
                    activity.scrollHelper?.launch(callback)
                } else {
                    FindCityActivity.startWithQuery(activity)
                }
            }
            // cut: FeedbackProduckInfoActivity has no list (its form is not written), and nothing creates kind 15
            15 -> throw UnsupportedOperationException()
            else -> {
                val view = value as View
                val callback = (target as CommonNoNetEmptyView).noNetRefreshListener
                callback?.invoke()
            }
        }
        return Unit
    }
}
