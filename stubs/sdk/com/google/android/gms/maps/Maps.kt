// Stand-in for the Google Maps SDK, which can't be reached here: the map fragment shows a plain view and its GoogleMap only records markers (readable through markers); camera moves do nothing.
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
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

    fun addMarker(options: MarkerOptions): Marker? {
        val marker = Marker(options.position)
        addedMarkers.add(marker)
        return marker
    }

    fun moveCamera(update: CameraUpdate) {
    }
}

class CameraUpdate internal constructor()

object CameraUpdateFactory {

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate()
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
}
