/*
 * Shows a full-height dialog that lists a card's colour themes horizontally and, on validation,
 * downloads the selected theme as a new card. Colour taps arrive through onColorTap, which sets
 * the adapter's selected theme. The validate button calls fetchCard, which shows the loader,
 * requests the theme, decodes it on a background coroutine and hands the resulting Card to
 * listener before dismissing. Any failure brings back the content view.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.variants

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import fr.tordalio.tordalio.databinding.DialogCardVariantsBinding
import fr.tordalio.tordalio.extensions.hexStringToColor
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters.ColorSelectionListener
import fr.tordalio.tordalio.fragments.editors.cardEditor.CardEditorListener
import fr.tordalio.tordalio.fragments.editors.cardEditor.variants.adapters.CardVariantAdapter
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.model.product.card.RMModel.RMCard
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardTheme
import fr.tordalio.tordalio.utils.ModalDialogFragment
import fr.tordalio.tordalio.utils.ModalDialogHeight
import fr.tordalio.tordalio.utils.mapper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardVariantsDialogFragment : ModalDialogFragment(ModalDialogHeight.FULL), ColorSelectionListener {

    private lateinit var bind: DialogCardVariantsBinding
    var listener: CardEditorListener? = null
    /**
     * Must be assigned before the view is created, because onViewCreated reads it without a check.
     */
    lateinit var card: Card

    private companion object {
        /**
         * Child indices for the root's displayedChild: 0 shows the theme list and 1 shows the
         * loading view.
         */
        const val CONTENT = 0
        const val LOADER = 1
    }

    private lateinit var variantAdapter: CardVariantAdapter
    private lateinit var cardThemeArray: List<RMCardTheme>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = DialogCardVariantsBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cardThemeArray = card.themeArray
        // The initial selection is the theme whose themeId matches the card's; first throws if
        // none matches, and pageArray[0] requires at least one page.
        variantAdapter = CardVariantAdapter(card.modelName, card.foldingType, card.pageArray.size, card.thumbBackgroundUrl, card.pageArray[0].foilMaskURL, cardThemeArray, cardThemeArray.first { it.themeId == card.themeId }, this)
        bind.variantRecycler.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = variantAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        bind.closeButton.apply {
            setOnClickListener { dismiss() }
        }
        bind.validateButton.apply {
            setOnClickListener { fetchCard() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Once the listener is cleared, a request still in flight can no longer deliver a card.
        listener = null
    }

    private fun fetchCard() {
        // Nothing happens without a selected theme, which onColorTap clears when no theme matches
        // the tapped colour.
        if (variantAdapter.selectedTheme != null) {
            val themeId = variantAdapter.selectedTheme!!.themeId

            setLoadingMode(true)
            // The callback ignores its result once the dialog is no longer visible, so a late
            // response touches neither the views nor the listener.
            RMHttpRequestManager.request("/theme/${themeId}", "/tordalio/api/editor/v2", null, HTTPMethod.GET, false) { response, error ->
                if (!isVisible) return@request

                if (response != null && error == null) {
                    // Decode off the main thread, then hand the card over on the main thread
                    CoroutineScope(Dispatchers.Default).launch {
                        try {
                            // If decoding fails, the outer catch restores the content view on the
                            // main thread and logs the message.
                            val rmCard = mapper().readValue(response.toString(), RMCard::class.java)
                            withContext(Dispatchers.Main) {
                                // If the Card constructor fails, it yields null, so the dialog
                                // stays open and returns to the content view.
                                val _card = try {
                                    Card(rmCard)
                                } catch (_: Exception) {
                                    null
                                }
                                if (_card != null) {
                                    listener?.cardVariantDidSelect(_card)
                                    dismiss()
                                } else {
                                    setLoadingMode(false)
                                }
                            }
                        } catch (e: Exception) {
                            withContext(Dispatchers.Main) {
                                setLoadingMode(false)
                            }
                            Log.e("fetchCard", "Error while decoding RMCard: ${e.message}")
                        }
                    }
                } else {
                    // A missing response or any error brings back the content view, and a non-null
                    // error is passed to ErrorManager.
                    setLoadingMode(false)
                    error?.let { ErrorManager.handleError(it) }
                }
            }
        }
    }

    internal fun setLoadingMode(load: Boolean) {
        bind.root.displayedChild = if (load) LOADER else CONTENT
    }

    override fun onColorTap(color: Int) {
        // Each theme's hex colour is converted to an Int and compared with the tapped colour; with
        // no match the index is -1, and getOrNull(-1) returns null, which clears the selection.
        val selectedIndex = cardThemeArray.indexOfFirst {
            it.colorHex.hexStringToColor() == color
        }
        variantAdapter.selectedTheme = cardThemeArray.getOrNull(selectedIndex)
        variantAdapter.notifyItemChanged(0)
    }
}
