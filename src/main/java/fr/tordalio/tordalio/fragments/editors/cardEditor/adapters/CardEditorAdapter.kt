package fr.tordalio.tordalio.fragments.editors.cardEditor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.pageViews.CardPageView
import fr.tordalio.tordalio.customViews.slotViews.PhotoDragListener
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PageEditorListener
import fr.tordalio.tordalio.model.product.card.Card

class CardEditorAdapter(
        private val card: Card,
        internal var pageListener: PageEditorListener?,
        private var dragListener: PhotoDragListener?
) : RecyclerView.Adapter<CardEditorAdapter.ViewHolder>(){



    /**
     * Keyed by bound position and only ever written here, so a recycled holder can still be listed
     * under earlier positions.
     */
    val holderList = HashMap<Int, CardEditorAdapter.ViewHolder>()

    //region override View holder creation
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(
                        R.layout.item_card_page_editor,
                    parent,
                    false
                )
        return ViewHolder(view)
    }
    //endregion

    //region override number of item
    override fun getItemCount(): Int { // Number pages
        return card.pageArray.size
    }
    //endregion

    //region override bind view holder
    override fun onBindViewHolder(holder: CardEditorAdapter.ViewHolder, position: Int) {
        val cardPageView = holder.pageView

        // setting the cardPageview size
        val page = card.pageArray[position]
        // the view takes the aspect ratio of the page size.
        val param = cardPageView.layoutParams as ConstraintLayout.LayoutParams
        // dimensionRatio takes the ratio as a string.
        param.dimensionRatio = page.size.ratio.toString()

        // allow the cardPageView to access the dragListner so to be able to change a photo when dragged and dropped.
        cardPageView.photoDragListener = dragListener

        // place the card page in the cardPageView
        cardPageView.page = page

        // add a callback on tap in every textSlotView in the cardPageView, if the action is executed, call onTextSlotTap on the page listener with the corresponding slot as parameter.
        for(textSlotView in cardPageView.textSlotViewArray) {
            // setOnClickListener replaces any previous listener, so rebinding a recycled holder
            // does not stack callbacks.
            textSlotView.setOnClickListener {
                // The listener is read at tap time, so taps do nothing after cleanListeners.
                pageListener?.onTextSlotTap(textSlotView.slot)
            }
        }

        // add a callback on tap in every photoSlotView in the cardPageView, if the action is executed, call onPhotoSlotTap on the page listener with the slot ratio and the corresponding slot as parameters.
        for(photoSlotView in cardPageView.photoSlotViewArray) {
            photoSlotView.setOnClickListener {
                // The ratio uses the laid-out size at tap time; a zero height gives infinity or
                // NaN.
                pageListener?.onPhotoSlotTap(photoSlotView.width.toFloat() / photoSlotView.height, photoSlotView.slot)
            }
        }

        // add a callback on tap in the item view, if the action is executed, call tapOnEmptyArea on the page listener.
        holder.mView.setOnClickListener {
            pageListener?.tapOnEmptyArea()
        }

        this.holderList[position] = holder

    }

    /**
     * Taps become no-ops afterwards, but page views already bound keep the drag listener they were
     * given.
     */
    fun cleanListeners() {
        dragListener = null
        pageListener = null
    }

//endregion

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        // the CardPageView of the item_card_page_editor layout.
        var pageView: CardPageView = mView.findViewById(R.id.editor_card_page)
    }
}
