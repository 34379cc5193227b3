package fr.tordalio.tordalio.utils

import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Registered as a Jackson mix-in for Parcelable: Android 12 gave Parcelable a getStability()
 * method, which Jackson would otherwise write as a "stability" property of every Parcelable model
 * (and then fail to read back where unknown properties are not ignored).
 */
interface ParcelableMixIn {
    @JsonIgnore
    fun getStability(): Int
}
