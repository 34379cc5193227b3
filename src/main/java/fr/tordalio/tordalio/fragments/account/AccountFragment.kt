/*
 * Shows the account screen: a connect/disconnect button whose text, colours and action follow the
 * login state, a second section shown only while logged in, and buttons that either navigate to
 * other destinations or open a web page chosen by app language. onViewCreated sets up the connect
 * button and routes every other button's click to onClick, which picks a target by matching the
 * clicked view. Logging in goes through a reused authentication dialog that calls back
 * userDidAuthenticated. Logging out goes through a confirmation alert and signOut. Both paths end
 * by rebuilding the connect button. The soft input mode is changed in onResume and restored in
 * onPause, where the dialog is also dismissed.
 */
package fr.tordalio.tordalio.fragments.account

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.LanguageCode
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentAccountBinding
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.fragments.authentication.AuthenticationDialogFragment
import fr.tordalio.tordalio.fragments.authentication.AuthenticationListener
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.managers.SQLiteManager
import fr.tordalio.tordalio.model.order.Order

class AccountFragment : CustomFragment(), View.OnClickListener, AuthenticationListener {


    /**
     * Created on the first connect tap and then kept for later taps; it is never set back to null,
     * so the same instance is shown again.
     */
    private var authenticationDialog : AuthenticationDialogFragment? = null

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var bind: FragmentAccountBinding


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentAccountBinding.inflate(inflater)
        return bind.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideBottomBarNavigation(false)

        // Must run after bind is assigned, since it reads the binding and also sets the second
        // section's visibility.
        setUpConnectButton()
        bind.versionText.text = "v2.0.33"

        bind.contactUsButton.setOnClickListener(this)
        bind.favoritesButton.setOnClickListener(this)
        bind.ordersButton.setOnClickListener(this)
        bind.informationsButton.setOnClickListener(this)
        bind.aboutUsButton.setOnClickListener(this)
        bind.faqButton.setOnClickListener(this)
        bind.cgvButton.setOnClickListener(this)
        bind.legalNoticeButton.setOnClickListener(this)

    }


    override fun onResume() {
        super.onResume()
        // Keep the window from adjusting to the keyboard while this screen is shown
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }



    override fun onPause() {
        super.onPause()
        // Restore panning when the keyboard appears
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        authenticationDialog?.dismiss()
    }


    /**
     * Runs on view creation, after sign-out and after authentication. Each call replaces the click
     * listener, so only the action for the current state is bound.
     */
    private fun setUpConnectButton() {
        if (RMHttpRequestManager.isLoggedIn()) {
            bind.connectButton.text = getString(R.string.disconnect)
            bind.connectButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tordalioPink))
            bind.connectButton.setStrokeColor(Color.WHITE)
            bind.connectButton.setOnClickListener {
                disconnectButtonTapped()
            }
            bind.secondSection.visibility = View.VISIBLE
        } else {
            bind.connectButton.text = getString(R.string.connection)
            bind.connectButton.setBackgroundColor(Color.WHITE)
            bind.connectButton.setOnClickListener {
                // Start login page
                connectButtonTapped()
            }
            bind.secondSection.visibility = View.GONE
        }
    }


    /**
     * The session is cleared first so that the isLoggedIn check in setUpConnectButton sees the
     * logged-out state and hides the second section. The table reset gets an empty callback, so
     * nothing waits on its completion.
     */
    private fun signOut() {
        RMHttpRequestManager.signOut()
        SQLiteManager.resetCustomProductsTable {  }
        Order.current.reset()
        setUpConnectButton()
        bind.root.invalidate()
    }


    private fun connectButtonTapped() {

        if (authenticationDialog == null) {
            authenticationDialog = AuthenticationDialogFragment(this)
        }

        // The isAdded check keeps a repeated tap from showing the already-attached dialog a second
        // time.
        if (authenticationDialog != null &&
            !authenticationDialog!!.isAdded) {
            authenticationDialog?.show(parentFragmentManager, "authentication")
        }
    }


    private fun disconnectButtonTapped() {
        val alertBuilder = AlertDialog.Builder(requireContext())
        alertBuilder.setTitle(getString(R.string.warning))
        alertBuilder.setMessage(getString(R.string.disconnect_warning))
        // A null listener means Cancel only closes the alert; only the positive button signs out.
        alertBuilder.setNegativeButton(getString(R.string.cancel), null)
        alertBuilder.setPositiveButton(getString(R.string.disconnect)) { dialog, which ->
            signOut()
        }
        alertBuilder.show()
    }




    /**
     * This fragment was passed as the listener when the dialog was built, so a successful login
     * lands here and switches the button to its logged-in state.
     */
    override fun userDidAuthenticated() {
        setUpConnectButton()
    }


    override fun onClick(v: View?) {
        // Each branch matches only the exact view from the binding; clicks from any other view
        // fall through and do nothing.
        when (v) {

            bind.contactUsButton -> {
                findNavController().safeNavigate(AccountFragmentDirections.actionContactUsFragment())
            }

            bind.favoritesButton -> {
                findNavController().safeNavigate(AccountFragmentDirections.actionAccountFragmentToFavoritesFragment())
            }

            bind.ordersButton -> {
                findNavController().safeNavigate(AccountFragmentDirections.actionAccountFragmentToOrdersGraph())
            }

            bind.informationsButton -> {
                findNavController().safeNavigate(AccountFragmentDirections.actionMyInformationsFragment())
            }

            bind.aboutUsButton -> {
                findNavController().safeNavigate(AccountFragmentDirections.actionAboutUsFragment())
            }

            bind.faqButton -> {
                findNavController().safeNavigate(AccountFragmentDirections.actionFaqFragment())
            }

            bind.cgvButton -> {
                // There is no else branch, so every LanguageCode value needs a case here for this
                // expression to compile.
                val link = when (Constants.Global.APP_LANGUAGE_CODE) {
                    LanguageCode.FR -> "https://www.cardshop-fr.example/a-propos/cgv"
                    LanguageCode.EN -> "https://www.cardshop-uk.example/more-information/terms-and-conditions"
                    LanguageCode.DE -> "https://www.cardshop-de.example/agb"
                }
                val uri: Uri = Uri.parse(link)
                requireContext().startActivity(Intent(Intent.ACTION_VIEW, uri))
            }

            bind.legalNoticeButton -> {
                // Only EN gets the English page; every other language, DE included, gets the
                // French one.
                val link =  when (Constants.Global.APP_LANGUAGE_CODE) {
                    LanguageCode.EN -> "https://www.cardshop-uk.example/more-information/legal-notices"
                    else -> "https://www.cardshop-fr.example/a-propos/mentions-legales"
                }
                val uri: Uri = Uri.parse(link)
                // The page is opened in whatever app handles ACTION_VIEW for this URI, with no
                // chooser shown.
                requireContext().startActivity(Intent(Intent.ACTION_VIEW, uri))
            }

        }
    }

}
