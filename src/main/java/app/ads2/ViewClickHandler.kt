package app.ads2

import air.activity.AirActivity2
import android.view.View
import app.alert.ClickDispatcher
import app.billing.ListenerAdapter
import app.concurrent.StringDecoder
import app.concurrent.UpdateCompleteListener
import app.config.AdConfigSet
import app.dialog.ActionsFragment
import app.dialog.VersionDialogFragment
import app.dialog.WebDialog
import app.findcity.FindCityActivity2
import app.findcity.SearchResultObserver
import app.home2.HomeActivity2
import app.loading.LoadingDialogs
import app.prefs.LocalStore
import app.push.UpdateActionHandler
import app.adapter2.ExpandableItem
import app.adapter2.SectionItem
import app.payment.HomeFragment
import app.payment.PayActivity2
import app.payment.PermissionCallbackImpl
import app.state.AppState
import app.tracking.AppLifecycle
import app.tracking.WidgetType
import app.update.InstallStateListener
import app.util3.ExternalAppLauncher
import app.weather.ProgressInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.findcity.FindCityActivity
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import com.seldetix.noaa.ui.main.HourlyWeatherActivity
import com.seldetix.noaa.ui.set.FeedbackProduckInfoActivity
import com.seldetix.noaa.ui.widget.CommonNoNetEmptyView
import homecard.ImageCardView
import homecard.NoticeListView
import homecard.PagerCardView
import homecard.ProductCardView
import inform.Analytics
import java.util.Locale

class ViewClickHandler(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // matches a pair whose second value is the target
            0 -> { val pair = value as Pair<*, *>; return pair.second == target as AdConfigSet }
            1 -> { (value as View); (target as AirActivity2).binding.viewPager.setCurrentItem(0) }
            2 -> { (value as View); (target as ActionsFragment).onSecondAction?.invoke() }
            3 -> {
                (value as View)
                val f = target as VersionDialogFragment
                val url = f.appInfo?.downloadUrl()
                val packageName = f.appInfo?.packageName()?.let {
                    if (it.isEmpty()) {
                        MyApplication.appContext.packageName
                    } else {
                        it
                    }
                } ?: MyApplication.appContext.packageName
                if (f.isSpecialVersion()) {
                    if (url.isNullOrEmpty()) {
                        ExternalAppLauncher.openApp(f.requireContext(), packageName, null)
                    } else {
                        WebDialog(f.requireActivity(), url).show()
                    }
                } else {
                    val normalized = StringDecoder.decode("", "").lowercase(Locale.ROOT)
                    if (normalized == StringDecoder.decode("", "")) {
                        // check for an in-app update through Play Core
                        val handler = ViewActionHandler(f, 3)
                        val manager = f.lifecycleHelper
                        manager.updateCallback = handler
                        val appUpdateManager = AppUpdateManagerFactory.create(MyApplication.appContext)
                        val prevInfo = kotlin.jvm.internal.F_2()
                        val updateInfoTask = appUpdateManager.getAppUpdateInfo()
                        val resultHandler = UpdateActionHandler(2, prevInfo, manager)
                        updateInfoTask.addOnSuccessListener(ListenerAdapter(resultHandler, 15))
                        val completeListener = UpdateCompleteListener(manager, prevInfo)
                        updateInfoTask.addOnCompleteListener(completeListener)
                        val errorListener = CallbackAdapter(5, prevInfo, manager)
                        updateInfoTask.addOnFailureListener(errorListener)
                        if (manager.installListener == null) {
                            manager.installListener = InstallStateListener(manager, appUpdateManager)
                        }
                        manager.installListener?.let { appUpdateManager.registerListener(it) }
                        manager.appUpdateManager = appUpdateManager
                    } else {
                        ExternalAppLauncher.openApp(f.requireContext(), packageName, url)
                    }
                }
            }
            4 -> {
                val view = value as View
                Analytics.logEvent(ParamsFactory.buildEvent("", "", view, "", ""), null)
                val activity = target as FindCityActivity2
                Analytics.logEvent(StringDecoder.decode("", ""), null)
                activity.nearbyCityHandler.requestPermission(SearchResultObserver(activity, 0))
            }
            5 -> { (value as View); (target as BadWeatherListActivity).finish() }
            6 -> {
                (value as View)
                val widget = target as PagerCardView
                if (widget.binding.pager.getCurrentPosition() == 0) {
                    AppLifecycle.track(WidgetType.FIRST_PAGE)
                } else {
                    AppLifecycle.track(WidgetType.OTHER_PAGE)
                }
            }
            7 -> { (value as View); (target as ImageCardView).presenter.handleClick(true) }
            8 -> {
                val view = value as View
                Analytics.logEvent(ParamsFactory.buildEvent("", "", view, "", ""), null)
                HourlyWeatherActivity.start((target as NoticeListView).callbacks.currentId())
            }
            9 -> { (value as View); (target as ProductCardView).presenter.handleAction(true) }
            10 -> {
                (value as View)
                val item = target as ExpandableItem
                LocalStore.saveFlag(item.index, item.settings.key(), true)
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
                    activity.scrollHelper.launch(callback)
                } else {
                    FindCityActivity.startWithQuery(activity)
                }
            }
            15 -> {
                val items = value as List<*>
                val adapter = (target as FeedbackProduckInfoActivity).adapter
                adapter.setItems(items)
            }
            else -> {
                val view = value as View
                val callback = (target as CommonNoNetEmptyView).noNetRefreshListener
                callback?.invoke()
            }
        }
        return Unit
    }
}
