/*
 * Adds a speech play/pause button to the weather widgets, on top of what the base provider draws.
 * On each widget update it checks whether text-to-speech is available and builds the spoken text
 * from the place and forecasts. That text is stored in a per-widget broadcast that comes back to
 * this provider's onReceive. The companion fields speaking and currentWidgetId are shared by all
 * instances and decide both the icon and whether a tap starts, stops or switches playback. A
 * TtsManager listener clears that state when speech finishes or fails, then redraws the widget
 * that was playing.
 */
package app.widget2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.concurrent.StringDecoder
import app.model.CurrentConditions2
import app.model.DailyForecast
import app.tts.TtsManager
import app.weather.Place
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

/**
 * 带 TTS 的基类：用于播放按钮
 */
abstract class WidgetWeatherTtsBaseProvider : BaseWeatherWidgetProvider() {

    // 全局播放状态
    companion object {
        /**
         * These keys are used both when the click intent is built and when onReceive matches it,
         * so both sides must read the same fields.
         */
        private val ACTION_SPEAK = MyApplication.appContext.packageName + StringDecoder.decode("", "")
        private val ACTION_REFRESH = MyApplication.appContext.packageName + StringDecoder.decode("", "")
        private val EXTRA_WIDGET_ID = StringDecoder.decode("", "")
        private val EXTRA_TEXT = StringDecoder.decode("", "")

        // 播放与覆盖策略：
        var speaking: Boolean = false // 是否有小部件在播放
        /**
         * -1 means no widget is recorded as playing; onReceive also uses -1 as the default widget
         * id.
         */
        private var currentWidgetId: Int = -1   // 当前正在播放的小部件 id（用于覆盖策略）
    }

    init {
        // 注册 TTS 监听器，用于在播放结束后恢复状态
        TtsManager.instance.listeners.removeAll { it.id == TtsManager.WIDGET_ID } // one: each broadcast makes a provider
        TtsManager.instance.listeners.add(
            object : TtsManager.Listener(-99999){
                override fun onStart() {
                }

                override fun onDone() {
                    // 恢复静止状态
                    speaking = false
                    GlobalScope.launch {
                        val context = MyApplication.appContext
                        // speaking is already false here, and currentWidgetId is reset only after
                        // this call, so the id passed is the widget that was playing.
                        updateSuspend(
                            context,
                            AppWidgetManager.getInstance(MyApplication.appContext),
                            intArrayOf(currentWidgetId)
                        )
                        currentWidgetId = -1
                    }
                }

                override fun onError(error: String) {
                    speaking = false
                    GlobalScope.launch {
                        val context = MyApplication.appContext
                        updateSuspend(
                            context,
                            AppWidgetManager.getInstance(MyApplication.appContext),
                            intArrayOf(currentWidgetId)
                        )
                        currentWidgetId = -1
                    }
                }
            }
        )
    }

    /**
     * 点击按钮后传递当前地点和天气的类，用于生成播放文字
     */
    override suspend fun updateAppWidget(
        views: RemoteViews,
        appWidgetId: Int,
        place: Place,
        currentConditions: CurrentConditions2,
        forecasts: List<DailyForecast>
    ) {
        // The base content is drawn first; the speech button's visibility, click and icon are then
        // set on the same views.
        super.updateAppWidget(views, appWidgetId, place, currentConditions, forecasts)
        updateWidgetSuspend(views, appWidgetId, place, currentConditions, forecasts)
    }

