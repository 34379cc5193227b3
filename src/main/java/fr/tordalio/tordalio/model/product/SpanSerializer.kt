/*
 * Writes a SpannableStringBuilder as an object with "content", "lines" and "style". Only
 * CardLineSpan and CardSpan spans are kept, and any other span type is dropped. Each span's
 * properties and position are encoded by mapper() into a JSON string, so both arrays hold strings
 * rather than objects. This is the layout SpanDeserializer reads back.
 */
package fr.tordalio.tordalio.model.product

import android.text.SpannableStringBuilder

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

import fr.tordalio.tordalio.utils.CardLineSpan
import fr.tordalio.tordalio.utils.CardLineSpanData
import fr.tordalio.tordalio.utils.CardSpan
import fr.tordalio.tordalio.utils.CardSpanData
import fr.tordalio.tordalio.utils.mapper

class SpanSerializer : StdSerializer<SpannableStringBuilder>(SpannableStringBuilder::class.java) {

    override fun serialize(value: SpannableStringBuilder?, gen: JsonGenerator?, serializers: SerializerProvider?) {

        // Created on first use, so mapper() is only called when there is a span to encode.
        val objectMapper = lazy { mapper() }

        // When value is null, no tokens are written.
        value?.let { v ->

            gen?.writeStartObject()

            gen?.writeStringField("content", v.toString())

            // getSpans returns an empty array when there are none, so "lines" is still written, as
            // an empty array.
            val lines = v.getSpans(0, v.length, CardLineSpan::class.java)

            lines?.let {

                gen?.writeFieldName("lines")
                gen?.writeStartArray()

                for (line in it) {

                    // Start, end and flags are read from the builder, which records where each
                    // span is attached.
                    val lineSpanData = CardLineSpanData(
                            line.marginBottom,
                            line.lineHeight,
                            line.alignment,
                            v.getSpanStart(line),
                            v.getSpanEnd(line),
                            v.getSpanFlags(line)
                    )

                    // The span data is written as one string value, which is why the deserializer
                    // uses asText before parsing.
                    gen?.writeString(objectMapper.value.writeValueAsString(lineSpanData))
                }

                gen?.writeEndArray()
            }

            // Same pattern as the line spans, for the character style spans under "style".
            val styles = v.getSpans(0, v.length, CardSpan::class.java)

            styles?.let {

                gen?.writeFieldName("style")
                gen?.writeStartArray()

                for (style in it) {

                    val styleSpanData = CardSpanData(
                            style.size,
                            style.color,
                            style.font,
                            style.letterSpacing,
                            style.baseline,
                            v.getSpanStart(style),
                            v.getSpanEnd(style),
                            v.getSpanFlags(style)
                    )

                    gen?.writeString(objectMapper.value.writeValueAsString(styleSpanData))
                }

                gen?.writeEndArray()
            }

            // Closes the object opened above, after both arrays have been written.
            gen?.writeEndObject()
        }
    }
}
