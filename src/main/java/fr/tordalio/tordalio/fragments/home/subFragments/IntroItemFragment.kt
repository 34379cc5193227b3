/*
 * Single page of an intro sequence that shows a title, a description and an optional start button.
 * newInstance packs the four settings into the arguments bundle and onCreate unpacks them, so they
 * survive fragment recreation. The view is built in onCreateView and filled in onViewCreated. The
 * button is shown or hidden on each resume. Taps are forwarded to the listener, which lives only
 * in memory.
 */
package fr.tordalio.tordalio.fragments.home.subFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import fr.tordalio.tordalio.databinding.FragmentIntroItemBinding

class IntroItemFragment : Fragment() {

    /**
     * Properties
     */
    private var title: String? = null
    private var desc: String? = null
    private var animDesc = false
    private var showButton = false
    /**
     * Not stored in the arguments, so the caller must set it after newInstance; a recreated
     * fragment has null here and taps are ignored.
     */
    var listener: IntroItemListener? = null

    /**
     * Variables
     */
    private lateinit var bind: FragmentIntroItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, title and desc stay null and both flags stay false.
        arguments?.let {
            title = it.getString(ARG_TITLE)
            desc = it.getString(ARG_DESC)
            animDesc = it.getBoolean(ARG_ANIM, false)
            showButton = it.getBoolean(ARG_BUTTON, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentIntroItemBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.apply {
            // Inside apply, the bare name title means the binding's view, so the fragment's field
            // needs the qualified this.
            title.text = this@IntroItemFragment.title
            description.text = desc
            if (animDesc) {
                // The fade starts from fully transparent and reaches opaque in 500 ms, and it
                // replays every time the view is recreated.
                description.alpha = 0f
                description.animate().setDuration(500).alpha(1f)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Visibility and the click handler are set again on each resume from the flag fixed at
        // creation.
        if (showButton) {
            bind.startButton.visibility = View.VISIBLE
            bind.startButton.setOnClickListener {
                listener?.onStartButtonTap()
            }
        } else {
            bind.startButton.visibility = View.GONE
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps a detached fragment from holding on to its caller.
        listener = null
    }

    companion object {

        /**
         * Vars
         */
        private const val ARG_TITLE = "arg_title"
        private const val ARG_DESC = "arg_desc"
        private const val ARG_ANIM = "arg_anim"
        private const val ARG_BUTTON = "arg_button"

        /**
         * Creating instance of the fragment and passing parameters.
         */
        @JvmStatic
        fun newInstance(
            title: String,
            desc: String,
            animDesc: Boolean = false,
            showButton: Boolean = false
        ): IntroItemFragment {
            val fragment = IntroItemFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_DESC, desc)
                putBoolean(ARG_ANIM, animDesc)
                putBoolean(ARG_BUTTON, showButton)
            }
            return fragment
        }
    }
}
