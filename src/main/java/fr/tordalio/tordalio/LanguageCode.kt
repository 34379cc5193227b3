package fr.tordalio.tordalio

/**
 * A language of the app or of the server, with its ISO 639-1 code as value, e.g. "fr".
 */
enum class LanguageCode(val value: String) {
    FR("fr"),
    EN("en"),
    DE("de")
}
