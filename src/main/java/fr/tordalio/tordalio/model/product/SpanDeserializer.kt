/*
 * Rebuilds a SpannableStringBuilder from a JSON object with a "content" text and "lines" and
 * "style" arrays. Each array element is a JSON string, so it is parsed a second time with mapper()
 * into CardLineSpanData or CardSpanData. The result is then attached as a CardLineSpan or CardSpan
 * at its stored start, end and flags.
 */
package fr.tordalio.tordalio.model.product

import android.text.SpannableStringBuilder

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

import fr.tordalio.tordalio.utils.CardLineSpan
import fr.tordalio.tordalio.utils.CardLineSpanData
import fr.tordalio.tordalio.utils.CardSpan
import fr.tordalio.tordalio.utils.CardSpanData
import fr.tordalio.tordalio.utils.mapper

class SpanDeserializer : StdDeserializer<SpannableStringBuilder>(SpannableStringBuilder::class.java) {

    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): SpannableStringBuilder {

        // The mapper is built only when the first span entry is read, and a new one is made on
        // each call.
        val objectMapper = lazy { mapper() }

        val spannableStringBuilder = SpannableStringBuilder()

        // With a null parser the result is an empty builder.
        p?.let {

            val node: JsonNode = it.codec.readTree(it)

            // Expects a "content" field, because node.get returns null when the field is missing.
            spannableStringBuilder.append(node.get("content").asText())

            val lineSpansNode = node.get("lines")

            // When "lines" is not an array, no line spans are added.
            if (lineSpansNode.isArray) {

                for (line in lineSpansNode) {
                    // The element holds JSON as text, so asText extracts the string before it is
                    // parsed.
                    val cardLineSpanData = objectMapper.value.readValue(line.asText(), CardLineSpanData::class.java)
                    val span = CardLineSpan(cardLineSpanData)

                    // Start and end must fall within the content length, otherwise setSpan throws.
                    spannableStringBuilder.setSpan(span, cardLineSpanData.start, cardLineSpanData.end, cardLineSpanData.flag)
                }

            }

            val styleSpansNode = node.get("style")

            if (styleSpansNode.isArray) {

                for (style in styleSpansNode) {
                    val cardSpanData = objectMapper.value.readValue(style.asText(), CardSpanData::class.java)
                    val span = CardSpan(cardSpanData)

                    spannableStringBuilder.setSpan(span, cardSpanData.start, cardSpanData.end, cardSpanData.flag)
                }

            }


        }

        return spannableStringBuilder
    }
}
