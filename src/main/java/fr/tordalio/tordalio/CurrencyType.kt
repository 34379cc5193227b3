package fr.tordalio.tordalio

import com.fasterxml.jackson.annotation.JsonValue

/**
 * A currency with its ISO 4217 code as value, e.g. "EUR". The server sends and receives the
 * code; a Parcel keeps the enum name.
 */
enum class CurrencyType(@get:JsonValue val value: String) {
    EURO("EUR"),
    POUNDS("GBP")
}
