/*
 * Runs the payment step of the purchase flow. It shows the order total, lets the user pick card,
 * PayPal or Sofort, and sends an order to the HiPay gateway. For cards, the fields are first
 * turned into a token through SecureVaultClient, then makeOrderRequest is called. A gateway answer
 * either resolves directly through handleTransactionState or opens ForwardPaymentActivity, whose
 * result comes back through onActivityResult into that same method. Every path first opens the
 * shared confirmationDialog through showConfirmationDialog, and every failure path dismisses it.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController

import com.facebook.appevents.AppEventsLogger
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.hipay.fullservice.core.client.GatewayClient
import com.hipay.fullservice.core.client.SecureVaultClient
import com.hipay.fullservice.core.client.interfaces.callbacks.OrderRequestCallback
import com.hipay.fullservice.core.client.interfaces.callbacks.SecureVaultRequestCallback
import com.hipay.fullservice.core.errors.exceptions.ApiException
import com.hipay.fullservice.core.models.PaymentCardToken
import com.hipay.fullservice.core.models.Transaction
import com.hipay.fullservice.core.requests.order.OrderRelatedRequest
import com.hipay.fullservice.core.requests.order.OrderRequest
import com.hipay.fullservice.core.requests.payment.CardTokenPaymentMethodRequest
import com.hipay.fullservice.screen.model.CustomTheme

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.FragmentBackPressed
import fr.tordalio.tordalio.LanguageCode
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentPaymentBinding
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.extensions.isValidCardNumber
import fr.tordalio.tordalio.extensions.isValidCvv
import fr.tordalio.tordalio.extensions.isValidExpirationDate
import fr.tordalio.tordalio.extensions.isValidName
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.drafts.DraftBlackList
import fr.tordalio.tordalio.fragments.other.ConfirmDialogFragment
import fr.tordalio.tordalio.fragments.other.ForwardPaymentActivity
import fr.tordalio.tordalio.fragmentsParent.PurchaseTunnelFragment
import fr.tordalio.tordalio.managers.SQLiteManager
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.order.RMModel.RMOrder

import java.math.BigDecimal
import java.util.Currency

class PaymentFragment : PurchaseTunnelFragment(), FragmentBackPressed {

    /**
     * Filled from the navigation arguments in onViewCreated; the method returns before any use of
     * it when the arguments are missing.
     */
    private lateinit var order: RMOrder
    /**
     * Kept after the request is built so the success path of handleTransactionState can log its
     * paymentProductCode.
     */
    private var orderRequest: OrderRequest? = null
    private lateinit var bind: FragmentPaymentBinding
    /**
     * Shared by every payment path so that any callback can switch off its loading mode or dismiss
     * it.
     */
    private var confirmationDialog: ConfirmDialogFragment? = null
    /**
     * Makes the free-order shortcut in onResume run once, not again on every later resume.
     */
    private var zeroTotalHandled = false

    /**
     * Child indices of paymentFlipper: 0 is the card form and 1 is the list of payment modes.
     */
    private companion object {
        const val MODE_LAYOUT = 1
        const val CARD_LAYOUT = 0
    }

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentPaymentBinding.inflate(inflater)

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments there is no order, so the method shows an error, leaves the screen and
        // returns before the lateinit order is read.
        arguments?.let {
            val args = PaymentFragmentArgs.fromBundle(it)
            order = args.order
        } ?: run {
            Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
            findNavController().safePopBackStack()
            return
        }

        bind.backButton.setOnClickListener {
            findNavController().safePopBackStack()
        }

        setUpClickListeners()
        setUpExpirationDateTextForm()

        bind.totalPrice.text = order.amount.toFloat().getPriceString()

        // French server language opens the card form at once; every other language first shows the
        // mode list.
        bind.paymentFlipper.displayedChild = if (Constants.Global.SERVER_LANGUAGE_CODE == LanguageCode.FR) CARD_LAYOUT else MODE_LAYOUT

        // Sofort is offered only when the server language is German.
        if (Constants.Global.SERVER_LANGUAGE_CODE != LanguageCode.DE) {
            bind.sofortLayout.visibility = View.GONE
        }

        // The flag stops present_payment from being logged again on each visit; the success path
        // in handleTransactionState sets it back to true.
        if (Order.current.logPresentPayment) {
            val logEvent = FirebaseAnalytics.getInstance(requireContext())

            logEvent.logEvent("present_payment") {
                param("value", Order.current.absDiscountedPrice)
                param("currency", Constants.Global.APP_CURRENCY.value)
                param("transaction_id", "${Order.current.tordalioId}")
            }

            Order.current.logPresentPayment = false
        }
    }

    /**
     * An order with a zero amount skips the gateway and goes straight to the completed state
     * behind the confirmation dialog.
     */
    override fun onResume() {
        super.onResume()
        if (order.amount == 0.0 && !zeroTotalHandled) {
            zeroTotalHandled = true
            showConfirmationDialog {
                handleTransactionState(Transaction.TransactionState.TransactionStateCompleted)
            }
        }
    }

    /**
     * When the mode list exists (non-French) and the card form is showing, back returns to the
     * list; otherwise completion is called with false.
     */
    override fun onBackPressed(completion: (onBackPressed: Boolean) -> Unit) {
        if (bind.paymentFlipper.displayedChild == CARD_LAYOUT && Constants.Global.SERVER_LANGUAGE_CODE != LanguageCode.FR) {
            bind.paymentFlipper.displayedChild = MODE_LAYOUT
        } else {
            completion(false)
        }
    }

    /**
     * Request code 8960 is the one passed to startActivityForResult in makeOrderRequest, so only
     * ForwardPaymentActivity results are handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 8960) {
            // With no result data there is no transaction to read, so the dialog is closed and an
            // error toast is shown.
            if (data == null) {
                confirmationDialog?.dismissAllowingStateLoss()
                Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                return
            }
            when (resultCode) {
                // Result codes are compared against resource ids; on success the transaction is
                // rebuilt from the "Transaction" bundle, and the !! throws if it cannot be parsed.
                R.id.transaction_succeed -> {
                    val transaction = Transaction.fromBundle(data.getBundleExtra("Transaction"))
                    val state = transaction!!.state
                    handleTransactionState(state)
                }
                R.id.transaction_failed -> {
                    val e = ApiException.fromBundle(data.getBundleExtra("Errors"))
                    confirmationDialog?.dismissAllowingStateLoss()
                    Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                    Log.e("onActivityResult", "Error from ForwardPaymentActivity : " + e.message)
                }
                else -> {
                    confirmationDialog?.dismissAllowingStateLoss()
                    Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    //endregion

    //region Custom function
    private fun setUpClickListeners() {
        bind.creditCartLayout.setOnClickListener {
            onCardLayoutTap()
        }

        bind.paypalLayout.setOnClickListener {
            onPaypalLayoutTap()
        }

        bind.sofortLayout.setOnClickListener {
            onSofortLayoutTap()
        }

        bind.validateButton.setOnClickListener {
            onPaymentButtonTap()
        }
    }

    /**
     * Formats expiry input as MM/YY while typing. Example: typing 3 gives "03", because a month
     * starting above 1 needs a leading zero. That insert runs the watcher again and adds "/",
     * giving "03/". Typing 1 then 2 gives "12/".
     */
    private fun setUpExpirationDateTextForm() {
        bind.expirationDate.editText!!.addTextChangedListener(object : TextWatcher {
            private var diffLength = 0
            private var isLastSpace = false
            private var currentLength = 0
            private var changeStart = 0

            // The inserts and deletes here re-enter the watcher, and each nested pass works from
            // the diffLength that onTextChanged just recorded.
            override fun afterTextChanged(editable: Editable) {
                val s = editable.toString() // Get s as string
                if (diffLength < 0) { // If this is triggered by delete key
                    // Backspace over the separator also drops the month's last digit: deleting "/"
                    // from "05/" leaves "05", whose previous length 3 was over 2, so "5" is
                    // removed and "0" is left.
                    if (s.length <= 2 && -diffLength + s.length > 2) { // If deleting last number (x/_)
                        if (editable.isNotEmpty()) editable.delete(editable.length - 1, editable.length)
                    }
                } else {
                    // Only a single digit typed at position 0 gets the zero prefix; 0 and 1 stay
                    // as they are, since a second digit can still follow.
                    if (s.length == 1 && diffLength == 1 && changeStart == 0 && TextUtils.isDigitsOnly(s)) { // If entered first digit for month
                        val value = s.toInt()
                        if (value > 1) editable.insert(0, "0")
                    }
                    // Checks the string from before any zero insert, so in the "3" example the
                    // separator is added by the nested pass that sees "03".
                    if (!s.contains("/") && (s.length >= 2)) { // Add the separator after the month
                        editable.insert(2, "/")
                    }
                }
            }

            // onTextChanged runs after this and writes diffLength and changeStart again with the
            // same values.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                diffLength = after - count
                changeStart = start // Take note of where the change start
                isLastSpace = if (s != null && s.isNotEmpty()) s[s.length - 1] == ' ' else false
            }

            override fun onTextChanged(p0: CharSequence?, start: Int, removed: Int, added: Int) {
                diffLength = added - removed
                changeStart = start // Take note of where the change start
                currentLength = p0?.length ?: 0
            }
        })
    }

    /**
     * Creates the dialog, stores it in confirmationDialog so callbacks can reach it, and runs
     * completion 350 ms later on the root view's queue.
     */
    private fun showConfirmationDialog(completion: () -> Unit) {
        val promptUser = getString(R.string.wait_until_payment_proceed)
        val thanks = getString(R.string.thanks)
        val orderValidated = getString(R.string.order_validated)
        confirmationDialog = ConfirmDialogFragment.newInstance(thanks, orderValidated, promptUser, true)
        confirmationDialog?.show(parentFragmentManager, "confirm_payment")
        // Runs the completion shortly after the dialog is shown
        bind.root.postDelayed({
            completion()
        }, 350)
    }

    /**
     * Builds a HiPay sale request from the order and sends it with the order's signature. A
     * non-null paymentToken makes it a card-token payment; without one the product code alone
     * selects the method, as for PayPal or Sofort.
     */
    internal fun makeOrderRequest(paymentProductCode: String, paymentToken: PaymentCardToken? = null) {
        orderRequest = OrderRequest().apply {
            setAmount(order.amount.toFloat())
            setCurrency(order.currency.value)
            setOrderId(order.orderId)
            setShortDescription("${order.description}")
            operation = OrderRelatedRequest.OrderRequestOperation.Sale
            customer.country = order.countryCode
            customer.firstname = order.firstName
            customer.lastname = order.lastName
            customer.email = order.email
            // The shipping name comes from the current delivery address and falls back to the
            // customer's name when there is no address.
            shippingAddress.firstname = Order.current.delivery.address?.firstName ?: order.firstName
            shippingAddress.lastname = Order.current.delivery.address?.lastName ?: order.lastName
            cdata1 = "${order.cData1}"
            cdata2 = "${order.cData2}"

            // Each redirect is the app's URL scheme followed by a TransactionState value, for
            // example "<scheme>://order-accepted".
            acceptScheme = Constants.Tordalio.URL_SCHEME + "://" + TransactionState.ACCEPTED.value
            declineScheme = Constants.Tordalio.URL_SCHEME + "://" + TransactionState.DECLINED.value
            cancelScheme = Constants.Tordalio.URL_SCHEME + "://" + TransactionState.CANCELED.value
            pendingScheme = Constants.Tordalio.URL_SCHEME + "://" + TransactionState.PENDING.value
            exceptionScheme = Constants.Tordalio.URL_SCHEME + "://" + TransactionState.EXCEPTION.value
        }

        // The token's brand takes priority over the given code, so the "visa" passed from the card
        // path applies only when the token has no brand.
        orderRequest!!.paymentProductCode = paymentToken?.brand ?: paymentProductCode

        if (paymentToken != null && orderRequest != null) {
            // The order's integer authentication indicator is mapped to the SDK enum, with
            // IfAvailable used when the integer has no match.
            orderRequest!!.paymentMethod = CardTokenPaymentMethodRequest(
                paymentToken.token, Transaction.ECI.SecureECommerce,
                CardTokenPaymentMethodRequest.AuthenticationIndicator.fromIntegerValue(order.authenticationIndicator)
                    ?: CardTokenPaymentMethodRequest.AuthenticationIndicator.IfAvailable
            )
        }

        val gatewayClient = GatewayClient(requireContext())

        gatewayClient.requestNewOrder(
            orderRequest!!, order.signature,
            object : OrderRequestCallback() {
                // The isAdded checks drop late callbacks once the fragment is detached, because
                // requireContext and getString would throw.
                override fun onSuccess(transaction: Transaction?) {
                    if (!isAdded) return
                    if (transaction == null) {
                        confirmationDialog?.dismissAllowingStateLoss()
                        Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                        gatewayClient.cancelOperation(requireContext())
                        return
                    }

                    val forwardUrl = transaction.forwardUrl
                    // A forwarding state with a URL means the payment continues in a web page.
                    // That page is opened in ForwardPaymentActivity, and the outcome returns
                    // through onActivityResult.
                    if (transaction.state == Transaction.TransactionState.TransactionStateForwarding && forwardUrl != null) {
                        val theme = CustomTheme(android.R.color.white, android.R.color.white, R.color.tordalioBlue)
                        val intent = Intent(context, ForwardPaymentActivity::class.java)
                            .putExtra("forwardUrl", forwardUrl.toString())
                            .putExtra("title", getString(R.string.payment))
                            .putExtra("theme", theme.toBundle())

                        startActivityForResult(intent, 8960)
                    } else {
                        // Any other state, including forwarding without a URL, is resolved at
                        // once.
                        handleTransactionState(transaction.state)
                    }

                    // The client is cancelled on every callback path once the answer has been
                    // handled.
                    gatewayClient.cancelOperation(requireContext())
                }

                override fun onError(error: Exception?) {
                    if (!isAdded) return
                    confirmationDialog?.dismissAllowingStateLoss()
                    if (error != null) {
                        Log.e("makeOrderRequest", "An error occured while paying: " + error.message)
                    }
                    Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                    gatewayClient.cancelOperation(requireContext())
                }
            }
        )
    }

    private fun handleTransactionState(transactionState: Transaction.TransactionState) {
        // Closes the confirmation dialog and shows a dismiss-only alert with the given message.
        fun alertError(errorDescription: String) {
            confirmationDialog?.dismissAllowingStateLoss()
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.an_error_occured))
                .setMessage(errorDescription)
                .setNeutralButton(getString(android.R.string.ok), null)
                .show()
        }

        when (transactionState) {
            // Completed and pending orders both count as purchases: the dialog leaves loading mode
            // and the purchase is logged to Firebase and to the Facebook SDK.
            Transaction.TransactionState.TransactionStateCompleted, Transaction.TransactionState.TransactionStatePending -> {
                confirmationDialog?.setLoadingMode(false)

                val logEvent = FirebaseAnalytics.getInstance(requireContext())

                logEvent.logEvent(FirebaseAnalytics.Event.PURCHASE) {
                    param(FirebaseAnalytics.Param.TRANSACTION_ID, Order.current.tordalioId!!.toString())
                    param(FirebaseAnalytics.Param.CURRENCY, order.currency.value)
                    param(FirebaseAnalytics.Param.VALUE, order.amount)
                    param(FirebaseAnalytics.Param.TAX, order.tax)
                    param(FirebaseAnalytics.Param.SHIPPING, order.shipping)
                    param("payment_method", orderRequest?.paymentProductCode?.lowercase() ?: "")
                }

                // Currency.getInstance throws for a code it does not know, so the Facebook log
                // sits in a try block and a failure there cannot stop the cleanup below.
                try {
                    AppEventsLogger.newLogger(App.context).logPurchase(
                        BigDecimal.valueOf(order.amount),
                        Currency.getInstance(order.currency.value)
                    )
                } catch (e: Exception) {
                    Log.e("handleTransactionState", "Error while log for facebook : " + e.message)
                }

                // Re-arms the present_payment log for the next order.
                Order.current.logPresentPayment = true

                // The cleanup runs 3000 ms later and leaves the dialog on screen until then.
                // Product ids must be read before Order.current.reset() clears them. Navigation
                // back to the cart is skipped if the fragment has been detached.
                Handler(Looper.getMainLooper()).postDelayed({
                    DraftBlackList.addIds(Order.current.productArray.map { product -> product.tordalioId!!})

                    SQLiteManager.deleteCustomProduct(Order.current.productArray)
                    Order.current.reset()

                    App.sharedPreferences.put("clientMadePurchase", true)

                    if (isAdded) findNavController().safePopBackStack(R.id.shoppingCartFragment, false)
                    getMainActivity()?.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)?.selectedItemId = R.id.home_graph
                    confirmationDialog?.dismissAllowingStateLoss()
                }, 3000)
            }
            Transaction.TransactionState.TransactionStateError -> {
                val errorDescription = getString(R.string.transaction_error)
                alertError(errorDescription)
            }
            // Forwarding only reaches this point when it comes without a URL, or through the
            // activity result; either way it cannot be completed here.
            Transaction.TransactionState.TransactionStateForwarding -> {
                val errorDescription = getString(R.string.transaction_impossible)
                alertError(errorDescription)
            }
            Transaction.TransactionState.TransactionStateDeclined -> {
                val errorDescription = getString(R.string.transaction_declined)
                alertError(errorDescription)
            }
            else -> {
                val errorDescription = getString(R.string.transaction_error)
                alertError(errorDescription)
            }
        }
    }

    /**
     * With the mode list still showing, no payment method has been chosen yet.
     */
    private fun onPaymentButtonTap() {
        if (bind.paymentFlipper.displayedChild == MODE_LAYOUT) {
            Toast.makeText(requireContext(), getString(R.string.please_choose_payment_option), Toast.LENGTH_SHORT).show()
            return
        }

        // All four validators are called before the results are combined, so no field check is
        // skipped when an earlier one fails.
        val isValidCardNumber = bind.cardNumber.isValidCardNumber()
        val isValidName = bind.holderName.isValidName()
        val isValidExpirationDate = bind.expirationDate.isValidExpirationDate()
        val isValidCvv = bind.cvv.isValidCvv()

        if (isValidCardNumber && isValidName && isValidExpirationDate && isValidCvv) {
            showConfirmationDialog {
                // The MM/YY text is split on "/", and "20" is put in front of the two-digit year
                // to give the four-digit year sent to the vault.
                val expirationDate = bind.expirationDate.text
                val datePart = expirationDate.split("/")
                val client = SecureVaultClient(requireContext())
                client.generateToken(
                    bind.cardNumber.text, datePart[0], "20" + datePart[1],
                    bind.holderName.text, bind.cvv.text, false,
                    object : SecureVaultRequestCallback() {
                        override fun onSuccess(paymentCardToken: PaymentCardToken?) {
                            if (!isAdded) return
                            // A null token counts as a card error; a valid token goes on to
                            // makeOrderRequest with the fallback code "visa".
                            if (paymentCardToken != null) makeOrderRequest("visa", paymentCardToken)
                            else {
                                confirmationDialog?.dismiss()
                                Toast.makeText(requireContext(), getString(R.string.invalid_credit_card), Toast.LENGTH_SHORT).show()
                            }

                            client.cancelOperation(requireContext())
                        }

                        override fun onError(error: Exception?) {
                            if (!isAdded) return
                            confirmationDialog?.dismiss()
                            Toast.makeText(requireContext(), getString(R.string.invalid_credit_card), Toast.LENGTH_SHORT).show()
                            client.cancelOperation(requireContext())
                        }
                    })
            }
        }
    }

    //endregion

    //region On click
    private fun onCardLayoutTap() {
        // Only switches to the card form; the request is sent later from the validate button.
        bind.paymentFlipper.displayedChild = CARD_LAYOUT
    }

    private fun onPaypalLayoutTap() {
        showConfirmationDialog {
            makeOrderRequest("paypal")
        }
    }

    private fun onSofortLayoutTap() {
        showConfirmationDialog {
            makeOrderRequest("sofort-uberweisung")
        }
    }
    //endregion

    //region private enum class
    private enum class TransactionState(val value: String) {
        ACCEPTED("order-accepted"),
        DECLINED("order-declined"),
        CANCELED("order-canceled"),
        PENDING("order-pending"),
        EXCEPTION("order-exception")
    }
    //endregion
}
