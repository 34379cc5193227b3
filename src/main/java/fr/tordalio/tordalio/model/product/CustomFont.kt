/*
 * Catalogue of bundled fonts, each pairing a display name with a font resource id. Jackson maps
 * JSON strings to constants through their JsonProperty names, but valueFor looks constants up by
 * display name instead. The two names differ for many entries, so "JosefinSans-Bold" is understood
 * only by Jackson and "Josefin Sans Bold" only by valueFor. getTypeface loads the resource through
 * the context held by App.
 */
package fr.tordalio.tordalio.model.product

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R

/**
 * fontName is the readable name that valueFor compares; font is the R.font resource that
 * getTypeface loads.
 */
enum class CustomFont(val fontName: String, val font: Int) {

    /* ---------------------------------------- Basic ---------------------------------------- */

    @JsonProperty("JosefinSans-Bold")
    JOSEFIN_SANS_BOLD("Josefin Sans Bold", R.font.josefin_sans_bold),
    @JsonProperty("JosefinSans-Regular")
    JOSEFIN_SANS_REGULAR("Josefin Sans Regular", R.font.josefin_sans_regular),


    /* ---------------------------------------- Font ---------------------------------------- */


    @JsonProperty("MrsEavesRoman")
    MRS_EAV_ROM("MrsEavesRoman", R.font.mrs_eav_rom),
    @JsonProperty("MrsEavesItalic")
    MRS_EAVES_ITALIC("MrsEavesItalic", R.font.mrs_eaves_italic),
    @JsonProperty("Unna Bold")
    UNNA_BOLD("Unna Bold", R.font.unna_bold),
    @JsonProperty("BloomySwing")
    BLOOMY_SWING("BloomySwing", R.font.bloomy_swing),
    @JsonProperty("MrsEaves-SmallCaps")
    MRS_EAVES_SMALL_CAPS("MrsEaves SmallCaps", R.font.mrs_eaves_small_caps),
    @JsonProperty("Unna-Regular")
    UNNA_REGULER("Unna Regular", R.font.unna_regular),
    @JsonProperty("CourierNew")
    COURIER_NEW("Courier New", R.font.courier_new),
    @JsonProperty("Parisienne")
    PARISIENNE("Parisienne", R.font.parisienne),

    @JsonProperty("Antonio-Bold")
    ANTONIO_BOLD("Antonio Bold", R.font.antonio_bold),

    @JsonProperty("ImFellEnglish-Italic")
    IM_FELL_ENGLISH_ITALIC("Im Fell English Italic", R.font.im_fell_english_italic),

    @JsonProperty("Calypso")
    CALYPSO("Calypso", R.font.calypso),

    @JsonProperty("Diurna")
    DIURNA("Diurna", R.font.diurna),
    @JsonProperty("Diurna-Bold")
    DIURNA_BOLD("Diurna Bold", R.font.diurna_bold),
    @JsonProperty("Diurna-Italic")
    DIURNA_ITALIC("Diurna Italic", R.font.diurna_italic),
    @JsonProperty("JaneAusten")
    JANE_AUSTEN("Jane Austen", R.font.jane_austen),

    /**
     * Besides its property name, deserialization also maps "Justus-Roman" to this constant.
     */
    @JsonProperty("Cassandre")
    @JsonAlias("Cassandre", "Justus-Roman")
    CASSANDRE("Cassandre", R.font.cassandre),
    @JsonProperty("Cassandre-Bold")
    CASSANDRE_BOLD("Cassandre Bold", R.font.cassandre_bold),
    @JsonProperty("Cassandre-SC")
    CASSANDRE_SC("Cassandre SC", R.font.cassandre_sc),
    @JsonProperty("Cassandre-Light")
    CASSANDRE_LIGHT("Cassandre Light", R.font.cassandre_light),
    @JsonProperty("Cassandre-Titling")
    CASSANDRE_TITLING("Cassandre Titling", R.font.cassandre_titling),


    @JsonProperty("Albatros")
    ALBATROS("Albatros", R.font.albatros),
    @JsonProperty("Albatros-Italic")
    ALBATROS_ITALIC("Albatros Italic", R.font.albatros_italic),
    @JsonProperty("Albatros-Bold")
    ALBATROS_BOLD("Albatros Bold", R.font.albatros_bold),
    @JsonProperty("Albatros-BoldItalic")
    ALBATROS_BOLD_ITALIC("Albatros Bold Italic", R.font.albatros_bold_italic),

    @JsonProperty("Hemingway")
    HEMINGWAY("Hemingway", R.font.hemingway),

    @JsonProperty("Tordalio")
    TORDALIO("Tordalio", R.font.tordalio),
    @JsonProperty("Tordalio-Italic")
    TORDALIO_ITALIC("Tordalio Italic", R.font.tordalio_italic),
    @JsonProperty("Tordalio-Bold")
    TORDALIO_BOLD("Tordalio Bold", R.font.tordalio_bold),
    @JsonProperty("Tordalio-SmallCaps")
    TORDALIO_SMALL_CAPS("Tordalio SmallCaps", R.font.tordalio_small_caps),

    @JsonProperty("Ariane")
    ARIANE("Ariane", R.font.ariane),

    @JsonProperty("FoglihtenNo01")
    FOGLIHTEN_NO_01("FoglihtenNo01", R.font.foglihten_no_01),

    @JsonProperty("odstemplik")
    ODSTEMPLIK("odstemplik", R.font.odstemplik),

    @JsonProperty("NotoSans")
    NOTO_SANS("Noto Sans", R.font.noto_sans),

    @JsonProperty("NotoSansArabicUi")
    NOTO_SANS_ARABIC_UI("Noto Sans Arabic Ui", R.font.noto_sans_arabic_ui);

    /* ----------------------------------- Public method ----------------------------------- */

    fun getTypeface(): Typeface? {
        // ResourcesCompat.getFont loads the font synchronously and may return null, so callers
        // must handle a missing typeface.
        return ResourcesCompat.getFont(App.context, this.font)
    }


    /* ---------------------------------------- Companion ---------------------------------------- */

    companion object {
        // return the right font depending to the font name
        fun valueFor(rmFontName: String?): CustomFont? {
            // Null and blank names both return null without scanning the constants.
            rmFontName ?: return null
            if (rmFontName.isBlank()) return null
            // A linear scan returns the first constant whose fontName matches, ignoring case. For
            // example, "courier new" gives COURIER_NEW, while the JSON name "CourierNew" matches
            // nothing.
            for (font in CustomFont.values()) {
                if (font.fontName.equals( rmFontName, true)) {
                    return font
                }
            }
            // When nothing matches, the result is null, not a default font.
            return null
        }
    }
}
