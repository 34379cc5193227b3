package fr.tordalio.tordalio.fragments.home

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.fragments.home.adapters.IntroPageAdapter
import fr.tordalio.tordalio.fragments.home.subFragments.IntroItemListener

/**
 * Full-screen presentation of the app shown on the first launch: the pages of IntroPageAdapter,
 * swiped one after the other; the start button of the last page closes it.
 */
class IntroDialogFragment : DialogFragment(), IntroItemListener {

    private lateinit var introPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        introPager = ViewPager2(inflater.context).apply {
            id = View.generateViewId()
            setBackgroundColor(Color.WHITE)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return introPager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        introPager.adapter = IntroPageAdapter(this, this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.IntroDialogAnim
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Allowing state loss lets the intro show even after the state is saved; a failure is only
     * logged.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().also {
                it.add(this, tag)
                it.commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            Log.e("IntroDialogFragment", "Error while show dialog : ${e.message}")
        }
    }

    override fun onStartButtonTap() {
        dismissAllowingStateLoss()
    }
}
