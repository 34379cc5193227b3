/*
 * Shows one client advice that is passed in as a parcelable fragment argument. newInstance stores
 * the advice, onCreate reads it back, onCreateView inflates the layout and keeps the four text
 * views, and onViewCreated fills them with the rate, title, content and author.
 */
package fr.tordalio.tordalio.fragments.home.subFragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.other.RMClientAdvice

class AdvicePageFragment : Fragment() {
    /**
     * Stays null when the fragment has no arguments bundle.
     */
    private var advice: RMClientAdvice ?= null

    private lateinit var rateTextView: TextView
    private lateinit var titleTextView: TextView
    private lateinit var contentTextView: TextView
    private lateinit var authorTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            advice = it.getParcelable(ADVICE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_advice_page, container, false)

        rateTextView = view.findViewById(R.id.advice_rate)
        titleTextView = view.findViewById(R.id.advice_title)
        contentTextView = view.findViewById(R.id.advice_content)
        authorTextView = view.findViewById(R.id.advice_author)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rateTextView.text = "${advice?.rate} / 5"
        titleTextView.text = "« ${advice?.title} »"
        // The content is parsed as HTML in legacy mode and then placed in a string template, so
        // the text reaches the view as a plain string inside the guillemets.
        contentTextView.text = "« ${Html.fromHtml(advice?.content, Html.FROM_HTML_MODE_LEGACY)} »"
        authorTextView.text = advice?.author
    }

    companion object {
        private const val ADVICE = "advice"

        @JvmStatic
        fun newInstance(clientAdvice: RMClientAdvice) =
            AdvicePageFragment().apply {
                // Keeping the advice in arguments rather than a constructor lets the system
                // restore it when it recreates the fragment.
                arguments = Bundle().apply { putParcelable(ADVICE, clientAdvice) }
            }
    }
}
