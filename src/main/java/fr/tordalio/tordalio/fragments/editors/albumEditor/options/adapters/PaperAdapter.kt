/*
 * Shows the paper types as a list of radio buttons and keeps track of a single selected position.
 * Tapping a row stores its position, redraws every row so that only that row shows checked, and
 * then passes the position to the listener. Callers can also set the selection directly through
 * selectPaper.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.options.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.product.album.RMModel.RMPaperType

class PaperAdapter(private val paperTypeArray: ArrayList<RMPaperType>, private val listener: PaperListener) : RecyclerView.Adapter<PaperAdapter.ViewHolder>() {

    /**
     * A value of -1 means that no paper is chosen, so every button binds unchecked until
     * selectPaper runs.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_paper, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return paperTypeArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mRadioButton.text = paperTypeArray[position].name
        // The checked state is set on every bind because recycled holders keep whatever state they
        // last showed.
        holder.mRadioButton.isChecked = selectedPosition == position
        holder.mRadioButton.setOnClickListener {
            selectPaper(position)
            listener.onPaperClick(position)
        }
    }

    fun selectPaper(position: Int) {
        selectedPosition = position
        // The whole list is rebound so that the button that was checked before gets cleared.
        notifyDataSetChanged()
    }

    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val mRadioButton: AppCompatRadioButton = mView.findViewById(R.id.paper_radio_button)
    }
}
