/*
 * A style-loaded callback that ignores the loaded style and does nothing.
 */
package com.telrolio.catchxblack.pro.ui

import com.mapbox.mapboxsdk.maps.Style

internal object ProMapFragmentV9EmptyStyleLoaded : Function1<Style, Unit> {
    override fun invoke(p1: Style) {

    }
}
