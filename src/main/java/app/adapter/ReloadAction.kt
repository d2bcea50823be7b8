/*
 * A callable that hands the same captured list to the adapter's submitList on every call.
 */
package app.adapter

class ReloadAction(val adapter: DailyChartAdapter, val data: ArrayList<DailyChartItem>) : () -> Unit {
	override operator fun invoke() {
		adapter.submitList(data)
	}
}
