/*
 * Reads the device's active network through the system connectivity service and classifies it as
 * none, cellular or Wi-Fi. That result decides whether an upload callback is blocked, confirmed
 * first or run at once. Cellular uploads need a one-time user consent stored in shared
 * preferences. Once consent is given, later calls run the callback straight away.
 */
package fr.tordalio.tordalio.managers

import android.content.Context
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R

object ConnectivityManager {

    /**
     * Cellular is tested before Wi-Fi, so a network reporting both transports counts as CELLULAR;
     * no active network, null capabilities or any other transport give NONE.
     */
    private fun getConnection(): Connection {
        val connectionManger = App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val networkCapabilities: NetworkCapabilities? = connectionManger.getNetworkCapabilities(connectionManger.activeNetwork)
        return if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
            Connection.CELLULAR
        } else if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            Connection.WIFI
        } else
            Connection.NONE
    }

    /**
     * Runs uploadBlock synchronously on Wi-Fi or accepted cellular; with no network, or when the
     * dialog is cancelled, it is never run and only a toast is shown.
     */
    fun checkConnexionForUpload(context: Context = App.context, uploadBlock: () -> Unit) {
        when (getConnection()) {
            Connection.NONE -> {
                Toast.makeText(context,
                    App.context.getString(R.string.cant_upload_no_network),
                    Toast.LENGTH_SHORT
                ).show()
            }
            Connection.CELLULAR -> {
                val sharedPreferences = context.getSharedPreferences(
                    "fr.tordalio.tordalio",
                    Context.MODE_PRIVATE
                )
                // Upload directly once the user has accepted cellular data usage
                if (sharedPreferences?.getBoolean(MainActivity.CELLULAR_UPLOAD_KEY, false) == true) {
                    uploadBlock()
                } else {
                    // First cellular upload: dismissing the dialog or pressing cancel only shows a
                    // toast, while continue saves consent before running the upload.
                    AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.warning))
                        .setMessage(context.getString(R.string.wifi_consume_data))
                        .setOnCancelListener {
                            Toast.makeText(
                                context,
                                context.getText(R.string.please_connect_wifi_to_upload),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                        .setNeutralButton(context.getString(R.string.cancel)) { _, _ ->

                            Toast.makeText(
                                App.context,
                                context.getText(R.string.please_connect_wifi_to_upload),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                        .setPositiveButton(context.getString(R.string.continue_action)) { _, _ ->
                            sharedPreferences?.edit()?.putBoolean(MainActivity.CELLULAR_UPLOAD_KEY, true)?.apply()
                            // Runs after consent was saved, so later calls on cellular skip this
                            // dialog.
                            uploadBlock()
                        }
                        .show()
                }
            }
            Connection.WIFI -> {
                uploadBlock()
            }
        }
    }
    /**
     * True on cellular or Wi-Fi; other transports such as Ethernet are reported as offline,
     * because getConnection maps them to NONE.
     */
    fun isOnline(): Boolean {
        return getConnection() != Connection.NONE
    }
}
