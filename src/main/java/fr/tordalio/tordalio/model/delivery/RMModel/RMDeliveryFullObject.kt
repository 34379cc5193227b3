/*
 * Pairs the order identifier from the JSON key "order_id" with that order's delivery details.
 */
package fr.tordalio.tordalio.model.delivery.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMDeliveryFullObject(@JsonProperty("order_id")var orderId: Int,
                                var delivery: RMDelivery)
