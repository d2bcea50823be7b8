/*
 * Builds the top card of a city's home page. The constructor inflates a layout into this
 * FrameLayout, resolves the card's child views into a HomeCardTopDefaultBinding, logs an analytics
 * event and wires the more icon to a ClickDispatcher. The binding is a non-null val set once in
 * init, so later callers can rely on it: setTyphoneData uses it to show or hide the typhoon panel
 * and choose its icon from a distance, and the alert loaders use it to toggle the alert indicator.
 */
package homecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.alert.ClickDispatcher
import app.concurrent.StringDecoder
import app.common.HeaderOptions
import app.model.CachedPoint
import app.model.DailyForecasts
import app.model.LiveWeather
import app.databinding.HomeCardTopDefaultBinding
import app.home.HomeCityFragment
import app.push.RemoteViewsAction
import app.weather.Place
import app.window.ViewUtils
import com.seldetix.noaa.R
import com.airbnb.lottie.LottieAnimationView
import inform.Analytics

/**
 * Passes a null AttributeSet and style 0 to the base, so the card takes no XML attributes and its
 * content comes only from the layout inflated in init.
 */
class HomeCardTopDefaultView(
    context: Context,
    val presenter: HomeCityFragment,
    val location: Place,
    owner: HeaderOptions
) : BaseHomeCardView(context, null, 0) {

    /**
     * Assigned exactly once in init. If bindViews throws, construction fails and no half-bound
     * card exists.
     */
    val binding: HomeCardTopDefaultBinding
    var alertData: DailyForecasts? = null
    var dataPresenter: LiveWeather? = null
    var listener: TopTtsHolder? = null

    init {
        // Inflating with this view as parent but attachToRoot false lets the inflater build
        // FrameLayout layout params for the root, which addView then uses.
        val rootView: View = LayoutInflater.from(context).inflate(2131559141, this, false)
        addView(rootView)
        // This must happen before the click wiring below, because that wiring reads
        // binding.moreIcon.
        binding = bindViews(rootView) // Call function to bind views

        // Analytics
        val funcName: String = StringDecoder.decode("", "")
        // Runs once for each card constructed, not once for each time the card is shown.
        Analytics.logEvent(funcName, null)

        // Click handling for the card icon
        ViewUtils.onClick(binding.moreIcon, ClickDispatcher(this, 10))
    }

    /**
     * Looks up each id among the descendants of the inflated root. The first missing id stops the
     * build with a NullPointerException whose message ends with that id's resource name, so the
     * failure points at the exact view. Two ids are checked for presence only and are not stored.
     */
    private fun bindViews(view: View): HomeCardTopDefaultBinding {
        val ll_main_content = ViewBindings.findChildViewById<LinearLayout>(view, 2131362451)
        // The same look-up-then-throw pattern repeats for every view below. The checks run in
        // order, so only the first missing view is reported.
        if (ll_main_content == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362451))
        val ll_forecast_row1 = ViewBindings.findChildViewById<LinearLayout>(view, 2131362452)
        if (ll_forecast_row1 == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362452))
        val fl_alert = ViewBindings.findChildViewById<FrameLayout>(view, 2131362601)
        if (fl_alert == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362601))
        val fl_maintenance = ViewBindings.findChildViewById<FrameLayout>(view, 2131362629)
        if (fl_maintenance == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362629))
        val fl_typhoon_panel = ViewBindings.findChildViewById<FrameLayout>(view, 2131362630)
        if (fl_typhoon_panel == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362630))
        val iv_more = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362948)
        if (iv_more == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362948))
        val iv_advertise_close = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362970)
        if (iv_advertise_close == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362970))
        val iv_typhoon_icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362971)
        if (iv_typhoon_icon == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362971))
        val iv_experience_item1_ad = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362975)
        if (iv_experience_item1_ad == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362975))
        val iv_experience_item1_close = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362976)
        if (iv_experience_item1_close == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362976))
        // Only checked for presence, not kept in the binding
        if ((ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362977)) == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362977))
        val iv_experience_item2_close = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362978)
        if (iv_experience_item2_close == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362978))
        // Only checked for presence, not kept in the binding
        if ((ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362982)) == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362982))
        val iv_strong_cold = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362983)
        if (iv_strong_cold == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131362983))
        val ll_experience_area = ViewBindings.findChildViewById<LinearLayout>(view, 2131363023)
        if (ll_experience_area == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363023))
        val lottie_view = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363078)
        if (lottie_view == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363078))
        // The inflated root is cast directly with no lookup. A layout whose root is not a
        // ConstraintLayout fails here with a ClassCastException.
        val clRoot = view as ConstraintLayout
        val line3 = ViewBindings.findChildViewById<View>(view, 2131363560)
        if (line3 == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363560))
        val tv_alert = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363733)
        if (tv_alert == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363733))
        val tv_more_info = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363743)
        if (tv_more_info == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363743))
        val tv_strong_cold_sub = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363773)
        if (tv_strong_cold_sub == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363773))
        val tv_strong_cold_title = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363790)
        if (tv_strong_cold_title == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363790))
        val tv_strong_tips = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363791)
        if (tv_strong_tips == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363791))
        val tv_tips_title = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363808)
        if (tv_tips_title == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363808))
        val tv_water_tips = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363817)
        if (tv_water_tips == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363817))
        val tv_water_title = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363823)
        if (tv_water_title == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363823))
        val tv_weather_1 = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363824)
        if (tv_weather_1 == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363824))
        val alert_indicator = ViewBindings.findChildViewById<View>(view, 2131363836)
        if (alert_indicator == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(2131363836))
        // These four views are resolved through named R.id constants rather than numeric ids, but
        // follow the same presence check.
        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text)
        if (titleText == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(R.id.title_text))
        val alertButton = ViewBindings.findChildViewById<View>(view, R.id.alert_button)
        if (alertButton == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(R.id.alert_button))
        val noAlertView = ViewBindings.findChildViewById<View>(view, R.id.no_alert_view)
        if (noAlertView == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(R.id.no_alert_view))
        val alertView = ViewBindings.findChildViewById<View>(view, R.id.alert_view)
        if (alertView == null) throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(R.id.alert_view))

        // Arguments are positional and must follow the HomeCardTopDefaultBinding constructor
        // order. Swapping two views of the same type would compile and silently bind the wrong
        // view. clRoot fills two slots, the first and the sixteenth.
        return HomeCardTopDefaultBinding(
            clRoot, ll_main_content, ll_forecast_row1, fl_alert, fl_maintenance, fl_typhoon_panel,
            iv_more, iv_advertise_close, iv_typhoon_icon, iv_experience_item1_ad,
            iv_experience_item1_close, iv_experience_item2_close, iv_strong_cold,
            ll_experience_area, lottie_view, clRoot, line3, tv_alert, tv_more_info,
            tv_strong_cold_sub, tv_strong_cold_title, tv_strong_tips, tv_tips_title,
            tv_water_tips, tv_water_title, tv_weather_1, alert_indicator,
            titleText, alertButton, noAlertView, alertView
        )
    }

    /**
     * Shows or hides the typhoon panel and picks its icon from the point's distance, then attaches
     * a click action built from the same point.
     */
    fun setTyphoneData(data: CachedPoint) {
        // A null distance becomes 999999.0. That value is at least 1000.0, so the panel is hidden
        // and no icon branch matches.
        val typhoonValue = data.distance ?: 999999.0
        // Example: a distance of 350.0 is below 1000.0, so the panel becomes VISIBLE.
        if (typhoonValue < 1000.0) {
            binding.typhoonPanel.visibility = View.VISIBLE
        } else {
            binding.typhoonPanel.visibility = View.GONE
        }
        // Icon depends on how close the typhoon is
        when {
            // The branches are tested from the smallest bound up, so the first match wins.
            // Example: 350.0 fails the 200.0 test and selects the second image. A value of 1000.0
            // or more matches no branch and leaves the current icon unchanged.
            typhoonValue < 200.0 -> binding.typhoonIcon.setImageResource(2131232075)
            typhoonValue < 500.0 -> binding.typhoonIcon.setImageResource(2131232074)
            typhoonValue < 1000.0 -> binding.typhoonIcon.setImageResource(2131232073)
        }
        // The action receives this call's point and this view, so the panel's click is rebuilt on
        // every call, including when the panel is hidden.
        ViewUtils.onClick(binding.typhoonPanel, RemoteViewsAction(5, data, this))
    }

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }
}
