/*
 * Shows the album part of the home screen: three cover containers (soft, hard, fabric) with
 * starting prices, a pager of client advices and a pager of editorial pages. When the view is
 * created, the containers are sized and their images zoomed in. The advice pager first shows local
 * advices, and its content is swapped once the network fetch returns. Tapping a container runs one
 * animation that restores its image, grows it to a square and scrolls to it, then asks
 * homeListener to open the album for that cover type. The parent is reached only through
 * homeListener.
 */
package fr.tordalio.tordalio.fragments.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayoutMediator
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.CurrencyType
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentHomeSubAlbumBinding
import fr.tordalio.tordalio.extensions.enableUserInteraction
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.fragments.home.adapters.AdvicePageAdapter
import fr.tordalio.tordalio.fragments.home.adapters.EditoPageAdapter
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.other.RMClientAdvice
import fr.tordalio.tordalio.model.other.RMEdito
import fr.tordalio.tordalio.model.product.album.CoverType
import fr.tordalio.tordalio.utils.mapper
import fr.tordalio.tordalio.utils.Utilities

class HomeSubAlbumFragment : CustomFragment(), View.OnClickListener {

    /**
     * May be set before onCreate; otherwise onCreate takes the parent fragment when it implements
     * HomeListener. Every call goes through ?., so a missing listener just skips showing or hiding
     * the menu and the navigation.
     */
    var homeListener: HomeListener? = null

