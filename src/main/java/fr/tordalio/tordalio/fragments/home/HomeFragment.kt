/*
 * Shows a home screen whose two pages, album and card, sit in a pager that only the radio tabs can
 * move. The fragment is the HomeListener for those pages: they ask it to open the album or card
 * screens through the navigation graph, and to expand or collapse the shared home menu. When its
 * view is created, it sets up the pager and tabs, shows an intro dialog once and observes the view
 * model's draft check to show or hide a last-draft shortcut. onResume runs that check again, so
 * the shortcut is refreshed each time the screen returns.
 */
package fr.tordalio.tordalio.fragments.home

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomnavigation.BottomNavigationView

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentHomeBinding
import fr.tordalio.tordalio.dialogs.RateAppDialog
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.fragments.home.adapters.HomePageAdapter
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.fragments.home.viewModels.HomeViewModel
import fr.tordalio.tordalio.model.product.album.CoverType
import fr.tordalio.tordalio.utils.RMAnim
import fr.tordalio.tordalio.utils.viewPagerTransformers.FadePageTransformer

class HomeFragment : CustomFragment(), HomeListener {

    private companion object {
        /**
         * Shared-preferences key for the flag that keeps the intro dialog from appearing again.
         */
        const val introShownKey = "introShown"
    }

    private lateinit var bind: FragmentHomeBinding
    private val homeVM: HomeViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentHomeBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideBottomBarNavigation(false)
        bind.apply {
            homeMenu.visibility = View.VISIBLE
            homeMenu.bringToFront()
            homePager.run {
                // Swiping is off, so the page changes only when a tab listener sets currentItem:
                // the album tab sets 0 and the card tab sets 1.
                isUserInputEnabled = false
                adapter = HomePageAdapter(this@HomeFragment, this@HomeFragment)
                // Keeps up to two pages on either side of the current one attached, instead of
                // rebuilding them when the tab changes.
                offscreenPageLimit = 2
                setPageTransformer(FadePageTransformer())
            }
        }
        setUpTabs()
        showIntroDialogIfNeeded()
        homeVM.checkIfCustomAlbum().observe(viewLifecycleOwner) { showLastDraftButtonIfNeeded(it) }
    }

    override fun onResume() {
        super.onResume()
        // show() is called on every resume; RateAppDialog decides whether anything appears.
        context?.let { RateAppDialog(it).show() }
        // Each call counts the album drafts again; the observer set in onViewCreated shows the
        // shortcut to the last one.
        homeVM.checkIfCustomAlbum()
    }

    private fun setUpTabs() {
        // The listeners below fire only on later changes, so the tab checked in the layout is made
        // bold here first.
        bind.root.findViewById<RadioButton>(bind.homeTabs.checkedRadioButtonId).typeface = Typeface.DEFAULT_BOLD
        // Switching tabs fires this listener on both buttons, once to uncheck and once to check,
        // so the unchecked case resets the typeface.
        bind.albumTab.setOnCheckedChangeListener { button, checked ->
            button.typeface = if (checked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // Navigate only if checked
            if (checked) bind.homePager.currentItem = 0
        }
        bind.cardTab.setOnCheckedChangeListener { button, checked ->
            button.typeface = if (checked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // Navigate only if checked
            if (checked) bind.homePager.currentItem = 1
        }
    }

    private fun showIntroDialogIfNeeded() {
        // On tablets the dialog never shows and the flag is never written. Elsewhere the flag is
        // saved right after show(), so the dialog appears at most once, even if it is dismissed at
        // once.
        if (!App.sharedPreferences.getBoolean(introShownKey, false) && !App.isTablet) {
            IntroDialogFragment().show(parentFragmentManager, "introDialog")
            App.sharedPreferences.put(introShownKey, true)
        }
    }

    private fun showLastDraftButtonIfNeeded(show: Boolean) {
        if (show) {
            // The visibility checks run the animations only on a real change. Repeated true values
            // just bring the button forward and set the same click action again.
            if (bind.lastDraftButton.visibility == View.GONE)
                RMAnim.expand(bind.lastDraftButton)
            bind.lastDraftButton.bringToFront()
            bind.lastDraftButton.setOnClickListener {
                navigateToLastDraft()
            }
        } else if (bind.lastDraftButton.visibility == View.VISIBLE) {
            RMAnim.collapse(bind.lastDraftButton)
        }
    }

    override fun showHomeMenu() {
        // Child pages call this and hideHomeMenu through HomeListener; the check keeps repeated
        // calls from restarting the animation.
        if (bind.homeMenu.visibility != View.VISIBLE) RMAnim.expand(bind.homeMenu)
    }

    override fun hideHomeMenu() {
        if (bind.homeMenu.visibility == View.VISIBLE) RMAnim.collapse(bind.homeMenu)
    }

    private fun navigateToLastDraft() {
        // The flag is written before the tab switch; if the activity or bar is missing, it stays
        // set with no navigation.
        App.sharedPreferences.put("openLastDraft", true)
        getMainActivity()?.apply {
            findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)?.selectedItemId = R.id.draft_graph
        }
    }

    override fun navigateToAlbum(coverType: CoverType) {
        findNavController().safeNavigate(
            HomeFragmentDirections.actionHomeFragmentToAlbumFragment(coverType)
        )
    }

    override fun navigateToCard() {
        findNavController().safeNavigate(
            HomeFragmentDirections.actionHomeFragmentToCardCatalogFragment()
        )
    }

}
