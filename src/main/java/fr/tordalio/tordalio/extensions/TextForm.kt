/*
 * Validators for TextForm fields. Each one reads the field's text and checks it against a length
 * range or a regular expression. On failure it calls setError with a localized message from
 * App.context and returns false. The validators share no state, so a form shows an error on a
 * field only if that field's validator is actually called.
 */
package fr.tordalio.tordalio.extensions

import android.telephony.PhoneNumberUtils
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.TextForm
import kotlin.text.Regex

/*
Here you can find all the field checker for the different forms on the app
 */

fun TextForm.isValidEmail(): Boolean {
    val emailPattern = Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")
    val isValid = text.matches(emailPattern)
    if (!isValid) setError(App.context.getString(R.string.invalid_mail))
    return isValid
}

fun TextForm.isValidFirstName(): Boolean {
    // Empty text fails, as does text over 30 characters; spaces count toward the length just like
    // letters.
    val isValid = text.length in 1..30
    if(!isValid) setError(App.context.getString(R.string.invalid_firstname))
    return isValid
}

fun TextForm.isValidName(): Boolean {
    val isValid = text.length in 1..30
    if(!isValid) setError(App.context.getString(R.string.invalid_name))
    return isValid
}

fun TextForm.isValidPhoneNumber(): Boolean {
    // isGlobalPhoneNumber returns false for empty text, so an empty field shows the error.
    val isValid = PhoneNumberUtils.isGlobalPhoneNumber(text)
    if(!isValid) setError(App.context.getString(R.string.invalid_phone))
    return isValid
}

fun TextForm.isValidPassword(): Boolean {
    val isValid = text.length in 1..50
    if(!isValid) setError(App.context.getString(R.string.invalid_password))
    return isValid
}

fun TextForm.isValidAddress(): Boolean {
    val isValid = text.length in 1..200
    if(!isValid) setError(App.context.getString(R.string.invalid_address))
    return isValid
}

fun TextForm.isValidCity(): Boolean {
    val isValid = text.length in 1..50
    if(!isValid) setError(App.context.getString(R.string.invalid_city))
    return isValid
}

fun TextForm.isValidCountry(): Boolean {
    val isValid = text.length in 1..50
    if(!isValid) setError(App.context.getString(R.string.invalid_country))
    return isValid
}

fun TextForm.isValidZipCode(): Boolean {
    val isValid = text.length in 1..20
    if(!isValid) setError(App.context.getString(R.string.invalid_zipcode))
    return isValid
}

fun TextForm.isValidCardNumber(): Boolean {
    // The + needs at least one digit, so empty text fails, as in the length-checked fields.
    val cardNumberPattern = Regex("^[0-9]+$")
    val isValid = text.matches(cardNumberPattern)
    if (!isValid) setError(App.context.getString(R.string.invalid_card_number))
    return isValid
}

fun TextForm.isValidExpirationDate(): Boolean {
    // A month of 01 to 12, an optional slash, then 2 or 4 year digits: "07/25", "0725" and
    // "07/2025" pass, while "7/25" and "13/25" fail.
    val expirationDatePattern = Regex("^(0[1-9]|1[0-2])/?([0-9]{4}|[0-9]{2})\$")
    val isValid = text.matches(expirationDatePattern)
    if (!isValid) setError(App.context.getString(R.string.invalid_expiration_date))
    return isValid
}

fun TextForm.isValidCvv(): Boolean {
    // The * lets empty text pass here.
    val cvvPattern = Regex("^[0-9]*$")
    val isValid = text.matches(cvvPattern)
    if (!isValid) setError(App.context.getString(R.string.invalid_cvv))
    return isValid
}
