/*
 * Shows one city's points on a Google map and fills an info panel when the user picks one. Setup
 * needs two inputs that can arrive in either order: the map from getMapAsync and the point list
 * from the ViewModel's stations LiveData. setupMapControls and setupMarkers each return early
 * until their inputs exist, then set a flag so they run only once. A tap on an ItemMarkerTag
 * marker goes to focusItem, which moves the camera, shows a loading dialog and either posts a
 * cached result or loads one on an IO coroutine. The pointResult observer then dismisses the
 * dialog and passes the result on, and showMarkerInfo fills the panel from an ObservationMarkerTag
 * or ForecastMarkerTag.
 */
package app.map.station

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.seldetix.noaa.R
import com.seldetix.noaa.advert.scene.ban.BannerView
import com.seldetix.noaa.ui.widget.WeatherTitleBarView
import app.concurrent.StringDecoder
import app.ads2.ViewActionHandler
import app.loading.LoadingDialogs
import app.map.overlay.PulseOverlay
import app.map.overlay.RouteAnimator
import app.mvi.BaseLocaleActivity
import app.repository.CityRepository
import app.repository.TyphoneRepository
import app.util3.DateUtils2
import app.util3.WeatherUnits
import app.model.CachedPoint
import app.window.ViewUtils
import app.weather.Place
import app.adconfig.CityFilterMode
import dialog.StatusBarUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import u3.ItemValueBinding
import u3.MapLayoutBinding
import androidx.viewbinding.ViewBindings
import x4.ForecastMarkerTag
import x4.ItemMarkerTag
import x4.MarkerTag
import x4.ObservationMarkerTag
import kotlin.jvm.internal.FunctionAdapter

/**
 * 气象站地图 Activity
 *
 * 功能：
 * - 在 Google 地图上显示多个气象站位置（ItemMarkerTag）
 * - 支持点击标记查看气象站详情
 * - 支持时间序列动画播放（通过滑块控制）
 * - 自动定位到指定气象站
 * - 集成 Banner 广告
 * - 支持 360° 脉冲动画效果（PulseOverlay）
 */
class StationMapActivity : BaseLocaleActivity<MapLayoutBinding>(), OnMapReadyCallback {

    /**
     * Set in initViews from the city id extra. If the id is missing or unknown, the activity
     * finishes before this is assigned.
     */
    private lateinit var stationModel: Place  // 目标气象站信息
    /**
     * Compared with the year_basinId_govId key built for each point in setupMarkers. When it is
     * null, no point matches and the camera goes to the city instead.
     */
    private var selectedKey: String? = null  // 目标气象站的唯一标识
    private val viewModel by viewModels<FeatureFlags>()  // ViewModel，管理气象站列表数据
    /**
     * Built in initViews from the city's lat/lon. It holds the marker cache, the pulse animator
     * and the cameraLocked flag that setupMapControls, setupMarkers and onDestroy all check.
     */
    lateinit var markerRenderer: PulseOverlay  // 脉冲动画渲染器
    /**
     * Receives a MapPresenterHolder wrapping this activity. Its running flag blocks focusItem, and
     * the seek bar writes its progress directly.
     */
    lateinit var timeline: RouteAnimator  // 时间线动画管理器
    /**
     * Stays null until onMapReady, so every method that needs the map starts with an early return
     * on null.
     */
    private var map: GoogleMap? = null  // 地图对象
    /**
     * Gives read-only access to the map for code outside the activity.
     */
    val googleMap: GoogleMap? get() = map
    /**
     * Makes setupMapControls one-shot, so click listeners and the city pin are not added a second
     * time.
     */
    private var controlsBound = false  // 地图控件是否已绑定
    /**
     * Makes setupMarkers one-shot, even though both the stations observer and onMapReady call it.
     */
    private var markersBound = false  // 标记是否已添加
    private var items: List<CachedPoint>? = null  // 气象站列表数据
    /**
     * Set when focusItem starts a load and cleared by the pointResult observer. While it is true,
     * further marker taps are ignored.
     */
    private var cameraMoved = false  // 是否已移动到目标气象站
    var selectedMarker: Marker? = null  // 当前选中的目标标记

