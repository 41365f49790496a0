/*
 * Checks that the Pro screen's sonar record overlay draws only records of the chosen month that
 * lie in the visible map. Records go straight into the database, each pointing at a small depth
 * file of two samples, so the overlay draws samples in pairs. samplesDrawn renders the map view
 * into an offscreen canvas and counts circle draws through Robolectric's legacy canvas shadow. The
 * test first expects both in-view records, then slides the month bar to the current month and
 * expects one.
 */
package com.telrolio.catchxblack.pro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.mapbox.mapboxsdk.geometry.LatLng
import com.telrolio.catchxblack.R
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.SonarMapRecordEntity
import com.telrolio.droneBase.widget.VerticalColorsSeekBar
import com.telrolio.testkit.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyCanvas
import java.io.File
import java.util.Calendar

/** The Pro screen's sonar record overlay shows the records of the chosen month inside the visible map. */
@RunWith(RobolectricTestRunner::class)
class ProSonarRecordTest : ProScreen() {

    /** A saved record whose depth map holds two samples. */
    private fun record(at: LatLng, month: Int, maxDeep: Int) {
        // The file name carries maxDeep, so each record here gets its own file; two records with
        // the same depth would share and overwrite one file.
        val map = File(activity.filesDir, "map$maxDeep")
        // Two "lat,lon,depth" lines, the second 2e-5 degrees further north, which gives every
        // record exactly two samples.
        map.writeText("${at.latitude},${at.longitude},$maxDeep\n${at.latitude + 2e-5},${at.longitude},$maxDeep\n")
        TelrolioDatabase.getInstance(activity).sonarMapRecordEntityDao().insertMapRecord(SonarMapRecordEntity().also {
            it.latitude = at.latitude; it.longitude = at.longitude; it.month = month; it.maxDeep = maxDeep; it.filePath = map.path
        })
    }

    /** Depth samples the map view draws. */
    private fun samplesDrawn(): Int {
        // The bitmap takes the map view's size, so the view must already be laid out: a zero width
        // or height makes createBitmap throw.
        val canvas = Canvas(Bitmap.createBitmap(mapView.width, mapView.height, Bitmap.Config.ARGB_8888))
        mapView.draw(canvas)
        // The canvas is new on each call, so the count starts at zero and covers only this draw.
        return Shadow.extract<ShadowLegacyCanvas>(canvas).circlePaintHistoryCount
    }

    @Test
    fun recordsOfTheChosenMonthInViewShow() {
        open()
        // Calendar.MONTH counts from 0, so adding 1 gives the 1..12 form stored in the record's
        // month.
        val month = Calendar.getInstance()[Calendar.MONTH] + 1
        record(home.offset(20.0, 0.0), month, 7)
        // month % 12 + 1 is always the following month and wraps December round: 12 gives 1, 5
        // gives 6.
        record(home.offset(-20.0, 10.0), month % 12 + 1, 23)
        record(home.offset(50_000.0, 0.0), month, 13) // out of view
        tap(control.requireView().findViewById(R.id.btn_mapping))
        // 4 is two in-view records times two samples each; the far record adds none.
        waitFor("all months in view shown") { samplesDrawn() == 4 }

        // the finger slides down the month bar to this month
        val bar = control.requireView().findViewById<VerticalColorsSeekBar>(R.id.seekBar_sonar)
        val down = SystemClock.uptimeMillis()
        var y = 0f
        // Every event shares one down time so they form one gesture, and x stays one pixel inside
        // the bar's right edge.
        fun touch(action: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, bar.width - 1f, y, 0).also { bar.dispatchTouchEvent(it) }
        touch(MotionEvent.ACTION_DOWN)
        // Moves one pixel at a time until the bar reports this month; the height bound ends the
        // loop if it never does, and the wait below then fails.
        while (bar.getMonth() != month && y < bar.height) { y++; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
        // 2 is the two samples of this month's in-view record alone.
        waitFor("only this month's record in view shown") { samplesDrawn() == 2 }
    }
}
