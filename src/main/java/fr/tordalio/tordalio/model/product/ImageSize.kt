/*
 * Polymorphic image size that Jackson reads from a "type" property: "large" gives Large, and
 * "custom" gives a Custom carrying a float, e.g. {"type":"custom","value":1.5}.
 */
package fr.tordalio.tordalio.model.product

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonSubTypes(
    value = [
        JsonSubTypes.Type(name = "large", value = ImageSize.Large::class),
        JsonSubTypes.Type(name = "custom", value = ImageSize.Custom::class),
    ]
)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
sealed class ImageSize {
    object Large : ImageSize()
    data class Custom(var value: Float): ImageSize()
}
