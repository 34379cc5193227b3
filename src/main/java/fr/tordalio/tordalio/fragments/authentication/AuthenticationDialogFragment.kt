/*
 * Shows a bottom sheet where the user signs in, signs up or asks for a password reset, each form
 * being one page of a view flipper selected by the SIGN_IN, SIGN_UP and FORGET_PASSWORD indices.
 * Each page's validate button checks its form, shows a loader and calls RMHttpRequestManager. The
 * callback either notifies the listener and dismisses the sheet, or reports the failure through a
 * toast or ErrorManager. The back key and back buttons return to the sign-in page first and close
 * the sheet only from there. All form fields are emptied whenever the sheet is dismissed.
 */
package fr.tordalio.tordalio.fragments.authentication

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.DialogAuthenticationBinding
import fr.tordalio.tordalio.extensions.firebaseScreenViewLog
import fr.tordalio.tordalio.extensions.isValidEmail
import fr.tordalio.tordalio.extensions.isValidPassword
import fr.tordalio.tordalio.fragments.other.ConfirmDialogFragment
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.managers.TordalioAPIError

/**
 * The listener is called only after a successful sign-in or sign-up, just before the sheet
 * dismisses itself.
 */
class AuthenticationDialogFragment(private val listener: AuthenticationListener) : BottomSheetDialogFragment() {

    private lateinit var bind: DialogAuthenticationBinding

    /**
     * These are child indices of authenticationFlipper, so the page order in the layout must match
     * these values.
     */
    private companion object {
        const val SIGN_IN = 0
        const val SIGN_UP = 1
        const val FORGET_PASSWORD = 2
    }



