package com.seldetix.noaa.ui.set

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.concurrent.StringDecoder
import app.launch.Logger
import com.seldetix.noaa.MyApplication

/** The feedback screen for a product (the sidebar's menu and the rating path open it). Thin: the form is not written yet. */
class FeedbackProduckInfoActivity : AppCompatActivity() {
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
