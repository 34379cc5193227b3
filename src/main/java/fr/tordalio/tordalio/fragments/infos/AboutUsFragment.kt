/*
 * Static about screen with a back button and a button that opens the website named by the web_site
 * string resource in an external app. Clicks are wired in onViewCreated after the binding is
 * inflated. The bottom navigation bar is kept visible. Back navigation goes through the
 * safePopBackStack extension instead of popping directly.
 */
package fr.tordalio.tordalio.fragments.infos

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentAboutUsBinding
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragmentsParent.CustomFragment

class AboutUsFragment : CustomFragment() {

    /**
     * Private variable
     */
    private lateinit var bind: FragmentAboutUsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container; the returned root becomes the fragment's view.
        bind = FragmentAboutUsBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back button
        bind.backButton.setOnClickListener {
            findNavController().safePopBackStack()
        }

        // Set navigation bottom bar behavior
        hideBottomBarNavigation(false)

        // Open the website button
        bind.aboutUsButton.setOnClickListener {
            // An ACTION_VIEW intent with the parsed URI leaves the choice of app that opens the
            // website to the system.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(getString(R.string.web_site))
            startActivity(intent)
        }
    }
}
