/*
 * Shows a menu of six FAQ topics and, on a tap, opens a content screen through navigation
 * directions that carry a localized title and the path of a bundled HTML asset. The fragment is
 * itself the click listener for every topic row, so onClick works out the topic by comparing the
 * tapped view with the binding's views.
 */
package fr.tordalio.tordalio.fragments.infos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.LanguageCode
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentFaqBinding
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragmentsParent.CustomFragment

class FaqFragment : CustomFragment(), View.OnClickListener {
	private lateinit var bind: FragmentFaqBinding

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		bind = FragmentFaqBinding.inflate(inflater)
		return bind.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		/* UI */
		bind.backButton.setOnClickListener { findNavController().safePopBackStack() }
		hideBottomBarNavigation(false)

		/* Items Click */
		bind.albumCreation.setOnClickListener(this)
		bind.cardCreation.setOnClickListener(this)
		bind.technicalIssue.setOnClickListener(this)
		bind.myOrder.setOnClickListener(this)
		bind.delayAndDelivery.setOnClickListener(this)
		bind.myAccount.setOnClickListener(this)
	}

	override fun onClick(v: View?) {
		/* Setup */
		val directions = FaqFragmentDirections.actionFaqFragmentToFaqContentFragment()
		/* Get the current language code */
		val lang = when (Constants.Global.APP_LANGUAGE_CODE) {
			LanguageCode.FR -> "fr"
			LanguageCode.EN -> "en"
			LanguageCode.DE -> "de"
		}

		/* Check faq item to pass to the webView */
		// Album Layout Creation
		if (v == bind.albumCreation) {
			val url = "file:///android_asset/HtmlContents/${lang}/AlbumCreation.html"
			directions.title = getString(R.string.album_creation)
			directions.url = url
		}

		// Card Creation
		else if (v == bind.cardCreation) {
			val url = "file:///android_asset/HtmlContents/${lang}/CardCreation.html"
			directions.title = getString(R.string.card_creation)
			directions.url = url
		}

		// Technical Issue
		else if (v == bind.technicalIssue) {
			val url = "file:///android_asset/HtmlContents/${lang}/TechnicalIssue.html"
			directions.title = (getString(R.string.technical_issue))
			directions.url = url
		}

		// My Order
		else if (v == bind.myOrder) {
			val url = "file:///android_asset/HtmlContents/${lang}/MyOrder.html"
			directions.title = getString(R.string.my_order)
			directions.url = url
		}

		// Delay and Delivery
		else if (v == bind.delayAndDelivery) {
			val url = "file:///android_asset/HtmlContents/${lang}/DelayAndDelivery.html"
			directions.title = getString(R.string.delay_and_delivery)
			directions.url = url
		}

		// My Account
		else {
			// This else catches any other view, a null v included, so any view not tested above
			// opens the My Account page.
			val url = "file:///android_asset/HtmlContents/${lang}/MyAccount.html"
			directions.title = getString(R.string.my_account)
			directions.url = url
		}
		// Every branch sets both title and url before this call, so the content screen always
		// receives a title and a URL.
		findNavController().safeNavigate(directions)
	}
}
