/*
 * Shows a modal dialog of actions for one saved draft product. It fills the name, modification
 * date, price and model details from the draft, and passes open, duplicate, delete, sync and
 * rename requests to a DraftActionsListener, closing itself after each one. The listener is looked
 * up in onCreate as the parent manager's first fragment and cleared in onDetach, so a request is
 * dropped when that fragment does not implement the interface. The draft must be given through the
 * secondary constructor before the view is created.
 */
package fr.tordalio.tordalio.fragments.drafts.subFragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.DialogDraftActionsBinding
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.extensions.getSimpleWithHour
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.CoverType
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.EmojiFilter
import fr.tordalio.tordalio.utils.ModalDialogFragment
import fr.tordalio.tordalio.utils.ModalDialogHeight

class DraftActionsDialogFragment(): ModalDialogFragment(ModalDialogHeight.WRAP),
    TextView.OnEditorActionListener {

    // The fragment manager re-creates a fragment through its no-argument constructor.
    constructor(draft: Product) : this() {
        this.draft = draft
    }

    /**
     * Set only by the secondary constructor; reading it after the no-argument constructor alone
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var draft: Product

    private lateinit var bind: DialogDraftActionsBinding
    private var listener: DraftActionsListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first fragment of the parent manager receives the draft actions
        listener =  parentFragmentManager.fragments.firstOrNull() as? DraftActionsListener
        // Re-created from saved state (rotation, restored process) without what it was built
        // with, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        bind = DialogDraftActionsBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.name.setText(draft.name)
        bind.name.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clears the invalid-name error that updateDraftName shows as soon as the user
                // edits the text.
                bind.name.error = null
            }
        })
        // A null modification date leaves only the label text.
        bind.date.text = "${getString(R.string.modified_on)}${draft.lastModificationDate?.getSimpleWithHour() ?: ""}"
        // A price of zero or below shows nothing.
        bind.price.text = if(draft.fullPrice > 0) "${draft.fullPrice.getPriceString()}" else ""

        bind.name.setOnEditorActionListener(this)
        // Assigning the array replaces any filters already on the field, so only EmojiFilter
        // applies.
        bind.name.filters = arrayOf(EmojiFilter())

        bind.openButton.setOnClickListener {
            listener?.openDraft(draft = draft)
            dismiss()
        }
        bind.duplicateButton.setOnClickListener {
            listener?.duplicateDraft(draft = draft)
            dismiss()
        }
        bind.deleteButton.setOnClickListener {
            listener?.deleteDraft(draft = draft)
            dismiss()
        }
        // Sync is offered only for drafts not yet uploaded and only while a user is logged in.
        showSyncButton(!draft.isUploaded() && RMHttpRequestManager.isLoggedIn())

        // Other product types leave the model, format and pages views as inflated.
        when(draft) {
            is Album -> setUpAlbum(album = draft as Album)
            is Card -> setUpCard(card = draft as Card)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun setUpAlbum(album: Album) {
        // Fabric covers show the colour name and fall back to the model name when it is null;
        // other covers show the model name.
        bind.model.text = if (album.cover.type == CoverType.FABRIC) album.colorName ?: album.modelName else album.modelName
        // A ratio below 1 is portrait, above 1 landscape and exactly 1 square; for example, ratio
        // 0.75 gives the portrait label followed by the metric description in parentheses.
        bind.format.text = (if(album.size.ratio < 1) getString(R.string.portrait) else if (album.size.ratio > 1) getString(R.string.landscape) else getString(
            R.string.square
        )) + " (${album.size.metricDescription})"
        bind.pages.text = "${album.pageArray.size} pages"
    }

    private fun setUpCard(card: Card) {
        bind.model.text = card.modelName
        bind.format.text = card.size.metricDescription
    }

    private fun updateDraftName() {
        // Null text counts as length 0, so an empty name takes the error branch, as does a
        // 31-character name.
        when(bind.name.text?.length ?: 0) {
            in 1..30 -> {
                // The dialog is dismissed before the listener receives the new name.
                dismiss()
                listener?.editDraftName(draft, "${bind.name.text}")
            }
            else -> bind.name.error = getString(R.string.invalid_name)
        }
    }

    private fun showSyncButton(show: Boolean) {
        if (show) {
            bind.syncButton.visibility = View.VISIBLE
            // The click listener is attached only when the button is shown.
            bind.syncButton.setOnClickListener {
                listener?.openDraft(draft = draft, sync = true)
                dismiss()
            }
            bind.divider4.visibility = View.VISIBLE
        } else {
            bind.syncButton.visibility = View.GONE
            bind.divider4.visibility = View.GONE
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is consumed; returning false for other actions lets the default
        // handling go on.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            updateDraftName()
            return true
        }
        return false
    }
}
