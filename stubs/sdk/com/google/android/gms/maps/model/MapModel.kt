// Stand-in for the Google Maps model classes (LatLng, MarkerOptions, Marker), which can't be reached here: plain value classes.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)

class MarkerOptions {
    var position: LatLng? = null
        private set

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }
}

class Marker(val position: LatLng?)
