// Stand-in for the Google Places autocomplete widget, which can't be reached here: a search field whose submitted text (IME action or submit(text)) becomes the selected Place, its address parts parsed from the text.
package com.google.android.libraries.places.widget

import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import java.util.Locale
import java.util.UUID

open class AutocompleteSupportFragment : Fragment() {

    private var placeFields: List<Place.Field> = emptyList()
    /**
     * Stored but never read, so any filter is ignored; the Places widget limits its predictions to
     * this type.
     */
    private var typeFilter: TypeFilter? = null
    private var listener: PlaceSelectionListener? = null

    /** The search field, once the view exists. */
    var searchField: EditText? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A plain text field searched on the IME action. The Places fragment instead shows a
        // search bar that opens Google's autocomplete overlay, with predictions from the Places
        // service.
        val field = EditText(inflater.context).apply {
            hint = "Rechercher une adresse"
            isSingleLine = true
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { view, actionId, event ->
                val isEnter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_GO || isEnter
                ) {
                    submit(view.text.toString())
                    true
                } else false
            }
        }
        searchField = field
        return field
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchField = null
    }

    fun setPlaceFields(placeFields: List<Place.Field>) {
        this.placeFields = ArrayList(placeFields)
    }

    fun setTypeFilter(typeFilter: TypeFilter?) {
        this.typeFilter = typeFilter
    }

    fun setOnPlaceSelectedListener(listener: PlaceSelectionListener) {
        this.listener = listener
    }

    /**
     * Searches [text] as if the user had typed it and confirmed: a blank text cancels, otherwise
     * the listener gets a Place holding the requested fields.
     */
    fun submit(text: String) {
        val listener = listener ?: return
        searchField?.let { if (it.text.toString() != text) it.setText(text) }
        val query = text.trim()
        when {
            !Places.isInitialized() -> listener.onError(Status(10, "Places must be initialized"))
            query.isEmpty() -> listener.onError(Status.RESULT_CANCELED)
            else -> listener.onPlaceSelected(buildPlace(query))
        }
    }

    private fun buildPlace(query: String): Place {
        val components = parseAddress(query)
        val street = components.filter { it.types.contains("street_number") || it.types.contains("route") }
            .joinToString(" ") { it.name }
        return Place(
            id = if (Place.Field.ID in placeFields) UUID.nameUUIDFromBytes(query.lowercase().toByteArray()).toString() else null,
            name = if (Place.Field.NAME in placeFields) street.ifEmpty { query.substringBefore(',').trim() } else null,
            address = if (Place.Field.ADDRESS in placeFields) query else null,
            addressComponents = if (Place.Field.ADDRESS_COMPONENTS in placeFields) AddressComponents(components) else null
        )
    }

    companion object {
        private val STREET = Regex("""^(\d+\s?(?:bis|ter|[a-zA-Z])?)\s+(.+)$""", RegexOption.IGNORE_CASE)
        private const val POSTCODE = """\d{4,5}|[A-Z]{1,2}\d[A-Z\d]?\s?\d[A-Z]{2}"""
        private val POSTCODE_FIRST = Regex("""^($POSTCODE)\s+(.+)$""", RegexOption.IGNORE_CASE)
        private val POSTCODE_LAST = Regex("""^(.+?)\s+($POSTCODE)$""", RegexOption.IGNORE_CASE)
        private val POSTCODE_ONLY = Regex("""^($POSTCODE)$""", RegexOption.IGNORE_CASE)
        private val INLINE_POSTCODE = Regex("""^(.*\D)\s+(\d{4,5})\s+(\D.*)$""")

        /**
         * Splits "12 rue X, 75001 Paris[, France]" into street_number, route, postal_code,
         * locality and country components. Without a country in the text, the device's country
         * is used.
         */
        internal fun parseAddress(text: String): List<AddressComponent> {
            var parts = text.split(',').map { it.trim() }.filter { it.isNotEmpty() }
            // "12 rue X 75001 Paris" typed without commas: cut before the postcode.
            INLINE_POSTCODE.find(text.trim())?.takeIf { parts.size == 1 }?.let {
                parts = listOf(it.groupValues[1], it.groupValues[2] + " " + it.groupValues[3])
            }
            var number: String? = null
            var route: String? = null
            var postalCode: String? = null
            var locality: String? = null
            var country: Pair<String, String>? = null

            parts.forEachIndexed { index, part ->
                val postcodeFirst = POSTCODE_FIRST.find(part)
                val postcodeLast = POSTCODE_LAST.find(part)
                val countryCode = if (index > 0) countryCodeOf(part) else null
                when {
                    countryCode != null -> country = countryCode to part
                    POSTCODE_ONLY.matches(part) -> postalCode = part.uppercase()
                    postcodeFirst != null && (index > 0 || parts.size == 1) -> {
                        postalCode = postcodeFirst.groupValues[1].uppercase()
                        locality = postcodeFirst.groupValues[2]
                    }
                    postcodeLast != null && index > 0 -> {
                        locality = postcodeLast.groupValues[1]
                        postalCode = postcodeLast.groupValues[2].uppercase()
                    }
                    index == 0 -> {
                        val street = STREET.find(part)
                        if (street != null) {
                            number = street.groupValues[1]
                            route = street.groupValues[2]
                        } else {
                            route = part
                        }
                    }
                    locality == null -> locality = part
                }
            }
            if (country == null) {
                // Without a country in the text, the device's region stands in, and none is added
                // when that region is empty; Places returns the country of the place it found.
                val code = Locale.getDefault().country
                if (code.isNotEmpty()) country = code to Locale("", code).displayCountry
            }

            val components = ArrayList<AddressComponent>()
            number?.let { components.add(AddressComponent(it, it, listOf("street_number"))) }
            route?.let { components.add(AddressComponent(it, it, listOf("route"))) }
            locality?.let { components.add(AddressComponent(it, it, listOf("locality", "political"))) }
            country?.let { (code, name) -> components.add(AddressComponent(name, code, listOf("country", "political"))) }
            postalCode?.let { components.add(AddressComponent(it, it, listOf("postal_code"))) }
            return components
        }

        /** ISO code of a country named in French, English or the device language, or null. */
        private fun countryCodeOf(name: String): String? {
            val wanted = name.lowercase()
            val languages = listOf(Locale.FRENCH, Locale.ENGLISH, Locale.getDefault())
            return Locale.getISOCountries().firstOrNull { code ->
                code.equals(name, ignoreCase = true) ||
                    languages.any { Locale("", code).getDisplayCountry(it).lowercase() == wanted }
            }
        }
    }
}
