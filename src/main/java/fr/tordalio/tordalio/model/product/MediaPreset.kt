/*
 * Image filter presets whose JSON spellings are set by JsonProperty; fromName repeats the same
 * spelling-to-constant mapping for plain strings.
 */
package fr.tordalio.tordalio.model.product

import com.fasterxml.jackson.annotation.JsonProperty

enum class MediaPreset {
    @JsonProperty("default")
    DEFAULT,
    @JsonProperty("lighten")
    LIGHTEN,
    @JsonProperty("sepia")
    SEPIA,
    @JsonProperty("blackwhite")
    BLACK_WHITE,
    @JsonProperty("unred")
    UNRED,
    @JsonProperty("auto")
    AUTO,
    @JsonProperty("greyscale")
    GREYSCALE,
    @JsonProperty("bwmass")
    BWMASS,
    @JsonProperty("pp")
    PICTURE_PERFECT,
    @JsonProperty("moodfy")
    MOODFY;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Sepia" or an unknown name returns null. A new
         * constant needs an entry here as well as its annotation.
         */
        fun fromName(name: String) = when(name) {
            "default" -> DEFAULT
            "lighten" -> LIGHTEN
            "sepia" -> SEPIA
            "blackwhite" -> BLACK_WHITE
            "unred" -> UNRED
            "auto" -> AUTO
            "greyscale" -> GREYSCALE
            "bwmass" -> BWMASS
            "pp" -> PICTURE_PERFECT
            "moodfy" -> MOODFY
            else -> null
        }
    }
}
