/*
 * Feeds a RecyclerView that shows an album as rows of two pages. The rows are, in order: the front
 * cover, one row per double page, the back cover, a change-page-count row for non-soft covers
 * only, and an autofill row last. Item count and view type are both derived from album.cover.type
 * and album.currentDoublePageCount, so the row layout follows the album as it changes. Binding
 * maps a row position to indices in album.pageArray and routes taps, buttons and cover clicks to
 * the PageOrganizerItemListener. Drag moves arrive through onViewMoved, which swaps entries in
 * album.pageArray itself and then notifies the moved rows so they rebind.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.TordalioButton
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView
import fr.tordalio.tordalio.customViews.slotViews.SlotViewListener
import fr.tordalio.tordalio.extensions.dpToPx
import fr.tordalio.tordalio.managers.ImageManager
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.CoverType

import java.util.Collections

class PageOrganizerAdapter(
    private val album: Album,
    private val pageListener: PageOrganizerItemListener
) :
    RecyclerView.Adapter<PageOrganizerAdapter.ViewHolder>(), PageOrganizerDragHelper.ActionCompletionContract {

    /**
     * View type codes; FRONT is also compared against position 0 in getItemViewType, since the
     * front cover is always the first row.
     */
    companion object {
        const val FRONT = 0
        const val BACK = 1
        const val PAGE = 2
        const val CHANGE_PAGE_COUNT = 3
        const val AUTO_FILL = 4
    }

    /**
     * Position of the back cover row: soft covers have only the autofill row after it, while other
     * covers also have the change-page-count row, so back sits two or three rows from the end.
     */
    private val lastIndex: Int get() = if (album.cover.type == CoverType.SOFT) itemCount - 2 else itemCount - 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Button rows get a bare ConstraintLayout that bindBottomButtons fills on each bind.
        val view: View = if (viewType in listOf(FRONT, BACK, PAGE)) {
            LayoutInflater.from(parent.context).inflate(R.layout.item_page_organizer, parent, false)
        } else {
            ConstraintLayout(parent.context)
        }
        return ViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        // One row each for front, back and autofill, plus change-page-count for non-soft covers;
        // e.g. 10 double pages with a soft cover give 13 rows: 0 front, 1 to 10 pages, 11 back, 12
        // autofill.
        return if (album.cover.type == CoverType.SOFT) album.currentDoublePageCount + 3 else album.currentDoublePageCount + 4
    }


    override fun getItemViewType(position: Int): Int {
        if (position == FRONT) return FRONT
        return when {
            album.cover.type == CoverType.SOFT -> when (position) {
                lastIndex -> BACK
                itemCount - 1 -> AUTO_FILL
                else -> PAGE
            }
            else -> when (position) {
                lastIndex -> BACK
                itemCount - 1 -> AUTO_FILL
                // With a non-soft cover and 10 double pages there are 14 rows: 11 back, 12 change
                // page count, 13 autofill.
                itemCount - 2 -> CHANGE_PAGE_COUNT
                else -> PAGE
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /// We use dimensionRatio of constraint layout to resize pages correctly
        if (holder.viewType in listOf(FRONT, BACK, PAGE)) {
            val params1 = holder.leftPage.layoutParams as ConstraintLayout.LayoutParams
            // Each page takes 45% of the screen width and the ratio then fixes its height;
            // setFabricOrHardLayoutIfNeeded reads this width later, so it has to be set before the
            // bind methods run.
            params1.width = (App.screenWidth * 0.45).toInt()
            params1.dimensionRatio = album.size.ratio.toString()

            val params2 = holder.rightPage.layoutParams as ConstraintLayout.LayoutParams
            params2.width = (App.screenWidth * 0.45).toInt()
            params2.dimensionRatio = album.size.ratio.toString()
        }

        when (holder.viewType) {
            FRONT -> bindFront(holder)
            BACK -> bindBack(holder)
            CHANGE_PAGE_COUNT, AUTO_FILL -> bindBottomButtons(holder)
            else -> bindDoublePage(holder)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    private fun bindFront(holder: ViewHolder) {
        setUpCoverNavigation(holder)
        holder.apply {
            /// Empty page numbers for the cover
            leftNumber.text = ""
            rightNumber.text = ""

            /// We hide the front page, we only display the front cover
            leftPage.visibility = View.INVISIBLE
            deleteButton.visibility = View.INVISIBLE
            addButton.visibility = View.INVISIBLE

            rightPage.page = album.cover.frontPage
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindDoublePage(holder: ViewHolder) {
        // Row 1 maps to pages 0 and 1 and row 3 to pages 4 and 5; the shown numbers add 2, so row
        // 3 reads 6 and 7.
        var leftPageIndex = (holder.adapterPosition - 1) * 2
        var rightPageIndex = leftPageIndex + 1

        // Runs after onBindViewHolder has set the page width, which its margin computation reads.
        holder.setFabricOrHardLayoutIfNeeded()
        setUpPageBehavior(holder)

        holder.apply {
            rightPage.visibility = View.VISIBLE
            leftPage.visibility = View.VISIBLE

            leftPage.page = album.pageArray[leftPageIndex]

            /// The right page may not exist, so its index is checked against album.pageArray.size to avoid crashes.
            if (album.pageArray.size > rightPageIndex) {
                rightPage.page = album.pageArray[rightPageIndex]
            }

            leftNumber.text = (leftPageIndex + 2).toString()
            rightNumber.text = (rightPageIndex + 2).toString()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    private fun bindBack(holder: ViewHolder) {
        setUpCoverNavigation(holder)

        holder.apply {
            /// Empty page numbers for the cover
            leftNumber.text = ""
            rightNumber.text = ""

            /// We hide the back page, we only display the back cover
            rightPage.visibility = View.INVISIBLE
            deleteButton.visibility = View.INVISIBLE
            addButton.visibility = View.INVISIBLE

            leftPage.page = album.cover.backPage
        }
    }

    private fun bindBottomButtons(holder: ViewHolder) {
        // A new 270 dp wide button is built on every bind.
        val button = TordalioButton(App.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(270.dpToPx, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }

        (holder.mView as ConstraintLayout).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            // The autofill row is the last row, so it gets the larger bottom padding.
            if (holder.viewType == AUTO_FILL) setPadding(0, 0, 0, 100.dpToPx)
            else setPadding(0, 0, 0, 20.dpToPx)
            // A recycled or rebound row still holds the button of its last bind.
            removeAllViews()
            addView(button)
        }


        val constraintSet = ConstraintSet()
        // Cloned after addView so that the set includes the button; connecting all four of its
        // edges to the parent centres it in the row.
        constraintSet.clone(holder.mView as ConstraintLayout)

        constraintSet.connect(button.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(button.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(button.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(button.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        constraintSet.applyTo(holder.mView as ConstraintLayout)

        when (holder.viewType) {
            AUTO_FILL -> {
                button.apply {
                    setBackgroundColor(App.context.getColor(android.R.color.transparent))
                    setStrokeColor(App.context.getColor(R.color.tordalioGrey2))
                    setTextColor(App.context.getColor(R.color.tordalioGrey2))
                    setIcon(ContextCompat.getDrawable(App.context, R.drawable.refill_icon))
                    text = App.context.getString(R.string.autofill)
                }
                // Only the listener decides what autofill does; the adapter does not touch the
                // album here.
                button.setOnClickListener { pageListener.onAutofillButtonClick() }
            }
            CHANGE_PAGE_COUNT -> {
                button.apply {
                    setBackgroundColor(App.context.getColor(R.color.tordalioBlue))
                    setStrokeColor(App.context.getColor(android.R.color.transparent))
                    setTextColor(App.context.getColor(android.R.color.white))
                    text = App.context.getString(R.string.change_page_count)
                }
                button.setOnClickListener { pageListener.onChangePageCountButtonClick() }
            }
        }
    }

    private fun setUpCoverNavigation(holder: ViewHolder) {
        // Both slot taps and plain clicks on either half go to onCoverClick, including the half
        // that the cover bind hides.
        val coverSlotListener = object : SlotViewListener {
            override fun onSlotViewTap(view: View) {
                pageListener.onCoverClick()
            }
        }

        val coverClickedListener = View.OnClickListener { pageListener.onCoverClick() }

        holder.leftPage.apply {
            slotViewListener = coverSlotListener
            setOnClickListener(coverClickedListener)
        }

        holder.rightPage.apply {
            slotViewListener = coverSlotListener
            setOnClickListener(coverClickedListener)
        }
    }

    private fun setUpPageBehavior(holder: ViewHolder) {
        /// Calculates pageIndex with holder.adapterPosition, it's a row. Each row holds 2 pages
        val leftPageIndex = (holder.adapterPosition - 1) * 2

        holder.apply {
            // Page indices are captured when the row is bound, which is why onViewMoved rebinds
            // both rows after a swap.
            leftPage.slotViewListener = (object : SlotViewListener {
                override fun onSlotViewTap(view: View) {
                    pageListener.onPageClick(view, leftPageIndex)
                }
            })

            leftPage.setOnClickListener { view -> pageListener.onPageClick(view, leftPageIndex) }

            val rightPageIndex = leftPageIndex + 1

            rightPage.slotViewListener = (object : SlotViewListener {
                override fun onSlotViewTap(view: View) {
                    pageListener.onPageClick(view, rightPageIndex)
                }
            })

            rightPage.setOnClickListener { view -> pageListener.onPageClick(view, rightPageIndex) }

            // Add and delete pass the row position read at click time, not a page index.
            addButton.setOnClickListener { pageListener.addButtonClickOnPageOrganizer(holder.adapterPosition) }
            deleteButton.setOnClickListener { pageListener.deleteButtonClickedOnPageOrganizer(holder.adapterPosition) }
        }
    }

    /**
     * Holds the views of one row. The lateinit fields are looked up only for FRONT, BACK and PAGE
     * rows, so reading them on a button row throws UninitializedPropertyAccessException.
     */
    inner class ViewHolder(val mView: View, val viewType: Int) : RecyclerView.ViewHolder(mView) {
        private lateinit var border: ConstraintLayout
        lateinit var leftNumber: TextView
        private lateinit var doublePageContainer: ConstraintLayout
        lateinit var rightNumber: TextView
        lateinit var leftPage: AlbumPageView
        lateinit var rightPage: AlbumPageView
        lateinit var deleteButton: TextView
        lateinit var addButton: ImageView

        init {
            mView.isHapticFeedbackEnabled = true

            if (viewType in listOf(FRONT, BACK, PAGE)) {
                border = mView.findViewById(R.id.double_page_border)
                leftNumber = mView.findViewById(R.id.left_number)
                doublePageContainer = mView.findViewById(R.id.double_page)
                rightNumber = mView.findViewById(R.id.right_number)
                leftPage = mView.findViewById(R.id.left_page)
                rightPage = mView.findViewById(R.id.right_page)
                deleteButton = mView.findViewById(R.id.delete_page)
                addButton = mView.findViewById(R.id.add_page)
            }
        }

        fun setFabricOrHardLayoutIfNeeded() {
            // Soft covers keep the plain layout with add and delete buttons as inflated.
            if (album.cover.type == CoverType.SOFT) return

            deleteButton.visibility = View.INVISIBLE
            addButton.visibility = View.INVISIBLE

            val pageWidth = this.leftPage.layoutParams.width

            // The margin is 3% of the page width; e.g. a 486 px page (45% of a 1080 px screen)
            // gives 14 px on every side.
            val margin = (pageWidth * 0.03f).toInt()

            val params = doublePageContainer.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(margin, margin, margin, margin)

            // The border shows the cover's inside background, loaded from the cache directory and
            // keyed by the URL's last path segment; with no URL or no segment the background is
            // left unchanged.
            album.cover.insideBackgroundImageURL?.lastPathSegment?.let {
                border.background = ImageManager.getFromCacheDirectory(it)
            }
        }
    }

    override fun onViewMoved(fromPosition: Int, toPosition: Int) {
        /// We don't move the cover
        if (toPosition >= lastIndex || toPosition < 1) return

        // Row r holds pages 2r-2 and 2r-1, so moving row 2 to row 3 swaps page 3 with page 5 and
        // page 2 with page 4.
        val firstPageFrom = fromPosition * 2 - 1
        val secondPageFrom = firstPageFrom - 1
        val firstPageTo = toPosition * 2 - 1
        val secondPageTo = firstPageTo - 1

        if (secondPageTo > secondPageFrom) {
            Collections.swap(album.pageArray, firstPageFrom, firstPageTo)
            Collections.swap(album.pageArray, secondPageFrom, secondPageTo)
        } else {
            Collections.swap(album.pageArray, secondPageFrom, secondPageTo)
            Collections.swap(album.pageArray, firstPageFrom, firstPageTo)
        }

        // Both rows are rebound after the move so that page numbers and captured click indices
        // match the new order.
        notifyItemMoved(fromPosition, toPosition)
        notifyItemChanged(fromPosition, false)
        notifyItemChanged(toPosition, false)
    }
}
