/*
 * Screen that changes either the account password or its e-mail, chosen by the subject navigation
 * argument read in onViewCreated. onViewCreated sets up the second field's title, hint, input type
 * and toggle for that subject, while the first field is always a password field. Tapping validate
 * checks both fields locally, then posts to one of two server paths with parameter names that
 * depend on the subject. The request callback leaves the screen on success, marks the first field
 * on a 403 and passes any other error to ErrorManager. onResume and onPause switch the window's
 * soft-input mode while the screen is in the foreground.
 */
package fr.tordalio.tordalio.fragments.account

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentNewPasswordOrMailBinding
import fr.tordalio.tordalio.extensions.hideKeyboard
import fr.tordalio.tordalio.extensions.isValidEmail
import fr.tordalio.tordalio.extensions.isValidPassword
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.managers.TordalioAPIError

/**
 * Changes the account's password (subject 0) or e-mail (subject 1). The first field is always the
 * current password; the second is the new password or the new e-mail.
 */
class NewPasswordOrMailFragment : CustomFragment() {

    /**
     * Set in onCreateView; every other method reads it, so none of them may run before the view
     * exists.
     */
    private lateinit var bind: FragmentNewPasswordOrMailBinding
    /**
     * Stays in password mode when the fragment receives no arguments bundle.
     */
    private var subject = PASSWORD

    private companion object {
        /**
         * Values of the subject argument, as MyInformationsFragment passes them.
         */
        const val PASSWORD = 0
        const val MAIL = 1
    }

    /**
     * The layout is inflated without the container, and its root becomes the fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentNewPasswordOrMailBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any value other than MAIL falls into the else branches below and is treated as a
        // password change.
        arguments?.let { subject = NewPasswordOrMailFragmentArgs.fromBundle(it).subject }

        bind.backButton.setOnClickListener {
            hideKeyboard()
            findNavController().safePopBackStack()
        }
        hideBottomBarNavigation(true)

        // The first field holds the current password in both modes, so it always hides its text
        // and has the visibility toggle.
        bind.field1.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        bind.field1.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        // Only password mode adds the toggle to the second field; an e-mail stays readable as
        // typed.
        if (subject == MAIL) {
            bind.toolbarTitle.text = getString(R.string.new_mail)
            bind.field2.hint = getString(R.string.new_mail)
            bind.field2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            bind.toolbarTitle.text = getString(R.string.new_password)
            bind.field2.hint = getString(R.string.new_password)
            bind.field2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            bind.field2.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        }

        bind.validateButton.setOnClickListener { onValidateButtonTap() }
    }

    /**
     * While this screen is in the foreground, the window resizes around the keyboard instead of
     * panning.
     */
    override fun onResume() {
        super.onResume()
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Leaving the foreground puts the window back in pan mode for whatever shows next.
     */
    override fun onPause() {
        super.onPause()
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private fun onValidateButtonTap() {
        // Both checks run, so each wrong field shows its own error.
        val isPasswordValid = bind.field1.isValidPassword()
        // For example, with subject MAIL the second field is checked as an e-mail, and with
        // subject PASSWORD as a password.
        val isNewValueValid = if (subject == MAIL) bind.field2.isValidEmail() else bind.field2.isValidPassword()
        // If either check fails, no request is sent and the keyboard stays open.
        if (!isPasswordValid || !isNewValueValid) return
        hideKeyboard()

        // Destructures a Pair of path and parameters; the e-mail call sends password and email,
        // the password call sends old_password and new_password.
        val (path, params) = if (subject == MAIL) {
            "/user/email" to hashMapOf("password" to bind.field1.text, "email" to bind.field2.text)
        } else {
            "/user/password" to hashMapOf("old_password" to bind.field1.text, "new_password" to bind.field2.text)
        }

        // The loader stays on until the request callback stops it.
        bind.validateButton.setLoader(true)
        // The callback can arrive after the user has left, so it returns before touching the
        // binding when the fragment is no longer visible.
        RMHttpRequestManager.request(path, null, params, HTTPMethod.POST) { _, error ->
            if (!isVisible) return@request
            // The loader is stopped before any of the three outcomes is handled.
            bind.validateButton.setLoader(false)
            when {
                error == null -> {
                    Toast.makeText(requireContext(), getString(R.string.modifications_saved), Toast.LENGTH_SHORT).show()
                    // On success the change is confirmed with a toast and the screen is popped.
                    findNavController().safePopBackStack()
                }
                // The server refuses a wrong current password with code 403.
                error is TordalioAPIError && error.code == 403 -> {
                    // The screen stays open, so the user can correct the current password and tap
                    // validate again.
                    bind.field1.error = getString(R.string.invalid_password)
                }
                else -> ErrorManager.handleError(error, requireContext())
            }
        }
    }
}
