package com.seldetix.noaa.ui.set

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.ClickDispatcher
import app.alert.ChatTarget
import app.ui.adapters.ItemListAdapter

/**
 * The notification test screen that the sidebar opens: the list of notification kinds (`ItemListAdapter`), whose
 * taps run `ClickDispatcher` kind 18 (a test notification of that kind, PtstLoadCoroutine).
 */
class PtstActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = ItemListAdapter(ChatTarget.values().toList(), ClickDispatcher(this, 18))
        setContentView(list)
    }

    companion object {
        /** When set, a test request shows a notice and waits five seconds before it runs (see PtstLoadCoroutine). */
        @JvmField
        var pushEnabled = false
    }
}
