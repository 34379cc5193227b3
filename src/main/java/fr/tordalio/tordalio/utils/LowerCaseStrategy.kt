/*
 * Jackson naming rule that lowercases property names with no lowercase letter, so "URL" maps to
 * "url" while "marginBottom" stays as it is.
 */
package fr.tordalio.tordalio.utils

import com.fasterxml.jackson.databind.PropertyNamingStrategy
import java.util.Locale

class LowerCaseStrategy : PropertyNamingStrategy.PropertyNamingStrategyBase() {

    override fun translate(input: String): String {
        var hasLowerCase = false
        for (item in input.indices) {
            if (input[item].isLowerCase()) hasLowerCase = true
        }
        // Locale.ROOT keeps the result independent of the device language.
        if (!hasLowerCase) return input.lowercase(Locale.ROOT)
        return input
    }
}
