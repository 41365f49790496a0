/*
 * Handles callbacks from AddMakerPointFragment while a point is being edited. Picking a tag
 * changes the label image of the activity's selected map feature and redraws it. Going back,
 * adding or updating removes the fragment from the activity's left pane. Adding or updating also
 * makes the activity resync its data, and an update passes the new entity to the spot marker
 * fragment.
 */
package com.telrolio.social.ui.map

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.telrolio.base.bean.PointTag
import com.telrolio.database.entity.PointEntity

class EditPointListener(
    private val activity: MapActivity,
    private val addMakerPointFragment: AddMakerPointFragment,
    private val pointEntity: PointEntity,
    private val pointMarkerFragment: MapSpotMakerFragment
) : AddMakerPointFragment.OnListener {
    override fun back() {
        activity.removeLeftFragment(addMakerPointFragment)
    }

    override fun selectorTag(pointTag: PointTag) {
        // An empty tagId falls back to an image chosen by the point's type: 1 is history, 2 is
        // fishes, 3 is boat marker, and any other value is normal. A non-empty tag gives "custom_"
        // plus its id, so tag "7" becomes "custom_7".
        if (pointTag.tagId.isEmpty()) {
            if (pointEntity.type == 1) {
                activity.mSelectFeature?.addStringProperty("point_label","point_history_image_id")
            }  else if (pointEntity.type == 3) {
                activity.mSelectFeature?.addStringProperty("point_label","point_boat_marker_image_id")
            } else if (pointEntity.type == 2) {
                activity.mSelectFeature?.addStringProperty("point_label","point_fishes_image_id")
            } else {
                activity.mSelectFeature?.addStringProperty("point_label","point_normal_image_id")
            }
        } else {
            activity.mSelectFeature?.addStringProperty("point_label","custom_${pointTag.tagId}")
        }
        // The changed feature is pushed into point_select_source_id only while a style is loaded,
        // so the selection redraws with its new label.
        if (activity.mMapboxMap.style!= null) {
            val geoJsonSource = activity.mMapboxMap.style?.getSourceAs<GeoJsonSource>("point_select_source_id")
            geoJsonSource?.feature(activity.mSelectFeature!!)
        }
    }

    override fun added() {
        activity.removeLeftFragment(addMakerPointFragment)
        activity.syncData()
    }

    /**
     * The entity received by this callback, not the one passed to the constructor, goes to
     * pointMarkerFragment before the pane is closed.
     */
    override fun updated(pointEntity: PointEntity) {
        pointMarkerFragment.setPointEntity(pointEntity)
        activity.removeLeftFragment(addMakerPointFragment)
        activity.syncData()
    }
}
