/*
 * Shows a guaranteed-delivery message for the product types in a cart. Assigning productTypesArray
 * does all the work: it parses a JSON config from Firebase Remote Config, picks the entry for the
 * app's server language, and selects the matching description with the earliest limit timestamp.
 * The view is shown only when every step yields a value; it uses green guaranteed texts until that
 * limit passes and red non-guaranteed texts after it.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.RmDeliveryViewBinding
import fr.tordalio.tordalio.model.order.RMModel.RMProductType
import fr.tordalio.tordalio.model.other.RMDeliveryDescription
import fr.tordalio.tordalio.model.other.RMDeliveryGuaranteedFullObject
import fr.tordalio.tordalio.utils.mapper
import fr.tordalio.tordalio.utils.tryReadValue
import java.util.Date

class DeliveryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(
    context, attrs, defStyle
) {
    /**
     * Inflating with attachToRoot true adds the layout's views directly into this view.
     */
    private val bind: RmDeliveryViewBinding =
        RmDeliveryViewBinding.inflate(LayoutInflater.from(context), this, true)

    var productTypesArray: List<RMProductType> = listOf()
        set(value) {
            field = value

            // An empty list hides the view without reading the remote config.
            if (value.isEmpty()) {
                this.setVisibility(GONE)

                return
            }

            // get delivery config
            val deliveryGuaranteedConfig =
                Firebase.remoteConfig.getString("delivery_guaranteed_config")

            // A null parse result leads to the hidden branch below.
            val deliveryGuaranteedFullObject =
                mapper().tryReadValue(deliveryGuaranteedConfig, RMDeliveryGuaranteedFullObject::class.java)

            // get desired delivery config by app language code
            val deliveryGuaranteed =
                deliveryGuaranteedFullObject?.deliveryGuaranteedArray?.firstOrNull { it.serverLanguageCode == Constants.Global.SERVER_LANGUAGE_CODE.value }

            // get the earliest limit timestamp among the cart product types
            val deliveryDesc: RMDeliveryDescription? = deliveryGuaranteed?.deliveryDescArray
                ?.filter { productTypesArray.contains(it.productType) }
                ?.minByOrNull { it.limitTimestamp }

            // hide delivery view if a part of delivery config is blank or missing
            if (deliveryGuaranteedConfig.isNotBlank() && deliveryGuaranteedFullObject != null && deliveryGuaranteed != null && deliveryDesc != null) {
                this.setVisibility(VISIBLE)
                // limitTimestamp is in seconds; the L suffix keeps the conversion to milliseconds
                // in Long arithmetic.
                val limitTimestamp = Date(deliveryDesc.limitTimestamp * 1000L)
                val currentTimestamp = Date(System.currentTimeMillis())

                // limit timestamp not passed
                if (currentTimestamp.compareTo(limitTimestamp) <= 0) {
                    bind.message.setTextColor(App.context.getColor(R.color.tordalioGreen))

                    // The config strings are parsed as HTML, so they may carry markup.
                    bind.message.text = Html.fromHtml(
                        deliveryGuaranteed.guaranteedDeliveryString, Html.FROM_HTML_MODE_LEGACY
                    )

                    bind.description.text = Html.fromHtml(
                        deliveryDesc.guaranteedDeliveryDescString,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                }
                // limit timestamp passed
                else {
                    bind.message.setTextColor(App.context.getColor(R.color.tordalioRed))

                    bind.message.text =
                        Html.fromHtml(
                            deliveryGuaranteed.noGuaranteedDeliveryString,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    bind.description.text =
                        Html.fromHtml(
                            deliveryDesc.noGuaranteedDeliveryDescString,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                }
            }
            // delivery config is blank or incomplete
            else {
                this.setVisibility(GONE)
            }
        }
}
