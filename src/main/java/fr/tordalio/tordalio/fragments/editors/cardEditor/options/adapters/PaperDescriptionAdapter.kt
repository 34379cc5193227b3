/*
 * Shows a read-only description card for each paper: an image, a title and a description rendered
 * from HTML. There is no selection or click handling. Each bind only fills the row's views from
 * the paper at that position, so the rows follow the order of the given list.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.options.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.product.card.CardPaper

class PaperDescriptionAdapter(private val paperList: List<CardPaper>) :
        RecyclerView.Adapter<PaperDescriptionAdapter.ViewHolder>() {
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val layout: ConstraintLayout = mView.findViewById(R.id.paper_layout)
        val image: ImageView = mView.findViewById(R.id.paper_image)
        val title: TextView = mView.findViewById(R.id.paper_title)
        val description: TextView = mView.findViewById(R.id.paper_description)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_paper_description, parent, false)
    )


    override fun getItemCount(): Int = paperList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val paperItem = paperList[position]

        // The image is chosen by the paper's id string. The ids "3", "7", "15", "28" and "55" each
        // map to their own drawable, and every other id, including any unexpected one, falls back
        // to paper_31.
        val image = when (paperItem.id) {
            "3" -> ContextCompat.getDrawable(holder.mView.context, R.drawable.paper_3)
            "7" -> ContextCompat.getDrawable(holder.mView.context, R.drawable.paper_7)
            "15" -> ContextCompat.getDrawable(holder.mView.context, R.drawable.paper_15)
            "28" -> ContextCompat.getDrawable(holder.mView.context, R.drawable.paper_28)
            "55" -> ContextCompat.getDrawable(holder.mView.context, R.drawable.paper_55)
            else -> ContextCompat.getDrawable(holder.mView.context, R.drawable.paper_31)
        }

        holder.image.setImageDrawable(image)
        holder.title.text = paperItem.title
        // The description is parsed as HTML, so tags in it become styled text rather than
        // appearing literally.
        holder.description.text = Html.fromHtml(paperItem.description, Html.FROM_HTML_MODE_LEGACY)
        // Clips the row's content to the layout's outline, so its children draw only within that
        // outline.
        holder.layout.clipToOutline = true
    }
}
