package fr.tordalio.tordalio

/**
 * Market the app is built for. It picks the database file, the countries offered for delivery and
 * the one-time migration of Belgian users.
 */
enum class RegionCode {
    FR,
    GB,
    DE,
    BE,
    AT
}