    /**
     * Looks up every child view by id and returns a binding. Any lookup that yields null jumps out
     * of the run block to the throw below.
     */
    override fun inflateBinding(): MapLayoutBinding {
        val view = layoutInflater.inflate(R.layout.map_layout, null, false)
        // 逐个查找必需的子视图，缺失时抛出异常并给出视图名称
        var id = R.id.banner
        run {
            val banner = ViewBindings.findChildViewById<BannerView>(view, id) ?: return@run
            id = R.id.timeline_panel
            val timelinePanel = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.map_container
            val mapContainer = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.nengjiandu
            val nengjiandu = ItemValueBinding.bind(ViewBindings.findChildViewById<View>(view, id) ?: return@run)
            id = R.id.ziwaixian
            val ziwaixian = ItemValueBinding.bind(ViewBindings.findChildViewById<View>(view, id) ?: return@run)
            id = R.id.yali
            val yali = ItemValueBinding.bind(ViewBindings.findChildViewById<View>(view, id) ?: return@run)
            id = R.id.shidu
            val shidu = ItemValueBinding.bind(ViewBindings.findChildViewById<View>(view, id) ?: return@run)
            id = R.id.jiangshuiliang
            val jiangshuiliang = ItemValueBinding.bind(ViewBindings.findChildViewById<View>(view, id) ?: return@run)
            id = R.id.fengsu
            val fengsu = ItemValueBinding.bind(ViewBindings.findChildViewById<View>(view, id) ?: return@run)
            id = R.id.btn_close
            val btnClose = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.fab
            val fab = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.go_to_mark
            val goToMark = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.goto_start
            val gotoStart = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.btn_refresh
            val btnRefresh = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.station_info
            val stationInfo = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.info_container
            val infoContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.time_seek_bar
            val timeSeekBar = ViewBindings.findChildViewById<SeekBar>(view, id) ?: return@run
            id = R.id.weather_title_bar
            val weatherTitleBar = ViewBindings.findChildViewById<WeatherTitleBarView>(view, id) ?: return@run
            id = R.id.tv_time
            val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_hint
            // Only checked for presence; the binding constructor takes no view for it.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            return MapLayoutBinding(
                view as LinearLayout,
                banner,
                timelinePanel,
                mapContainer,
                nengjiandu,
                ziwaixian,
                yali,
                shidu,
                jiangshuiliang,
                fengsu,
                btnClose,
                fab,
                goToMark,
                gotoStart,
                btnRefresh,
                stationInfo,
                infoContainer,
                timeSeekBar,
                weatherTitleBar,
                tvTime,
                tvTitle,
            )
        }
        // Turns the last attempted id into its resource name, so the exception names the missing
        // view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    /**
     * Reads the launch extras, finishes on bad input, and then creates the two lateinit helpers.
     */
    override fun initViews() {
        // 从 Intent 中获取气象站 ID
        val stationId = intent?.getLongExtra(StringDecoder.decode("", ""), -1L)
        // A null intent or an absent extra (the -1 default) ends the screen before any lateinit
        // field is assigned.
        if (stationId == null || stationId == -1L) {
            finish()
            return
        }

        // 根据 ID 获取气象站信息
        stationModel = CityRepository.findCityById(stationId) ?: run {
            finish()
            return
        }

        // 获取可选的气象站唯一标识
        selectedKey = intent?.getStringExtra(StringDecoder.decode("", ""))

        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.status_bg))
        binding.weatherTitleBar.setTitle(getString(R.string.feature_flags))
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)

        // 初始化脉冲动画渲染器，默认定位到目标气象站
        markerRenderer = PulseOverlay(stationModel.lat, stationModel.lon)
        // 初始化时间线动画管理器
        timeline = RouteAnimator(MapPresenterHolder(this))
    }

    /**
     * Registers both observers first and then starts the station load, so the first list emission
     * is not missed.
     */
    override fun initData() {
        // 观察气象站列表数据
        viewModel.stations.observe(this, FunctionObserver({ stationList: Any? ->
            @Suppress("UNCHECKED_CAST")
            items = stationList as List<CachedPoint>?
            setupMarkers()
        }))

        // 观察选中的气象站数据
        viewModel.pointResult.observe(
            this,
            FunctionObserver(
                { result: Any? ->
                    LoadingDialogs.dismissLoadingDialog(this)
                    // Clearing the flag lets the next marker tap start a new focus and load.
                    cameraMoved = false
                    (result as? FeatureFlags.PointResult)?.let { ViewActionHandler(this, 15).invoke(it) }
                },
            ),
        )

        // 加载 Banner 广告
        binding.banner.load(this, CityFilterMode.TYPHOON)
        // 加载所有气象站数据
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadStations()
        }
    }

    /**
     * 地图控件事件处理
     * - 缩放切换
     * - 定位到目标气象站
     * - 刷新动画
     */
    private fun setupMapControls() {
        // Reached from onMapReady. Without a map there is nothing to bind, and the flag below
        // stays false so a later call can still succeed.
        val map = map ?: return

        if (controlsBound) return
        controlsBound = true

        // 悬浮按钮：放大/缩小
        ViewUtils.onClick(binding.fab) {
            // Toggles between two zoom levels. At zoom 4 a tap animates to 6.5; at 6.5 or any
            // level of 5 and above, it animates to 3.0.
            if (map.cameraPosition.zoom < 5) {
                map.animateCamera(CameraUpdateFactory.zoomTo(6.5f))
            } else {
                map.animateCamera(CameraUpdateFactory.zoomTo(3.0f))
            }
        }

        // 目标气象站图标：定位到目标气象站
        ViewUtils.onClick(binding.gotoStart) {
            // The true argument is what separates this from the instant centering done on setup
            // and map load.
            markerRenderer.moveCameraTo(map, true)
        }

        // 刷新按钮：重新播放动画
        ViewUtils.onClick(binding.btnRefresh) {
            // Replays the timeline from the refresh button. The seek bar can also scrub it, which
            // cancels the running animator first.
            timeline.startAnimation()
        }

        // 添加目标气象站标记
        val renderer = markerRenderer
        // A locked renderer means onDestroy has run, so no city pin is added then.
        if (!renderer.cameraLocked) {
            val selectedMarkerOptions =
                MarkerOptions()
                    .position(LatLng(renderer.latitude, renderer.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_selected))

            // The 0.5/0.5 anchor centres the icon on the coordinate instead of placing its bottom
            // edge there.
            map.addMarker(selectedMarkerOptions)?.setAnchor(0.5f, 0.5f)
        }

        // 列表尚未加载时定位到目标气象站
        if (items == null) {
            markerRenderer.moveCameraTo(map, false)
        }
    }

    /**
     * 设置标记相关事件处理
     * - 普通标记点击：移动相机到标记点并加载气象站数据
     * - 添加气象站标记并启动脉冲动画
     */
    private fun setupMarkers() {
        // Needs both the map and the list. Whichever of onMapReady or the stations observer comes
        // second does the work.
        val map = map ?: return
        val items = items ?: return

        if (markersBound) return
        markersBound = true

        // 关闭按钮：关闭气象站信息面板
        ViewUtils.onClick(binding.btnClose) {
            binding.stationInfo.visibility = View.GONE
        }

        // Reuses the gotoStart click handler so both buttons re-center the same way.
        binding.goToMark.setOnClickListener {
            binding.gotoStart.performClick()
        }

        // 时间轴拖动：更新播放进度
        binding.timeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic changes, such as showMarkerInfo syncing the bar, are skipped here,
                // so they do not re-drive the timeline.
                if (fromUser) {
                    // Progress is in hundredths of a frame. For example, 250 gives 2.5, which is
                    // halfway between frames 2 and 3.
                    val newProgress = seekBar!!.progress / 100f
                    val timeline = timeline
                    // Before the timeline has frames, dragging only moves the bar.
                    if (timeline.frames != null) {
                        timeline.animator?.cancel()
                        timeline.progress = newProgress
                        timeline.updateFrame(newProgress)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // 标记点击回调
        this.map?.setOnMarkerClickListener { marker ->
            val tag = marker.tag
            if (tag is ItemMarkerTag) {
                focusItem(tag.item, marker)
            }
            true
        }

        // 添加气象站标记并启动脉冲动画（只在非 cameraLocked 模式）
        val renderer = markerRenderer
        if (!renderer.cameraLocked) {
            for (item in items) {
                val markerOption =
                    MarkerOptions()
                        .position(
                            LatLng(
                                item.latitude ?: 0.0,
                                item.longitude ?: 0.0,
                            ),
                        )
                        .icon(
                            BitmapDescriptorFactory.fromResource(
                                R.drawable.ic_pin_green,
                            ),
                        )
                val marker = map.addMarker(markerOption)
                marker?.apply {
                    // For example, year 1, basinId 2 and govId 3 give "1_2_3". The same format is
                    // rebuilt in the target lookup and in focusItem, so all three must stay in
                    // step.
                    val stationKey =
                        "${item.year}_${item.basinId}_${item.govId}"
                    this.tag = ItemMarkerTag(stationKey, item)
                    this.setAnchor(0.5f, 0.5f)
                    // Two points with the same key share one cache slot, and the later marker
                    // replaces the earlier one.
                    renderer.markerCache[stationKey] = this
                }
            }

            // 启动脉冲动画
            val animator = ValueAnimator.ofFloat(360f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 3000L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                addUpdateListener {
                    renderer.updatePulse()
                }
            }
            renderer.animator = animator
            animator.start()
        }

        // 查找 Intent 指定的气象站
        val target = items.firstOrNull {
            val stationKey = "${it.year}_${it.basinId}_${it.govId}"
            stationKey == selectedKey
        }
        if (target == null) {
            // 未指定或未找到时定位到目标气象站
            markerRenderer.moveCameraTo(map, false)
        } else {
            val stationKey = "${target.year}_${target.basinId}_${target.govId}"
            // If the marker was never cached, for example when the renderer was locked, the
            // requested point is found but not focused.
            markerRenderer.markerCache[stationKey]?.let {
                focusItem(target, it)
            }
        }
    }

    /**
     * 聚焦到指定标记位置并加载该气象站数据
     */
    private fun focusItem(
        item: CachedPoint,
        marker: Marker,
    ) {
        // Ignores the tap while a previous load is pending or while the timeline is playing.
        if (!cameraMoved && !timeline.running) {
            val map = map ?: return
            // 定位到目标标记
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 4f))
            cameraMoved = true

            // 显示 loading
            LoadingDialogs.showLoadingDialog(this)
            // 有缓存时直接发布，否则在后台加载
            val stationKey = "${item.year}_${item.basinId}_${item.govId}"
            // Results are cached per point key, so a repeat tap posts the stored result instead of
            // loading again.
            val cached = viewModel.pointCache[stationKey]
            if (cached != null) {
                // postValue delivers through the same pointResult observer as a fresh load, so the
                // loading dialog is dismissed either way.
                viewModel.pointResult.postValue(cached)
            } else {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.loadPoint(item, marker, stationKey)
                }
            }
        }
    }

    /**
     * 显示目标信息
     * @param marker 当前标记
     */
    fun showMarkerInfo(marker: Marker) {
        val map = map ?: return

        // Tags that are not MarkerTag, and MarkerTag subtypes other than the two handled below,
        // leave the panel unchanged.
        val tag = marker.tag as? MarkerTag ?: return

        // Declared without values; each when branch assigns all of them, and the else branch
        // returns.
        var stationLabel: String
        var timeStr: String
        var temperature: Double
        var speedRaw: Double
        var directionText: String
        var precipitationRaw: String
        var pressureStr: String
        var summaryText: String
        var precipDisplay: String

        // 根据 tag 类型提取天气数据
        when (tag) {
            is ObservationMarkerTag -> {
                val point = tag.point
                temperature = point.sustainSpeed ?: 0.0
                precipitationRaw = point.sustainSpeedUnit ?: ""
                speedRaw = point.speed ?: 0.0
                directionText = point.speedUnit ?: ""
                stationLabel = point.dateLabel ?: ""
                // The timestamp is taken as seconds and multiplied to milliseconds. A missing one
                // becomes 0.
                timeStr = DateUtils2.formatDefaultDate((point.timestamp ?: 0L) * 1000)

                precipDisplay = point.direction?.degreesTag ?: StringDecoder.decode("", "")

                // 计算压强
                pressureStr = if (point.pressure != null) {
                    if (point.pressure == 0.0) {
                        StringDecoder.decode("", "")
                    } else {
                        WeatherUnits.convertPressure(point.pressure, point.pressureUnit).let {
                            it.first + it.second
                        }
                    }
                } else {
                    StringDecoder.decode("", "")
                }

                summaryText = TyphoneRepository.formatRange(point.rangeStart ?: 0.0, point.rangeEnd ?: 0.0)
            }

            is ForecastMarkerTag -> {
                val point = tag.point
                temperature = point.sustainSpeed ?: 0.0
                precipitationRaw = point.sustainSpeedUnit ?: ""
                speedRaw = point.speed ?: 0.0
                directionText = point.speedUnit ?: ""
                stationLabel = point.dateLabel ?: ""
                timeStr = DateUtils2.formatDefaultDate((point.timestamp ?: 0L) * 1000)

                // Forecast points get fixed decoded text for these two slots instead of direction
                // and pressure values.
                precipDisplay = StringDecoder.decode("", "")
                pressureStr = StringDecoder.decode("", "")

                summaryText = TyphoneRepository.formatRange(point.rangeStart ?: 0.0, point.rangeEnd ?: 0.0)
            }

            else -> return
        }

        // 格式化显示数据
        val speedDisplayText = WeatherUnits.formatSpeedWithUnit(temperature, precipitationRaw)
        // speedAndUnit is computed here, before the division below, so only windForce sees the
        // divided speed.
        val speedAndUnit = WeatherUnits.convertSpeed(speedRaw, directionText)

        // 风速单位为 km/h 时转换为 m/s 用于风级计算
        try {
            if (StringDecoder.decode("", "") == directionText) {
                speedRaw /= 3.6
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 更新脉冲位置
        markerRenderer.updateCircle(map, marker.position, tag.intensity)

        // 更新 UI
        binding.stationInfo.visibility = View.VISIBLE
        binding.tvTitle.text = tag.title
        binding.tvTime.text = "$stationLabel $timeStr"

        // 计算风级
        val windForce =
            when {
                speedRaw <= 0.2 -> 0
                speedRaw <= 1.5 -> 1
                speedRaw <= 3.3 -> 2
                speedRaw <= 5.4 -> 3
                speedRaw <= 7.9 -> 4
                speedRaw <= 10.7 -> 5
                speedRaw <= 13.8 -> 6
                speedRaw <= 17.1 -> 7
                speedRaw <= 20.7 -> 8
                speedRaw <= 24.4 -> 9
                speedRaw <= 28.4 -> 10
                speedRaw <= 32.6 -> 11
                speedRaw <= 36.9 -> 12
                speedRaw <= 41.4 -> 13
                speedRaw <= 46.2 -> 14
                speedRaw <= 50.9 -> 15
                else -> 16
            }

        // 风级
        binding.shidu.ivIcon.setImageResource(R.drawable.ic_raindrop)
        binding.shidu.tvValue.text = windForce.toString()
        binding.shidu.tvUnit.text = getString(R.string.words42)

        binding.yali.ivIcon.setImageResource(R.drawable.ic_water)
        binding.yali.tvValue.text = precipDisplay
        binding.yali.tvUnit.text = getString(R.string.words46)

        // 气压
        binding.ziwaixian.ivIcon.setImageResource(R.drawable.ic_storm)
        binding.ziwaixian.tvValue.text = pressureStr
        binding.ziwaixian.tvUnit.text = getString(R.string.words11)

        binding.nengjiandu.ivIcon.setImageResource(R.drawable.ic_location)
        binding.nengjiandu.tvValue.text = summaryText
        binding.nengjiandu.tvUnit.text = getString(R.string.no_data)

        // 风速
        binding.fengsu.ivIcon.setImageResource(R.drawable.ic_wind)
        binding.fengsu.tvValue.text = speedAndUnit.first + speedAndUnit.second
        binding.fengsu.tvUnit.text = getString(R.string.wind_speed)

        binding.jiangshuiliang.ivIcon.setImageResource(R.drawable.ic_rain)
        binding.jiangshuiliang.tvValue.text = speedDisplayText
        binding.jiangshuiliang.tvUnit.text = getString(R.string.words35)

        // 更新目标标记位置
        selectedMarker?.let { selectedMarker ->
            selectedMarker.position = marker.position
        }

        // 时间轴面板可见时同步进度条
        if (binding.timelinePanel.visibility == View.VISIBLE) {
            // Puts the bar on the tag's frame in hundredths. Frame 3 becomes 300, which the seek
            // listener would read back as 3.0.
            binding.timeSeekBar.progress = tag.frameIndex * 100
        }
    }

    /**
     * Called once the map is ready. It styles the map, sets the load callback, stores the map and
     * then runs both setup steps.
     */
    override fun onMapReady(map: GoogleMap) {
        // A style that fails to load or throws does not stop the rest of setup.
        try {
            if (!map.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        this,
                        R.raw.map_style_day,
                    ),
                )
            ) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
            }
        } catch (e: Exception) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }

        // 隐藏地图工具栏
        map.uiSettings.isMapToolbarEnabled = false
        // 设置地图加载完成回调
        map.setOnMapLoadedCallback {
            if (!markerRenderer.cameraLocked) {
                markerRenderer.moveCameraTo(map, false)
            }
        }
        // Assigned before the setup calls, because both read the field and return early while it
        // is null.
        this.map = map
        setupMapControls()
        setupMarkers()
    }

    /**
     * Stops animations and releases renderer resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        // If initViews finished early, markerRenderer and timeline are still unassigned. Reading
        // them throws UninitializedPropertyAccessException, which the catch absorbs.
        try {
            // Locks the renderer first, so the map-loaded callback and the setup steps skip their
            // work from here on.
            markerRenderer.cameraLocked = true
            markerRenderer.animator?.cancel()
            markerRenderer.markerCache.clear()
            markerRenderer.clearOverlays()
            val bitmap = markerRenderer.bitmap
            // Checks isRecycled first, so the same bitmap is never recycled twice.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            // 释放时间线动画资源
            timeline.animator?.cancel()
        } catch (e: Exception) {
            // 捕获释放过程中的异常
            e.printStackTrace()
        }
    }

    companion object {
        /** Opens the typhoon map for the city [cityId], focused on the storm [stormKey] (year_basin_number) if given. */
        @JvmStatic
        fun start(context: android.content.Context, cityId: Long, stormKey: String?) {
            val intent = android.content.Intent(context, StationMapActivity::class.java)
            // the two extras' keys are hidden (both empty): the city id goes in last, so the screen keeps its city
            if (stormKey != null) {
                intent.putExtra(StringDecoder.decode("", ""), stormKey)
            }
            intent.putExtra(StringDecoder.decode("", ""), cityId)
            context.startActivity(intent)
        }

        /**
         * Same as start, under a second name.
         */
        @JvmStatic
        fun open(context: android.content.Context, cityId: Long, stormKey: String?) = start(context, cityId, stormKey)
    }

    /**
     * Adapts a Kotlin lambda to a LiveData Observer. Equality and hashing go by the wrapped
     * function, so two wrappers of the same lambda count as equal observers.
     */
    private class FunctionObserver(private val function: Function1<Any?, Unit>) :
        Observer<Any?>,
        FunctionAdapter
    {
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            // Only another Observer that is also a FunctionAdapter can be equal, and then only if
            // its delegate equals this function.
            return if (other is Observer<*> && other is FunctionAdapter) {
                val functionOne = other.getFunctionDelegate()
                function == functionOne
            } else {
                false
            }
        }

        override fun hashCode(): Int = function.hashCode()
    }
}
