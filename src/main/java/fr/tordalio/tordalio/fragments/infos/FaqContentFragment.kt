/*
 * Shows one FAQ entry by loading a page in a WebView under a toolbar title. Both the title and the
 * URL come from the navigation arguments. The loader stays up until the page finishes loading,
 * when it is swapped for the web view. The web view is configured before any URL is loaded, so its
 * settings and callback are in place for the first page.
 */
package fr.tordalio.tordalio.fragments.infos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.navigation.fragment.findNavController

import fr.tordalio.tordalio.databinding.FragmentFaqContentBinding
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragmentsParent.CustomFragment

class FaqContentFragment : CustomFragment() {

    /**
     * Private variable
     */
    private lateinit var bind: FragmentFaqContentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentFaqContentBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back button behavior
        bind.backButton.setOnClickListener {
            findNavController().safePopBackStack()
        }

        // Web view settings
        bind.webView.apply {
            // Pages load with scripts disabled and images enabled. Zoom controls are both disabled
            // and hidden.
            settings.javaScriptEnabled = false
            settings.loadsImagesAutomatically = true
            settings.displayZoomControls = false
            settings.builtInZoomControls = false
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

            // When the web view is fully loaded
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(v: WebView?, url: String?) {
                    // A page can finish after the user has left this screen; the check skips
                    // touching the views when the fragment is no longer visible.
                    if (!this@FaqContentFragment.isVisible) return
                    bind.loader.visibility = View.INVISIBLE
                    bind.webView.visibility = View.VISIBLE
                    super.onPageFinished(v, url)
                }
            }
        }

        // Check the values of the arguments to show the correct content
        arguments?.let { args ->
            val title = args.let { FaqContentFragmentArgs.fromBundle(it).title }
            // Without arguments, neither this title nor the load below runs, so no page loads and
            // the loader is never replaced.
            bind.toolbarTitle.text = title
            bind.webView.loadUrl(args.let { FaqContentFragmentArgs.fromBundle(it).url })
        }
    }
}
