package fr.tordalio.tordalio

/**
 * App-wide configuration.
 */
object Constants {

    object Tordalio {
        const val PRODUCTION_URL = "https://www.tordalio.fr"

        /**
         * Server address, without trailing slash. The system property "tordalio.server.url"
         * points the app at another server, e.g. a local one.
         */
        val URL: String
            get() = System.getProperty("tordalio.server.url") ?: PRODUCTION_URL

        /**
         * Scheme of the links the payment pages redirect to, e.g. "tordalio://order-accepted".
         */
        const val URL_SCHEME = "tordalio"
    }

    object AWS {
        const val S3_BUCKET_NAME = "tordalio-medias"
    }

    /**
     * Placeholders: the real credentials are not part of the sources.
     */
    object HiPay {
        const val API_USERNAME = "YOUR_HIPAY_API_USERNAME"
        const val API_PASSWORD = "YOUR_HIPAY_API_PASSWORD"
    }

    object Global {
        val REGION_CODE = RegionCode.FR
        val APP_LANGUAGE_CODE = LanguageCode.FR
        val SERVER_LANGUAGE_CODE = LanguageCode.FR
        val APP_CURRENCY = CurrencyType.EURO
    }
}
