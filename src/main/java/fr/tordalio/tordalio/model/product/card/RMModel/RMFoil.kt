/*
 * Lists the foil finishes a theme can carry, each with a string id, and maps each finish to the
 * drawable used for its animated gradient texture.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import fr.tordalio.tordalio.R

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(using = RMFoilDeserializer::class)
enum class RMFoil(val id: String) {
    GOLD("or"),
    SILVER("argent"),
    BRONZE("cuivre");

    @JsonIgnore
    fun getTextureId() = when (this) {
        GOLD -> R.drawable.gradient_gold_animation
        SILVER -> R.drawable.gradient_silver_animation
        BRONZE -> R.drawable.gradient_bronze_animation
    }
}
