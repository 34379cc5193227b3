/*
 * Offers a rating prompt only when the clientMadePurchase preference is true and the user has not
 * opted out. Its three buttons open the store page, dismiss the prompt, or store the opt-out flag.
 * Every dismissal resets clientMadePurchase to false, so the prompt appears again only once that
 * flag is set to true anew.
 */
package fr.tordalio.tordalio.dialogs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.TordalioButton
import fr.tordalio.tordalio.extensions.put

class RateAppDialog(private val ctx: Context) {

    private var rateDialog: AlertDialog? = null
    private var prefs: SharedPreferences = ctx.getSharedPreferences(
            "fr.tordalio.tordalio",
            Context.MODE_PRIVATE
    )


    private companion object {
        @Deprecated("")
		const val DONT_ASK_AGAIN = "dontAskAgain"
    }

    fun show() {
        if (prefs.getBoolean("clientMadePurchase", false)) {
            if (!prefs.getBoolean(DONT_ASK_AGAIN, false)) {

                val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_rate_app, null)

                view.findViewById<TordalioButton>(R.id.rate_button).setOnClickListener {
                    onRateButtonTap()
                }
                view.findViewById<TordalioButton>(R.id.later_button).setOnClickListener {
                    onLaterButtonTap()
                }
                view.findViewById<TextView>(R.id.dont_ask_again_button).setOnClickListener {
                    onDoNotAskAgainButtonTap()
                }

                rateDialog = AlertDialog.Builder(ctx)
                        .setView(view)
                        .setOnDismissListener { prefs.put("clientMadePurchase", false) }.create()

                rateDialog?.show()
            }
        }
    }

    private fun onRateButtonTap() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=fr.tordalio.tordalio"))
        // If no app can handle the market link, the failure is ignored and the opt-out is still
        // stored.
        try {
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
        prefs.put(DONT_ASK_AGAIN, true)
        rateDialog?.dismiss()
    }

    private fun onLaterButtonTap() {
        rateDialog?.dismiss()
    }

    private fun onDoNotAskAgainButtonTap() {
        prefs.put(DONT_ASK_AGAIN, true)
        rateDialog?.dismiss()
    }

}
