/*
 * Holds, for one order quantity, the amount of each paper, keyed by paper id.
 */
package fr.tordalio.tordalio.model.product.card

data class CardPaperPrice(val quantity: Int, val amount: HashMap<String, Float>)