    private lateinit var bind: FragmentHomeSubAlbumBinding
    /**
     * Starts with the local advices so the pager has pages before the fetch returns; the refresh
     * clears and refills this same list.
     */
    private var adviceArray: ArrayList<RMClientAdvice> = RMClientAdvice.getLocalAdvicesArray()
    private lateinit var adviceAdapter: AdvicePageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (homeListener == null) {
            if (parentFragment is HomeListener) {
                homeListener = parentFragment as HomeListener
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentHomeSubAlbumBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideBottomBarNavigation(false)

        setUpContainers()
        setUpClientAdvicesIfNeeded()
        setUpEdito()

        // Posting delays the scroll reset until after layout, so the screen opens at the top even
        // after container heights and pager content have changed.
        bind.scrollView.post { bind.scrollView.scrollY = 0 }
    }

    private fun setUpClientAdvicesIfNeeded() {
        adviceAdapter = AdvicePageAdapter(this, adviceArray)
        bind.advicePager.adapter = adviceAdapter
        // The tab configurator is empty, so the tabs only act as page indicators for the pager.
        TabLayoutMediator(bind.adviceIndicator, bind.advicePager) { _, _ -> }.attach()

        fetchOnlineClientAdvices { fetchedAdviceArray ->
            if (!isVisible) return@fetchOnlineClientAdvices

            val totalAdviceArray = ArrayList<RMClientAdvice>()
            totalAdviceArray.addAll(fetchedAdviceArray)
            totalAdviceArray.addAll(RMClientAdvice.getLocalAdvicesArray())

            // Fetched advices come first and local ones follow. For example, 2 fetched and 3 local
            // make 5, so the pager gets the 2 fetched plus the first 2 local. Below five in total,
            // the local advices stay.
            if (totalAdviceArray.size >= 5) {
                adviceArray.clear()
                adviceArray.addAll(totalAdviceArray.subList(0, 4))
                // A new adapter: pages already built would otherwise keep showing the local advices.
                adviceAdapter = AdvicePageAdapter(this, adviceArray)
                bind.advicePager.adapter = adviceAdapter
            }
        }
    }

    private fun setUpEdito() {
        bind.editoPager.adapter = EditoPageAdapter(childFragmentManager, RMEdito.getEditoArray(requireContext()))
        bind.editoPager.clipToPadding = false
        // With clipToPadding off, this padding lets neighbouring edito pages show at the edges:
        // 50dp on the left, 40dp on the right, with a 25dp gap between pages.
        bind.editoPager.setPadding(Utilities.dpToPixels(50), 0, Utilities.dpToPixels(40), 0)
        bind.editoPager.pageMargin = Utilities.dpToPixels(25)
    }

    private fun setUpContainers() {
        setUpImageScale(bind.softImage)
        setUpImageScale(bind.hardImage)
        setUpImageScale(bind.fabricImage)
        // Keeps each container at a 270:370 height-to-width ratio of the screen. For example, 1080
        // px gives 1080 * 270 / 370 = 788 px after integer division.
        val containerHeight = App.screenWidth * 270 / 370

        (bind.softLayout.layoutParams as ConstraintLayout.LayoutParams).height = containerHeight
        (bind.hardLayout.layoutParams as ConstraintLayout.LayoutParams).height = containerHeight
        (bind.fabricLayout.layoutParams as ConstraintLayout.LayoutParams).height = containerHeight

        val softPrice = 15f
        bind.softPrice.text = getString(R.string.starting_at, softPrice.getPriceString())
        // The hard and fabric prices depend on the app currency, while the soft price is the same
        // for every currency.
        val hardPrice = if (Constants.Global.APP_CURRENCY == CurrencyType.EURO) 35f else 36f
        bind.hardPrice.text = getString(R.string.starting_at, hardPrice.getPriceString())
        val fabricPrice = if (Constants.Global.APP_CURRENCY == CurrencyType.EURO) 70f else 85f
        bind.fabricPrice.text = getString(R.string.starting_at, fabricPrice.getPriceString())

        bind.softLayout.setOnClickListener(this)
        bind.hardLayout.setOnClickListener(this)
        bind.fabricLayout.setOnClickListener(this)

        bind.scrollView.scrollY = 0
        // Shows the home menu again each time the view is set up, because a container tap hides it
        // when its animation starts.
        homeListener?.showHomeMenu()
    }

    /**
     * Zooms the image 1.2 times around a pivot at half the screen width and one screen width down.
     * onCoverContainerTap animates the scale back to 1.
     */
    private fun setUpImageScale(imageView: ImageView) {
        val scaleFactor = 1.20f
        imageView.pivotX = App.screenWidth.toFloat() / 2f
        imageView.pivotY = App.screenWidth.toFloat()
        imageView.scaleX = scaleFactor
        imageView.scaleY = scaleFactor
        imageView.requestLayout()
    }

    private fun fetchOnlineClientAdvices(completion: (ArrayList<RMClientAdvice>) -> Unit) {
        val url = "/clientAdvices/10"
        // On an error, or on a null response, the user is notified and completion still runs with
        // an empty list, so the caller ends up with only local advices.
        RMHttpRequestManager.request(url) { response, error ->
            if (!isVisible) return@request

            val advicesArray = ArrayList<RMClientAdvice>()
            if (error != null) {
                ErrorManager.handleError(error, requireContext())
            } else if (response == null) {
                Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
            } else {
                val jsonArray = response.optJSONArray("response")
                jsonArray?.let {
                    for (i in 0 until it.length()) {
                        val jsonObject = it.getJSONObject(i)
                        val advice = mapper().readValue(jsonObject.toString(), RMClientAdvice::class.java)
                        // Entries failing isValid are dropped. A response without a "response"
                        // array yields an empty list.
                        if (advice.isValid()) {
                            advicesArray.add(advice)
                        }
                    }
                }
            }

            completion(advicesArray)
        }
    }

    private fun onCoverContainerTap(container: ConstraintLayout, coverImageView: ImageView, coverType: CoverType) {
        // Blocks further taps so a second animation cannot start; the end listener enables
        // interaction again.
        enableUserInteraction(false)
        val animations = AnimatorSet()
        val imageXAnimation = ObjectAnimator.ofFloat(coverImageView, "scaleX", 1f)
        val imageYAnimation = ObjectAnimator.ofFloat(coverImageView, "scaleY", 1f)
        val paddingAnimation = ValueAnimator.ofInt(container.paddingTop, 0)
        // Scrolls so the container's top reaches the top of the scroll view while it grows.
        val scrollAnimation = ObjectAnimator.ofInt(bind.scrollView, "scrollY", container.y.toInt())
        // Grows from the current measured height to the container's width, leaving a square
        // container when navigation starts.
        val heightAnimation = ValueAnimator.ofInt(container.measuredHeight, container.width)
        paddingAnimation.addUpdateListener {
            container.setPadding(container.paddingLeft, it.animatedValue as Int, container.paddingRight, container.paddingBottom)
        }
        heightAnimation.addUpdateListener {
            container.layoutParams.height = it.animatedValue as Int
            container.requestLayout()
        }
        animations.playTogether(
                imageXAnimation,
                imageYAnimation,
                paddingAnimation,
                scrollAnimation,
                heightAnimation
        )

        animations.duration = 300
        animations.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                homeListener?.hideHomeMenu()
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        animations.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                this@HomeSubAlbumFragment.enableUserInteraction(true)
                // Interaction is always enabled again, but navigation only happens if the fragment
                // is still visible when the 300 ms animation ends.
                if (isVisible) {
                    homeListener?.navigateToAlbum(coverType)
                }
            }
        })
        animations.start()
    }

    override fun onClick(v: View?) {
        // Matches the tapped view to its container, image and cover type; clicks from any other
        // view do nothing.
        when (v) {
            bind.softLayout -> onCoverContainerTap(bind.softLayout, bind.softImage, CoverType.SOFT)
            bind.hardLayout -> onCoverContainerTap(bind.hardLayout, bind.hardImage, CoverType.HARD)
            bind.fabricLayout -> onCoverContainerTap(bind.fabricLayout, bind.fabricImage, CoverType.FABRIC)
        }
    }

}
