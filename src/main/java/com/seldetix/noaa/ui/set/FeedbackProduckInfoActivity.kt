package com.seldetix.noaa.ui.set

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.ClickDispatcher
import app.ads2.ViewClickHandler
import app.concurrent.StringDecoder
import app.dialog.ClickActionHandler
import app.dialogs.MessageFactory
import app.home2.FeedbackViewModel
import app.launch.Logger
import app.mvi.BaseLocaleActivity
import app.ui.adapters.FeedbackOptionAdapter
import app.window.ViewUtils
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.databinding.ActivityFeedbackBinding

/**
 * The feedback screen for a product (the sidebar's menu and the rating path open it): options to tick
 * (`ViewClickHandler` kind 15 hands them to [adapter]), a message and a contact address; the submit button
 * (`ClickDispatcher` kind 17) sends them through `app.home2.FeedbackSubmitCoroutine`.
 */
class FeedbackProduckInfoActivity : BaseLocaleActivity<ActivityFeedbackBinding>() {
    val viewModel: FeedbackViewModel by viewModels()
    val adapter = FeedbackOptionAdapter()

    override fun inflateBinding(): ActivityFeedbackBinding = ActivityFeedbackBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.optionList.layoutManager = LinearLayoutManager(this)
        binding.optionList.adapter = adapter
        ViewUtils.onClick(binding.submitButton, ClickDispatcher(this, 17))
    }

    override fun initData() {
        val handler = ViewClickHandler(this, 15)
        viewModel.options.observe(this) { handler.invoke(it) }
        // the send result (`app.dialog.ClickActionHandler` kind 14): sent, a toast and close; else a toast and the form back
        val resultHandler = ClickActionHandler(this, 14)
        viewModel.submitSuccess.observe(this) { resultHandler.invoke(it) }
        // the options are the report kinds of MessageFactory; the one the screen was opened for comes ticked
        val productType = intent.getIntExtra(KEY_PRODUCT_TYPE, 0)
        viewModel.options.value = (1..6).map { MessageFactory.create(it, productType) }
    }
    companion object FeedbackLauncher {
        @JvmField
        val TAG: String = StringDecoder.decode("", "")

        /** Intent extra: the product type the feedback is about. */
        @JvmField
        val KEY_PRODUCT_TYPE: String = StringDecoder.decode("", "")

        /** Intent extra: where the screen was opened from. */
        @JvmField
        val KEY_SOURCE: String = StringDecoder.decode("", "")

        /** Opens the screen from [context], or from the application context as a new task when it is null. */
        @JvmStatic
        fun launch(context: Context?, productType: Int, source: Int) {
            val ctx = context ?: MyApplication.appContext
            val intent = Intent(ctx, FeedbackProduckInfoActivity::class.java)
            intent.putExtra(KEY_PRODUCT_TYPE, productType)
            intent.putExtra(KEY_SOURCE, source)
            if (context == null) {
                Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
