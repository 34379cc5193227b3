/*
 * Pairs with UriDeserializer, which calls Uri.parse, so a Uri survives a JSON round trip. A blank
 * string read back gives null.
 */
package fr.tordalio.tordalio.utils

import android.net.Uri
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/**
 * Writes a Uri as its string form, e.g. "https://www.tordalio.fr/uploads/a.jpg".
 */
class UriSerializer : StdSerializer<Uri>(Uri::class.java) {
    override fun serialize(value: Uri, gen: JsonGenerator, provider: SerializerProvider) {
        gen.writeString(value.toString())
    }
}