    // ---------- Lifecycle ----------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bind = DialogAuthenticationBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpNavigation()
        with(bind.layoutSignIn) { validateButton.setOnClickListener { onSignInButtonTap() } }
        with(bind.layoutSignUp) { validateButton.setOnClickListener { onSignUpButtonTap() } }
        with(bind.layoutForgetPassword) { validateButton.setOnClickListener{ onForgetPasswordButtonTap() } }
        // The system back key navigates between the flipper pages instead of closing the sheet directly
        dialog?.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                onBackButtonTap()
                true
            } else false
        }
    }

    override fun onResume() {
        super.onResume()
        firebaseScreenViewLog()
    }

    /**
     * The sheet's height and peek height are both set to the full screen height, so the collapsed
     * state already shows the whole sheet.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val sheetDialog = dialog ?: return
        val bottomSheet = sheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        val height = (App.screenHeight * 1f).toInt()
        bottomSheet.layoutParams?.height = height
        BottomSheetBehavior.from(bottomSheet).peekHeight = height
        view?.requestLayout()
    }

    /**
     * Committing with state loss lets the sheet be shown after the host has saved its state. Any
     * IllegalStateException still raised is only logged.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) { Log.e("AuthenticationDialogFragment", "Error while show dialog : ${e.message}") }
    }



    // ---------- Setup UI ----------

    private fun setUpNavigation() {
        with(bind.layoutSignIn) {
            backButton.setOnClickListener { onBackButtonTap() }
            navToForgottenPassword.setOnClickListener { bind.authenticationFlipper.displayedChild = FORGET_PASSWORD }
            navToSignUp.setOnClickListener { bind.authenticationFlipper.displayedChild = SIGN_UP }
        }
        with(bind.layoutSignUp) { backButton.setOnClickListener { onBackButtonTap() } }
        with(bind.layoutForgetPassword) { backButton.setOnClickListener { onBackButtonTap() } }
    }



    // ---------- Flow ----------

    private fun onBackButtonTap() {
        // For example, on the SIGN_UP page back switches to SIGN_IN, and a second back then
        // dismisses.
        if (bind.authenticationFlipper.displayedChild == SIGN_IN) dismiss()
        else bind.authenticationFlipper.displayedChild = SIGN_IN
    }

    /**
     * Every check runs even after one fails, so a sign-up with a bad email still gets its
     * password-mismatch error. Pages without a branch, such as FORGET_PASSWORD, yield true.
     */
    private fun isFormValid(): Boolean {
        var isValid = true
        when(bind.authenticationFlipper.displayedChild) {
            SIGN_IN -> {
                if (!bind.layoutSignIn.mail.isValidEmail()) isValid = false
                if (!bind.layoutSignIn.password.isValidPassword()) isValid = false
            }
            SIGN_UP -> {
                if (!bind.layoutSignUp.mail.isValidEmail()) isValid = false
                if (!bind.layoutSignUp.password.isValidPassword()) isValid = false
                if (bind.layoutSignUp.password.text != bind.layoutSignUp.confirmPassword.text) {
                    isValid = false
                    bind.layoutSignUp.confirmPassword.error = getString(R.string.different_passwords)
                }
            }
        }
        return isValid
    }

    private fun onSignInButtonTap() {
        // The button's loading flag doubles as a guard that ignores repeated taps while a request
        // is pending.
        if (bind.layoutSignIn.validateButton.loading || !isFormValid()) return
        bind.layoutSignIn.validateButton.loading = true
        RMHttpRequestManager.signIn(bind.layoutSignIn.mail.text, bind.layoutSignIn.password.text) { success, error ->
            if (dialog == null || dialog?.isShowing == false) return@signIn
            bind.layoutSignIn.validateButton.loading = false
            when {
                success -> {
                    listener.userDidAuthenticated()
                    dismiss()
                }
                // A failure without an error object gets a generic toast. TordalioAPIError is
                // treated as wrong credentials, and any other error goes to ErrorManager.
                error == null -> Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                error is TordalioAPIError -> {
                    // A blank error marks both fields as invalid without text, since the toast
                    // carries the message.
                    bind.layoutSignIn.mail.error = " "
                    bind.layoutSignIn.password.error = " "
                    Toast.makeText(requireContext(), getString(R.string.wrong_ids), Toast.LENGTH_SHORT).show()
                }
                else -> ErrorManager.handleError(error, requireContext())
            }
        }
    }

    /**
     * Unlike sign-in, there is no early return here based on the loader state.
     */
    private fun onSignUpButtonTap() {
        if (!isFormValid()) return
        bind.layoutSignUp.validateButton.setLoader(true)
        RMHttpRequestManager.signUp(bind.layoutSignUp.mail.text, bind.layoutSignUp.password.text, bind.layoutSignUp.newsletterSwitch.isChecked) { success, error ->
            if (dialog == null || dialog?.isShowing == false) return@signUp
            bind.layoutSignUp.validateButton.setLoader(false)
            when {
                success -> {
                    listener.userDidAuthenticated()
                    dismiss()
                }
                error != null -> ErrorManager.handleError(error, requireContext())
                else -> Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onForgetPasswordButtonTap() {
        // An invalid email returns silently with no request sent.
        if (!bind.layoutForgetPassword.mail.isValidEmail()) return
        val title = getString(R.string.email_sent)
        val text = getString(R.string.you_will_get_new_password)
        // The confirmation opens in loading mode while the request runs, with its message already
        // set.
        val confirmDialogFragment = ConfirmDialogFragment.newInstance(title, text, loadingMode = true)
        confirmDialogFragment.show(parentFragmentManager, "confirmDialog")
        RMHttpRequestManager.forgetPassword(bind.layoutForgetPassword.mail.text) { error ->
            if (dialog == null || dialog?.isShowing == false) return@forgetPassword
            when {
                // On failure the confirmation is removed at once, before the error is reported.
                error != null -> { confirmDialogFragment.dismissAllowingStateLoss(); ErrorManager.handleError(error, requireContext()) }
                else -> {
                    confirmDialogFragment.setLoadingMode(false)
                    // On success the message stays visible for 3000 ms on the main thread, then
                    // both the sheet and the confirmation close.
                    Handler(Looper.getMainLooper()).postDelayed({ dismiss(); confirmDialogFragment.dismissAllowingStateLoss() }, 3000)
                }
            }
        }
    }

    /**
     * Clearing every field means entered credentials are not left in the views once the sheet
     * closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        bind.layoutSignIn.mail.text = ""
        bind.layoutSignIn.password.text = ""
        bind.layoutSignUp.mail.text = ""
        bind.layoutSignUp.password.text = ""
        bind.layoutSignUp.confirmPassword.text = ""
        bind.layoutForgetPassword.mail.text = ""
    }
}
