// Stand-in for the Google Maps SDK, which can't be reached here: the map fragment shows a plain view and its GoogleMap only records markers and camera moves (readable through markers / cameraPosition).
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap?)
}

class GoogleMap internal constructor() {
    private val addedMarkers = ArrayList<Marker>()

    /** Markers added so far, in order. */
    val markers: List<Marker>
        get() = addedMarkers

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set

    fun addMarker(options: MarkerOptions): Marker? {
        val marker = Marker(options.position)
        addedMarkers.add(marker)
        return marker
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.applyTo(cameraPosition)
    }
}

class CameraUpdate internal constructor(private val target: LatLng?, private val zoom: Float?) {

    internal fun applyTo(position: CameraPosition) =
        CameraPosition(target ?: position.target, zoom ?: position.zoom)
}

object CameraUpdateFactory {

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}

/** A fragment hosting the map: its view is an empty frame; one GoogleMap per fragment. */
open class SupportMapFragment : Fragment() {
    private val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    /** Hands the map to [callback] on the main looper. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }

    companion object {
        @JvmStatic
        fun newInstance() = SupportMapFragment()
    }
}
