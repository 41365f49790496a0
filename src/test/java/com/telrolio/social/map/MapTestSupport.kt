package com.telrolio.social.map

import com.telrolio.social.StandInServer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.mapbox.maps.MapView
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import android.content.Intent
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.telrolio.base.manager.UserManager
import com.telrolio.database.TelrolioPointManage
import com.telrolio.social.R
import com.telrolio.social.api.PointService
import com.telrolio.social.ext.toSubmitMap
import com.telrolio.social.ui.map.MapActivity
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.api.UserService
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.startup.InitializationProvider

/** A signed-in user on the backend stand-in (StandInServer), the map's spots, and touches on the map screens. */
object MapTestSupport {
    /**
     * Starts the app's content providers as the system does before the app runs (Robolectric leaves
     * them out): androidx.startup's provider brings up WorkManager from the manifest's meta-data.
     * The system names the app's main process after the package (Robolectric leaves the name
     * out); WorkManager runs work only there.
     */
    fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telrolio.zywl.boat.androidx-startup")
    }

    /** Registers (the code is read off the backend's log, as it can't mail it) and logs in as the app does. */
    fun logIn(email: String) = runBlocking {
        UserManager.setToken(StandInServer.register(email, "secret-pass"))
        UserManager.userInfo = dataConvert(createApi<UserService>().getUserInfo())
        UserManager.getUserId()
    }

    /** Names of the spots the map draws in its view (from the "spot_json" of each feature). */
    fun spotsShown(view: MapView, layer: String = "point_layer_id"): List<String> {
        val map = view.getMapboxMap()
        var names: List<String>? = null
        val box = ScreenBox(ScreenCoordinate(0.0, 0.0), ScreenCoordinate(view.width.toDouble(), view.height.toDouble()))
        map.queryRenderedFeatures(RenderedQueryGeometry(box), RenderedQueryOptions(listOf(layer), null)) { result ->
            names = result.value!!.map { GsonUtils.fromJson(it.feature.getStringProperty("spot_json"), PointEntity::class.java).pointName }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return names!!
    }

    /** A spot of [userId] that is on the server and, synced, in the local database. */
    fun syncedSpot(userId: String, lat: Double, lng: Double, name: String, description: String = "", pics: String = "") = runBlocking {
        val manage = TelrolioPointManage.getInstance()
        val spot = manage.createNewPoint(userId, lat, lng, descriptions = description, pointName = name, pointPics = pics)
        spot.pointId = dataConvert(createApi(PointService::class.java).savePoint(spot.toSubmitMap()))["pointId"] as String
        spot.statusId = PointEntity.STATUS_SYNC
        spot.id = manage.insertPoint(RuntimeEnvironment.getApplication(), spot)
        spot
    }

    /** The full map opened on a spot, the spot tapped: its panel shows. */
    fun openSpot(spot: PointEntity): MapActivity {
        val app = RuntimeEnvironment.getApplication()
        val full = Robolectric.buildActivity(MapActivity::class.java, Intent(app, MapActivity::class.java)
            .putExtra("MAP_OPTIONS", CameraState(Point.fromLngLat(spot.longitude, spot.latitude), 16.0))).setup().get()
        val mapView = full.findViewById<MapView>(R.id.map_view)
        waitFor("the spot") { spotsShown(mapView) == listOf(spot.pointName) }
        val at = mapView.getMapboxMap().pixelForCoordinate(Point.fromLngLat(spot.longitude, spot.latitude))
        tap(mapView, at.x.toFloat(), at.y.toFloat())
        return full
    }

    /** Taps row [position] of a list on screen (laid out first, as drawing would). */
    fun tapRow(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger tap at the view's pixel (x, y), confirmed as a single tap. */
    fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** A finger drag across the view by (dx, dy) pixels. */
    fun drag(view: View, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..5) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets background work and the main looper (its clock too) run until the condition holds. */
    fun waitFor(what: String, seconds: Int = 10, condition: () -> Boolean) =
        com.telrolio.testkit.waitFor(what, seconds * 1000L, condition)
}
