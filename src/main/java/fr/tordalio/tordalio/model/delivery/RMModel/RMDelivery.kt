/*
 * Collects the address, billing address and chosen delivery mode for an order.
 */
package fr.tordalio.tordalio.model.delivery.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.Constants
import java.util.Locale

@JsonIgnoreProperties(ignoreUnknown = true)
class RMDelivery {

    var address: RMAddress? = null
        set(value) {
            field = value
            // Assigning address always clears billingAddress, so a billing address must be set
            // after the address to survive.
            billingAddress = null
        }

    @JsonProperty("billing_address") var billingAddress: RMAddress? = null

    @JsonProperty("delivery_mode") var deliveryMode: RMDeliveryMode? = null

    /**
     * Defaults to the region code's country name in the device's default language.
     */
    var countryName: String = Locale("", Constants.Global.REGION_CODE.name).displayName
    var isBillingAddressSame: Boolean = true
}
