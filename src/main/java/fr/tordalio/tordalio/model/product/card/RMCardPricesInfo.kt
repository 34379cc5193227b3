package fr.tordalio.tordalio.model.product.card

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Built by CardPricesInfoDeserializer rather than default mapping, so no JSON names appear here.
 * freeBATAvailable is mutable and stays false unless set.
 */
@JsonDeserialize(using = CardPricesInfoDeserializer::class)
/**
 * POJO for the card's prices information: the possible papers list, a list of cards price depending
 * on the quantity and an incentive discount object.
 *
 * @param papers a list of papers objects
 * @param quantities a list of quantities information
 * @param incentiveDiscount if there is, an incentive discount object
 * @param freeBATAvailable true if the BAT is freely available
 */
data class RMCardPricesInfo(
    val papers: List<CardPaper>,
    val quantities: List<CardPaperPrice>,
    val incentiveDiscount: RMCardIncentiveDiscount?,
    var freeBATAvailable: Boolean = false,
)
