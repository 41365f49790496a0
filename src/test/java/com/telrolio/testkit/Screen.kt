package com.telrolio.testkit

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Test driving of the boat screens: waiting on the main looper, touches, and the phone's location grants. */

/** Runs the main looper's work for the next ms of app time (never "until idle": looping animations never are). */
fun idle(ms: Long = 10) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

fun waitFor(what: String, timeoutMs: Long = 15_000, cond: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < deadline && !cond()) {
        Thread.sleep(100)
        idle(100)
    }
    assertTrue("waited for: $what", cond())
}

/** Runs the main looper until done() or ms pass, without failing: the caller asserts what it waited for. */
fun idleUntil(ms: Long, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < deadline && !done()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Location services on and both location permissions granted, as the boat screens ask. */
fun grantLocation() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
}

/** One touch event dispatched to [view] at ([x], [y]) in its coordinates. */
fun touch(view: View, action: Int, x: Float, y: Float, down: Long) {
    val ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
    view.dispatchTouchEvent(ev)
    ev.recycle()
}

/** A single tap on the map at a coordinate. */
fun MapView.tapAt(point: Point) {
    val px = getMapboxMap().pixelForCoordinate(point)
    val down = SystemClock.uptimeMillis()
    touch(this, MotionEvent.ACTION_DOWN, px.x.toFloat(), px.y.toFloat(), down)
    touch(this, MotionEvent.ACTION_UP, px.x.toFloat(), px.y.toFloat(), down)
    idle(400)
}

/** A long press on the map at a coordinate. */
fun MapView.longPressAt(point: Point) {
    val px = getMapboxMap().pixelForCoordinate(point)
    val down = SystemClock.uptimeMillis()
    touch(this, MotionEvent.ACTION_DOWN, px.x.toFloat(), px.y.toFloat(), down)
    idle(800)
    touch(this, MotionEvent.ACTION_UP, px.x.toFloat(), px.y.toFloat(), down)
    idle(100)
}

/** Drags a slide-to-confirm control from its start to its end. */
fun slide(view: View) {
    idle(50) // a dialog just shown is laid out first
    val down = SystemClock.uptimeMillis()
    val y = view.height / 2f
    touch(view, MotionEvent.ACTION_DOWN, 2f, y, down)
    touch(view, MotionEvent.ACTION_MOVE, view.width.toFloat(), y, down)
    touch(view, MotionEvent.ACTION_UP, view.width.toFloat(), y, down)
    idle(1000)
}

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

fun <T : View> Dialog.view(id: Int): T = findViewById<T>(id)

/** A point the given metres north and east of another. */
fun Point.offset(northM: Double, eastM: Double): Point = Point.fromLngLat(
    longitude() + Math.toDegrees(eastM / (6371000.0 * Math.cos(Math.toRadians(latitude())))),
    latitude() + Math.toDegrees(northM / 6371000.0)
)

/** The phone's GPS reports this position (to every location listener the app registered). */
fun phoneAt(lat: Double, lon: Double) {
    val lm = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val fix = android.location.Location(LocationManager.GPS_PROVIDER)
    fix.latitude = lat
    fix.longitude = lon
    fix.accuracy = 5f
    fix.time = System.currentTimeMillis()
    fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    shadowOf(lm).simulateLocation(fix)
    idle()
}

/**
 * Tells the activity's window that it is on screen, as the window manager does on a phone (Robolectric
 * never does, so views see a GONE window and, for one, Lottie animations wait forever).
 */
fun android.app.Activity.onScreen(): android.app.Activity {
    org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(
        window.decorView.parent, "dispatchAppVisibility",
        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true)
    )
    idle()
    return this
}

/** The data binding a fragment or activity of the app keeps in its `mBinding` field. */
fun <B> bindingOf(owner: Any): B = org.robolectric.util.ReflectionHelpers.getField(owner, "mBinding")

/** Drags a seek bar's thumb from its start to the given fraction of its width, as a finger would. */
fun dragSeekBar(bar: android.widget.SeekBar, fraction: Float) {
    val down = SystemClock.uptimeMillis()
    val y = bar.height / 2f
    val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * fraction
    touch(bar, MotionEvent.ACTION_DOWN, bar.paddingLeft.toFloat(), y, down)
    touch(bar, MotionEvent.ACTION_MOVE, (bar.paddingLeft + x) / 2, y, down)
    touch(bar, MotionEvent.ACTION_MOVE, x, y, down)
    touch(bar, MotionEvent.ACTION_UP, x, y, down)
    idle()
}

/** A tap by a person: buttons ignore a second tap within 600 ms (clickWithTrigger), so leave a gap first. */
fun tap(view: View) {
    Thread.sleep(650)
    view.performClick()
    idle()
}
