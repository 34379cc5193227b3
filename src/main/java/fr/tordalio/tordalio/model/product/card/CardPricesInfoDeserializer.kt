/*
 * Builds RMCardPricesInfo from a JSON tree. Papers come from "pricies.support", the price table
 * from "pricies.prices", a promotion from "promotion", and a flag from "free_bat". A missing
 * section leaves its list empty. A promotion that fails to parse is logged and left null.
 */
package fr.tordalio.tordalio.model.product.card

import android.util.Log
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import fr.tordalio.tordalio.utils.mapper

internal class CardPricesInfoDeserializer : StdDeserializer<RMCardPricesInfo>(RMCardPricesInfo::class.java) {
    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): RMCardPricesInfo {
        if (p == null) {
            throw Exception("Fail to deserialize CardPricesInfoDeserializer : $p")
        } else {
            val node: JsonNode = p.codec.readTree(p)

            val paperNode = node.get("pricies")
            val papers = arrayListOf<CardPaper>()
            paperNode?.let {
                val supportNode = it.get("support")

                if (supportNode != null) {
                    val fields = supportNode.fields()
                    if (fields != null) {
                         while (fields.hasNext()) {
                             // Each support key becomes the paper id and its "baseline" text
                             // becomes the description. The price keeps its -1 default.
                             val (key, value) = fields.next()
                             val id = key
                             val body = value.get("baseline").asText()
                             val title = value.get("title").asText()
                             papers.add(CardPaper(id, title, body))
                        }
                    }
                }
            }

            val priceNode = node.get("pricies")
            val prices = arrayListOf<CardPaperPrice>()
            priceNode?.let {
                val pricesNode = it.get("prices")
                if (pricesNode != null) {
                    val fields = pricesNode.fields()
                    if (fields != null) {
                        while (fields.hasNext()) {
                            // Each key is a quantity and must parse as an Int. For example,
                            // {"50":{"quantity":{"A":{"amount":12.5}}}} yields CardPaperPrice(50,
                            // {A=12.5}).
                            val (quantity, data) = fields.next()
                            val map = HashMap<String, Float>()
                            val amountItr = data.get("quantity").fields()
                            while(amountItr.hasNext()) {
                                val (supportId, pp) = amountItr.next()
                                map[supportId] = pp.get("amount").asDouble().toFloat()
                            }
                            prices.add(CardPaperPrice(quantity.toInt(), map))
                        }
                    }
                }
            }

            var promo: RMCardIncentiveDiscount? = null
            val promotionNode = node.get("promotion")
            promotionNode?.let {
                try {
                    // The promotion subtree is turned back into a string and read with the app
                    // mapper.
                    promo = mapper().readValue(it.toString(), RMCardIncentiveDiscount::class.java)
                } catch (e: Exception) {
                    Log.e("CardPapersViewModel", "Fail to parse promotion : ${e.message}")
                }
            }

            // path() returns a missing node instead of null, so an absent "free_bat" gives false.
            return RMCardPricesInfo(papers, prices, promo, node.path("free_bat").asBoolean(false))
        }
    }
}
