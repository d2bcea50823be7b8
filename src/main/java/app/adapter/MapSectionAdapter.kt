/*
 * Shows one map card and creates a single MapController for it on the first bind. The mapZoom
 * value given to the controller depends on two booleans from LocalStore that are memoized in
 * AppState. Each of them is read from storage only while its AppState field is still null. Once
 * the controller exists, later binds leave it alone.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.MapBinding
import app.binding.MapCardBinding
import app.concurrent.StringDecoder
import app.map.MapController
import app.weather.Place
import app.prefs.LocalStore
import app.state.AppState
import app.util3.AppComponentFactory

/**
 * dataSource is passed to the MapController unchanged.
 */
class MapSectionAdapter(
    val host: androidx.appcompat.app.AppCompatActivity,
    val settings: Place,
    val dataSource: AppComponentFactory
) : app.base.BaseSectionAdapter<RecyclerView.ViewHolder>(0) {
    /**
     * Stays null until the first bind and is never replaced here, so the controller stays tied to
     * the map view of the holder bound first.
     */
    var mapController: MapController? = null

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int):  RecyclerView.ViewHolder{
        return  MapHolder(parent)
    }

    override fun bindViewHolder(holder :  RecyclerView.ViewHolder) {
        val mapBinding  = (holder  as MapHolder).binding
        if (this.mapController == null) {
            val context = this.context
            // Both flags are read from storage once and cached in AppState.
            var cachedFlag = AppState.cachedFlag
            // A nullable Boolean separates "not read yet" from a stored false.
            if (cachedFlag == null) {
                cachedFlag = LocalStore.hasStoredFlag()
                AppState.cachedFlag = cachedFlag
            }
            var zoomEnabled = false
            // The second value is read only when the first flag is true; otherwise zoomEnabled
            // stays false and mapZoom is 7.
            if (cachedFlag) {
                var cachedValue = AppState.cachedValue
                if (cachedValue == null) {
                    val mapKey = StringDecoder.e("", "")
                    // Defaults to false when nothing is stored under the key.
                    cachedValue = LocalStore.store.readBoolean(mapKey, false)
                    AppState.cachedValue = cachedValue
                }
                zoomEnabled = cachedValue
            }
            val mapZoom = if (zoomEnabled) 300 else 7
            val controller = MapController(
                context,
                this.settings,
                mapZoom,
                false,
                mapBinding.map,
                this.dataSource,
            )
            // start() runs before the field is assigned; if it throws, mapController stays null
            // and the next bind builds a controller again.
            controller.start()
            this.mapController = controller
        }
    }


    class MapHolder private constructor(val binding: MapCardBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The private primary constructor makes inflating from the parent the only way to create a
         * holder.
         */
        constructor(group: ViewGroup) : this(inflateBinding(group))

        companion object {
            private fun inflateBinding(parent: ViewGroup): MapCardBinding =
                MapCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }
}
