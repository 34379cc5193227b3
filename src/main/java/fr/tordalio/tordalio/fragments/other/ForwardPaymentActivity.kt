package fr.tordalio.tordalio.fragments.other

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.hipay.fullservice.core.models.Transaction

import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.ActivityForwardPaymentBinding

/**
 * Shows the payment page the gateway forwards to (3-D Secure, PayPal, Sofort). The page ends on
 * one of the order's redirect schemes ("<URL_SCHEME>://order-accepted", "order-declined"...); that
 * redirect's state becomes the transaction handed back to PaymentFragment with
 * R.id.transaction_succeed.
 * Leaving the page any other way returns no data, which PaymentFragment shows as an error.
 */
class ForwardPaymentActivity : AppCompatActivity() {

    private lateinit var bind: ActivityForwardPaymentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityForwardPaymentBinding.inflate(layoutInflater)
        setContentView(bind.root)

        bind.toolbar.title = intent.getStringExtra("title") ?: ""

        bind.webView.apply {
            // Bank and PayPal pages need JavaScript and storage.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return request?.url?.let { handleRedirect(it) } ?: false
                }

                @Deprecated("Kept for the WebViews that still call it")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return url?.let { handleRedirect(Uri.parse(it)) } ?: false
                }
            }
        }

        val forwardUrl = intent.getStringExtra("forwardUrl")
        if (forwardUrl == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        bind.webView.loadUrl(forwardUrl)
    }

    /**
     * Returns false for ordinary pages so the web view keeps loading them. A canceled payment
     * returns no transaction.
     */
    private fun handleRedirect(uri: Uri): Boolean {
        if (!uri.scheme.equals(Constants.Tordalio.URL_SCHEME, true)) return false

        val state = when (uri.host) {
            "order-accepted" -> Transaction.TransactionState.TransactionStateCompleted
            "order-pending" -> Transaction.TransactionState.TransactionStatePending
            "order-declined" -> Transaction.TransactionState.TransactionStateDeclined
            "order-exception" -> Transaction.TransactionState.TransactionStateError
            else -> null
        }
        if (state != null) {
            val transaction = Transaction(uri.getQueryParameter("reference"), state, uri.getQueryParameter("orderid"),
                null, null, uri.getQueryParameter("payment_product"), null, null)
            setResult(R.id.transaction_succeed, Intent().putExtra("Transaction", transaction.toBundle()))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
        return true
    }
}
