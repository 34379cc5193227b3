package fr.tordalio.tordalio.utils

import android.net.Uri
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

/**
 * Reads a Uri written by UriSerializer; a blank string gives null.
 */
class UriDeserializer : StdDeserializer<Uri>(Uri::class.java) {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Uri? {
        val text = p.valueAsString
        return if (text.isNullOrBlank()) null else Uri.parse(text)
    }
}
