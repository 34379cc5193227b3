/*
 * Shows one step of a progress timeline: an icon picked from a StepStatus, a title, and a subtitle
 * that is hidden when blank. Title and subtitle come from XML attributes at inflation. After that,
 * the step and dateString setters both rerun the date logic. It parses a dd/MM/yyyy date and picks
 * one of three outputs: an estimated-date subtitle, a delayed title and subtitle, or the bare
 * date. Because either setter triggers this logic, whichever is assigned last decides the final
 * texts.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import fr.tordalio.tordalio.R

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class StepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val icon: ImageView
    private val titleTextView: TextView
    private val subTitleTextView: TextView

    var dateString: String? = null
        set(value) {
            field = value
            updateDateDescription()
        }

    /**
     * Besides swapping the icon, this reruns the date text, because the branch for a past or
     * current date depends on whether the step is DELAYED.
     */
    var step: StepStatus = StepStatus.VALID
        set(value) {
            field = value
            icon.setImageDrawable(
                when (value) {
                    StepStatus.VALID -> ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_state_valid
                    )
                    StepStatus.WAITING -> ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_state_waiting
                    )
                    StepStatus.DELAYED -> ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_state_delayed
                    )
                }
            )
            updateDateDescription()
        }

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.rm_step_view, this, true) // constraint layout with setup

        icon = root.findViewById(androidx.media.R.id.icon)
        titleTextView = root.findViewById(androidx.media.R.id.title)
        subTitleTextView = root.findViewById(R.id.subtitle)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.StepView,
            0, 0
        )
        setTitle(typedArray.getString(R.styleable.StepView_stepTitle))
        setSubTitle(typedArray.getString(R.styleable.StepView_stepSubtitle))
        // A TypedArray must be recycled once read; both strings have already been copied into the
        // views by this point.
        typedArray.recycle()
    }

    fun setTitle(title: String?) {
        titleTextView.text = title
    }

    private fun setSubTitle(title: String?) {
        subTitleTextView.text = title
        // Null, empty or whitespace-only text collapses the subtitle with GONE, so it takes no
        // space in the layout.
        subTitleTextView.visibility = when (title.isNullOrBlank()) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun updateDateDescription() {
        // Nothing happens until a date is set; a null date leaves the title and subtitle as they
        // were.
        val dateString = dateString ?: return
        val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        try {
            val parsedDate = LocalDate.parse(dateString, formatter)
            val today = LocalDate.now()

            when {
                // Only a date strictly after today gets the estimated_date string. A date one day
                // ahead lands here, while today's own date falls through to the else branch.
                parsedDate.compareTo(today) > 0 -> {
                    val text = context.getString(R.string.estimated_date, dateString)
                    setSubTitle(text)
                }
                else -> {
                    if (step == StepStatus.DELAYED) {
                        // The delivery_delayed string is expected to hold two lines: the first
                        // replaces the title and the second becomes the subtitle.
                        val text = context.getString(R.string.delivery_delayed, dateString).split("\n")
                        setTitle(text[0])
                        setSubTitle(text[1])
                    } else {
                        setSubTitle(dateString)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a date not matching dd/MM/yyyy, is only logged and does not
            // reach the caller.
            Log.e("OrderTrackingFragment", "Failed to parse date : ${e.message}")
        }
    }
}
