// Stand-in for the Google Places model (Place, Place.Field, AddressComponent(s), TypeFilter), which can't be reached here: plain value classes filled by the AutocompleteSupportFragment stand-in.
package com.google.android.libraries.places.api.model

class Place(
    val id: String?,
    val name: String?,
    val address: String?,
    val addressComponents: AddressComponents?
) {
    enum class Field { ID, NAME, ADDRESS, ADDRESS_COMPONENTS }

    override fun toString() = "Place{id=$id, name=$name, address=$address, addressComponents=$addressComponents}"
}

/** One part of an address, e.g. types ["postal_code"], name and shortName "75001". */
class AddressComponent(val name: String, val shortName: String?, val types: List<String>) {

    override fun toString() = "AddressComponent{name=$name, shortName=$shortName, types=$types}"
}

class AddressComponents(private val components: List<AddressComponent>) {

    fun asList(): List<AddressComponent> = components

    override fun toString() = components.toString()
}

enum class TypeFilter { ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS }
