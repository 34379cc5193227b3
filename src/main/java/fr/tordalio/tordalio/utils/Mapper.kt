/*
 * Builds the app's Jackson mapper with Kotlin support, mix-ins for Uri and Parcelable,
 * case-insensitive enum names and LowerCaseStrategy naming. A read helper turns any failure into a
 * logged null.
 */
package fr.tordalio.tordalio.utils

import android.net.Uri
import android.os.Parcelable
import android.util.Log
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

fun mapper(): ObjectMapper =
    jacksonObjectMapper().apply {
        addMixIn(Uri::class.java, UriMixIn::class.java)
        addMixIn(Parcelable::class.java, ParcelableMixIn::class.java)
        // Lets "align_center" match Layout.Alignment.ALIGN_CENTER.
        enable(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS)
        propertyNamingStrategy = LowerCaseStrategy()
    }

fun <T> ObjectMapper.tryReadValue(content: String, valueType: Class<T>): T? = try {
    readValue(content, valueType)
} catch (ex: Exception) {
    Log.e("Jackson.ObjectMapper", "Fail to read value : ${ex.message}")
    null
}
