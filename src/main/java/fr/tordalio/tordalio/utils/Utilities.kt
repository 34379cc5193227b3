/*
 * Holds app-wide helpers that read the App context: dp-to-pixel conversion, and a column count
 * based on screen width. It also opens a carrier tracking page through a view intent. The last
 * helper shows a bottom message dialog that closes itself after a delay. A shared-preferences
 * counter under the caller's key limits how often that dialog appears.
 */
package fr.tordalio.tordalio.utils

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.WindowManager
import androidx.core.net.toUri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.LanguageCode
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.model.delivery.RMModel.DeliveryType
import kotlin.math.roundToInt

object Utilities {

    var keyboardHeight = 0            // hauteur du clavier

    /**
     * Uses the current display density, for example 16 dp on a 2.0 density screen gives 32 px.
     */
    fun dpToPixels(dpValue: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue.toFloat(), App.context.resources.displayMetrics).roundToInt()
    }

    fun getMaxColumnCount(columnWidthDp: Float, itemCount: Int): Int {
        val resources = App.context.resources
        val displayMetrics = resources.displayMetrics
        // Screen width in dp over column width, rounded to nearest: a 411 dp screen with 120 dp
        // columns gives 3.425 + 0.5, truncated to 3, then reduced to 1 below.
        var maxColumns = (displayMetrics.widthPixels / displayMetrics.density / columnWidthDp + 0.5).toInt()

        // si: plus de 2 colonnes possibles, on reduit le max de 2
        if (maxColumns > 2) maxColumns -= 2
        // si: le nombre d'items est inferieur au nombre de colonnes max, on renvoit le nombre d'items
        if (itemCount >= maxColumns) return maxColumns

        // The result is the smaller of the column limit and itemCount, so 0 items gives 0 columns.
        return itemCount
    }

    fun trackShipment(shippingNumber: String?, deliveryType: DeliveryType?, context: Context) {
        // si: aucune info n'a ete renseignee
        if (shippingNumber == null || deliveryType == null) return
        // La Poste carriers open its tracking page in the app language, and Chronopost gets the
        // language code as a parameter. Any other type opens the site home page without the
        // number.
        val intent = Intent(Intent.ACTION_VIEW, when(deliveryType) {
            DeliveryType.Colissimo, DeliveryType.SimpleMail, DeliveryType.ColissimoLight, DeliveryType.DelivengoFree, DeliveryType.Delivengo, DeliveryType.RelaisColis -> {
                when(Constants.Global.APP_LANGUAGE_CODE) {
                    LanguageCode.FR -> "https://www.laposte.fr/particulier/outils/suivre-vos-envois?code=$shippingNumber".toUri()
                    LanguageCode.EN -> "https://www.laposte.fr/particulier/outils/en/track-a-parcel?code=$shippingNumber".toUri()
                    LanguageCode.DE -> "https://www.laposte.fr/particulier/outils/de/ein-paket-verfolgen?code=$shippingNumber".toUri()
                }
            }
            DeliveryType.Chronopost -> "https://www.chronopost.fr/en/chrono_suivi_search?listeNumerosLT=$shippingNumber&lang=${Constants.Global.APP_LANGUAGE_CODE.value}".toUri()
            else -> "https://www.tordalio.fr".toUri()
        })
        context.startActivity(intent)
    }

    fun showRMAlertDialog(context: Context, key: String, message: String, duration: Long = 4500L, maxCount: Int = Int.MAX_VALUE) {
        // The key also counts how many times this dialog has been shown. Once the count reaches
        // maxCount, the call shows nothing.
        val count = App.sharedPreferences.getInt(key, 0)
        if (count >= maxCount) return
        val dialog = MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialogStyle)
            .setMessage(message)
            .create()
        dialog.window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            // Clears only the dim flag so the screen behind stays undimmed, then writes the
            // attributes back to the window.
            flags = flags and (WindowManager.LayoutParams.FLAG_DIM_BEHIND).inv()
            dialog.window?.attributes = this
        }
        dialog.show()
        // Runs on the main looper after duration milliseconds. An IllegalArgumentException from
        // dismissing a dialog whose window is gone is logged with the key as tag.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                try {
                    dialog.dismiss()
                } catch(e: IllegalArgumentException) {
                    Log.e(key, e.message.toString())
                }
            }
        }, duration)
        // Counted right after showing, before the delayed dismiss runs.
        App.sharedPreferences.put(key, count + 1)
    }
}
