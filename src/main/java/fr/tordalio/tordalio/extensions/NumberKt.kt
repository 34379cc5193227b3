package fr.tordalio.tordalio.extensions

/*
 * Call forms of the Int_Float_LongKt properties, as functions.
 */

@JvmName("priceStringOf")
fun Float.getPriceString(): String = priceString

@JvmName("priceStringOfValue")
fun getPriceString(price: Float): String = price.priceString

@JvmName("dpToPxOf")
fun Int.getDpToPx(): Int = dpToPx
