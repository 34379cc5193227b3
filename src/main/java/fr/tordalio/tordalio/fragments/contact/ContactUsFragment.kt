package fr.tordalio.tordalio.fragments.contact

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentContactUsBinding
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragmentsParent.CustomFragment

class ContactUsFragment : CustomFragment() {

    private lateinit var bind: FragmentContactUsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentContactUsBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.backButton.setOnClickListener {
            findNavController().safePopBackStack()
        }
        hideBottomBarNavigation(false)
        // Listeners

        bind.callButton.setOnClickListener {
            onCallButtonTap()
        }
        bind.mailButton.setOnClickListener {
            findNavController().safeNavigate(R.id.actionContactFormFragment)
        }
    }

    private fun onCallButtonTap() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.confirm_call))
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.call)) { _: DialogInterface, _: Int ->
                if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    callTordalio()
                } else {
                    // The fragment's own requestPermissions is used so the answer is delivered to
                    // this fragment's onRequestPermissionsResult under CALL_REQUEST_CODE.
                    requestPermissions(
                        arrayOf(android.Manifest.permission.CALL_PHONE),
                        CALL_REQUEST_CODE
                    )
                }
            }
            .show()
    }

    private fun callTordalio() {
        // ACTION_CALL places the call directly and needs CALL_PHONE, which is why a confirmation
        // dialog comes first.
        val callIntent = Intent(Intent.ACTION_CALL)
        callIntent.data = Uri.parse("tel:${getString(R.string.tordalio_phone)}")
        startActivity(callIntent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            CALL_REQUEST_CODE -> {
                // An empty result means the request was interrupted, and it is handled like a
                // denial, with a toast and no call.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callTordalio()
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.you_need_call_permission), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private companion object {
        /**
         * The code only has to tell this request apart from any other permission request this
         * fragment makes.
         */
        const val CALL_REQUEST_CODE = 101
    }
}
