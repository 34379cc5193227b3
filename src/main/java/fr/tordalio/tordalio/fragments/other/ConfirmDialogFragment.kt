package fr.tordalio.tordalio.fragments.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import fr.tordalio.tordalio.databinding.FragmentConfirmDialogBinding
import fr.tordalio.tordalio.extensions.displayChildWithoutBlink

/**
 * Confirmation shown while a request runs (sign-in mail, contact message, payment). In loading
 * mode it shows the loader and its text; setLoadingMode(false) then shows the message and its
 * content. The caller dismisses it.
 */
class ConfirmDialogFragment : DialogFragment() {

    private var bind: FragmentConfirmDialogBinding? = null

    /**
     * Kept here so a mode set before the view exists is applied once it is created.
     */
    private var loadingMode = false

    companion object {
        private const val MESSAGE_KEY = "localizedMessage"
        private const val CONTENT_KEY = "localizedContent"
        private const val LOADING_TEXT_KEY = "loadingText"
        private const val LOADING_MODE_KEY = "loadingMode"

        fun newInstance(localizedMessage: String, localizedContent: String, loadingText: String? = null, loadingMode: Boolean = false): ConfirmDialogFragment {
            return ConfirmDialogFragment().apply {
                arguments = bundleOf(
                    MESSAGE_KEY to localizedMessage,
                    CONTENT_KEY to localizedContent,
                    LOADING_TEXT_KEY to loadingText,
                    LOADING_MODE_KEY to loadingMode
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callers close it themselves once their request has answered.
        isCancelable = false
        loadingMode = arguments?.getBoolean(LOADING_MODE_KEY, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentConfirmDialogBinding.inflate(inflater, container, false)
        bind = binding
        binding.mainText.text = arguments?.getString(MESSAGE_KEY) ?: ""
        binding.subText.text = arguments?.getString(CONTENT_KEY) ?: ""
        binding.loadingText.text = arguments?.getString(LOADING_TEXT_KEY) ?: ""
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLoadingMode(loadingMode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bind = null
    }

    fun setLoadingMode(load: Boolean) {
        loadingMode = load
        arguments?.putBoolean(LOADING_MODE_KEY, load)
        bind?.let {
            it.confirmFlipper.displayChildWithoutBlink(if (load) 1 else 0)
        }
    }
}