    /**
     * 更新播放按钮
     */
    private suspend fun updateWidgetSuspend(
        views: RemoteViews,
        appWidgetId: Int,
        place: Place,
        currentConditions: CurrentConditions2,
        forecasts: List<DailyForecast>
    ) {

        // The support check runs on the IO dispatcher, not on the caller's thread.
        val showSpeak = withContext(Dispatchers.IO) {
            TtsManager.instance.isSupportTTS()
        }

        // 设置播放按钮可见性
        views.setViewVisibility(
            R.id.widget_weather_voice,
            if (showSpeak) View.VISIBLE else View.GONE
        )
        if (showSpeak) {
            // 构建 TTS 播放内容，加入以传递不同地点和天气信息
            val intent = TtsManager.instance.buildSpeechText(place, currentConditions, forecasts)
            val speakIntent = Intent(MyApplication.appContext, javaClass)
            speakIntent.action = ACTION_SPEAK
            speakIntent.putExtra(EXTRA_WIDGET_ID, appWidgetId)
            speakIntent.putExtra(EXTRA_TEXT, intent)
            views.setOnClickPendingIntent(
                R.id.widget_weather_voice,
                PendingIntent.getBroadcast(
                    MyApplication.appContext,
                    appWidgetId,
                    speakIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }

        // 图标是否播放状态
        if (speaking && appWidgetId == currentWidgetId) {
            // The pause icon shows only for the widget in currentWidgetId while speaking; every
            // other widget shows play, even while speech runs elsewhere.
            views.setImageViewResource(
                R.id.widget_weather_voice,
                R.drawable.ic_pause
            )
        } else {
            views.setImageViewResource(
                R.id.widget_weather_voice,
                R.drawable.ic_play
            )
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context == null) return
        val action = intent?.action

        // the two actions are one (hidden) text: a speak tap carries the text to speak
        if (action == ACTION_SPEAK && intent!!.hasExtra(EXTRA_TEXT)) {
            val appWidgetId = intent!!.getIntExtra(EXTRA_WIDGET_ID, -1)
            // getStringExtra gives null if the extra is not a String; the empty fallback is then
            // passed to speak.
            val appWidgetIntent = intent.getStringExtra(EXTRA_TEXT) ?: ""

            // With widget 5 playing, a tap on 7 stops speech, broadcasts a refresh and speaks 7's
            // text. A tap on 5 stops speech and redraws 5 with play. With nothing playing, any tap
            // starts speech and marks that widget.
            GlobalScope.launch {
                val manager = AppWidgetManager.getInstance(context)
                // 如果其他小部件正在播放，停止所有播放，通知所有小部件刷新状态
                if ((appWidgetId != currentWidgetId) && speaking) {
                    TtsManager.instance.stop()
                    val refreshIntent = Intent(ACTION_REFRESH)
                    refreshIntent.setPackage(context.packageName)
                    // to the provider itself: the receiver of the ongoing notification's deletion has the same action
                    refreshIntent.setClass(context, this@WidgetWeatherTtsBaseProvider.javaClass)
                    context.sendBroadcast(refreshIntent)

                    // 调用TTS，更新小部件
                    async {
                        // Speech runs in a child coroutine on IO, so the branch goes on to update
                        // state without waiting for speak to return.
                        withContext(Dispatchers.IO) {
                            TtsManager.instance.speak(appWidgetIntent)
                        }
                    }.start()
                    currentWidgetId = appWidgetId
                    onUpdate(context, AppWidgetManager.getInstance(context), null)
                } else if ((currentWidgetId == appWidgetId) && speaking) {
                    // 点击相同小部件，播放停止，更新小部件
                    TtsManager.instance.stop()
                    // speaking is cleared before the redraw so the icon check sees no playback;
                    // currentWidgetId keeps its old value.
                    speaking = false
                    updateSuspend(
                        context,
                        manager,
                        intArrayOf(appWidgetId)
                    )
                } else {
                    // 点击没有播放过的小部件，TTS播放，更新小部件
                    async {
                        withContext(Dispatchers.IO) {
                            TtsManager.instance.speak(appWidgetIntent)
                        }
                    }.start()
                    // 标记播放状态并更新 widget
                    speaking = true
                    // Both fields are set before the redraw, so this widget gets the pause icon.
                    currentWidgetId = appWidgetId
                    updateSuspend(
                        context,
                        manager,
                        intArrayOf(appWidgetId)
                    )
                }
            }
        } else if (action == ACTION_REFRESH) {
            // The refresh broadcast sent by the switching branch arrives here and redraws the
            // widgets through onUpdate.
            onUpdate(context, AppWidgetManager.getInstance(context), null)
        }
    }
}
