package app.adapter

import app.model.Forecast
import kotlinx.coroutines.delay

/**
 * Hands the hours to the hourly screen's section strip ([SectionAdapter]) once the strip is bound: its chart takes
 * its context from the list it is bound into.
 */
class SectionLoadCoroutine(private val adapter: SectionAdapter, private val list: List<Forecast>) {
    suspend fun run() {
        while (!adapter.bound) delay(16L)
        adapter.submitList(list)
    }
}
