/*
 * Lists the user's saved drafts, which are albums and cards, and lets each one be opened in an
 * editor, renamed, duplicated or deleted. The list comes from draftVM.drafts and is copied into
 * draftProductArray, which DraftAdapter reads and which gets this fragment as its listener for
 * draft actions. Two flippers drive the screen: mainFlipper switches between the loader and the
 * content, and draftFlipper switches between the empty layout and the list. A draft is opened by
 * initializing it, passing it to setProductToEdit, and then navigating to the matching editor
 * graph.
 */
package fr.tordalio.tordalio.fragments.drafts

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentDraftBinding
import fr.tordalio.tordalio.extensions.enableInteraction
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.setProductToEdit
import fr.tordalio.tordalio.fragments.drafts.adapters.DraftAdapter
import fr.tordalio.tordalio.fragments.drafts.subFragment.DraftActionsDialogFragment
import fr.tordalio.tordalio.fragments.drafts.subFragment.DraftActionsListener
import fr.tordalio.tordalio.fragments.drafts.viewModels.DraftViewModel
import fr.tordalio.tordalio.fragments.editors.viewModels.EditorViewModel
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.managers.TordalioParamsError
import fr.tordalio.tordalio.managers.SQLiteManager
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.WrapContentLinearLayoutManager

class DraftFragment : CustomFragment(), DraftActionsListener {

    val model: EditorViewModel by activityViewModels()
    private val draftVM: DraftViewModel by viewModels()

    /**
     * This is the same list instance given to the adapter, so it is only changed in place and
     * never reassigned. Any index used for a notify call must be read before the list changes.
     */
    private val draftProductArray = ArrayList<Product>()

    private lateinit var draftAdapter: DraftAdapter
    /**
     * This is assigned in onCreateView, so reading it before that throws.
     */
    lateinit var bind: FragmentDraftBinding

    //Override functions
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentDraftBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideBottomBarNavigation(false)

        // The adapter must exist before updateDraftRecycler runs, because that method notifies it.
        setUpRecycler()
        setLoadingMode(true)
        // updateDraftRecycler always ends with setLoadingMode(false). So until the observer
        // delivers, this shows the content page with the empty-draft layout. handleActions is
        // false here, so notifications and the last-draft flag are left alone.
        updateDraftRecycler(false, arrayListOf())

        // A null value shows the loader. A non-null list replaces the contents, and because
        // handleActions defaults to true, a pending notification or the openLastDraft flag is then
        // handled.
        draftVM.drafts.observe(viewLifecycleOwner, {
            if (it != null) {
                updateDraftRecycler(drafts = it)

            } else {
                setLoadingMode(true)
            }
        })

        bind.draftLayout.setOnRefreshListener {
            // The token is cleared before the sync. The refresh spinner is turned off in
            // updateDraftRecycler once a new list arrives.
            draftVM.remoteAlbumSyncedToken = null
            draftVM.syncProductDrafts()
        }
    }

    override fun onResume() {
        super.onResume()
        // The soft keyboard does not resize or pan this screen while it is visible. onPause
        // switches it back to ADJUST_PAN.
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onPause() {
        super.onPause()
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    //Utils
    private fun setUpRecycler (){
        draftAdapter = DraftAdapter(draftProductArray, this)

        this.bind.draftRecycler.adapter = draftAdapter
        this.bind.draftRecycler.layoutManager = WrapContentLinearLayoutManager(
            this.requireContext(), RecyclerView.VERTICAL, false)
    }

    /**
     * A pending notification id takes priority. For example, if fcmTordalioId is 42 and a draft
     * has tordalioId 42, that draft opens and the method returns early. This skips
     * setLoadingMode(false), so the loader stays up while openDraft works. If nothing matches, the
     * openLastDraft preference is checked next.
     */
    private fun updateDraftRecycler (handleActions: Boolean = true, drafts: ArrayList<Product>) {
        bind.draftLayout.isRefreshing = false
        draftProductArray.clear()
        draftProductArray.addAll(drafts)
        draftAdapter.notifyDataSetChanged()
        if (handleActions) {
            if (handleNotification((lifecycleActivity as MainActivity).fcmTordalioId)) {
                return
            } else if (App.sharedPreferences.getBoolean("openLastDraft", false)) {
                (draftProductArray.firstOrNull() as? Album)?.let {
                    openDraft(it)
                }
                // The flag is cleared whether or not a draft was opened, so it takes effect for
                // one list update only.
                App.sharedPreferences.put("openLastDraft", false)
            }
        }
        setLoadingMode(false)
    }

    /**
     * LOADER and CONTENT are child indexes of mainFlipper. The empty-versus-list choice is only
     * refreshed when leaving loading mode.
     */
    private fun setLoadingMode (load: Boolean){
        if (load){
            this.bind.draftLayout.enableInteraction(false)
            this.bind.mainFlipper.displayedChild = LOADER
        } else {
            this.bind.draftLayout.enableInteraction(true)
            this.bind.mainFlipper.displayedChild = CONTENT
            showEmptyLayoutIfNeeded()
        }
    }

    /**
     * Returns true only when a draft with a matching tordalioId opened. Any non-null id is cleared
     * on the activity, so the same notification is handled once.
     */
    private fun handleNotification (fcmTordalioId: Int?): Boolean {
        if (fcmTordalioId == null) return false
        var opened = false
        // The notification carries the server id (albumuser_id or modeluser_id) of the draft.
        draftProductArray.firstOrNull { it.tordalioId == fcmTordalioId}?.also {
            openDraft(it)
            opened = true
        }
        getMainActivity()?.fcmTordalioId = null
        return opened
    }

    private fun showEmptyLayoutIfNeeded (){

        if (draftProductArray.isEmpty()){
            // The displayed child is compared first, so the flipper is only reassigned when the
            // page actually changes.
            if (this.bind.draftFlipper.displayedChild != NO_DRAFT)
                this.bind.draftFlipper.displayedChild = NO_DRAFT
        } else {
            if (this.bind.draftFlipper.displayedChild != DRAFT_LIST)
                this.bind.draftFlipper.displayedChild = DRAFT_LIST
        }
    }

    //Interface functions
    override fun editDraftName (draft: Product, name: String) {
        // The name is changed on the shared object, so both the adapter row and the saved record
        // pick it up. The save callback does nothing.
        draft.name = name
        draftAdapter.notifyItemChanged(draftProductArray.indexOf(draft))
        SQLiteManager.saveCustomProduct(draft) {  }
    }

    override fun openDraft(draft: Product, sync: Boolean) {
        if (draft is Album) {
            // An album with a nonzero doublePageCount is refused with a toast, and loading mode is
            // never entered.
            if (draft.doublePageCount != 0) {
                Toast.makeText(this.requireContext(),
                    getString(R.string.album_not_compatible),
                    Toast.LENGTH_SHORT).show()
            } else {
                // Loading mode is only entered if the loader is not already showing, which happens
                // when this is reached from a notification during a list update.
                if (this.bind.mainFlipper.displayedChild != LOADER) setLoadingMode(true)
                // The album answers off the main thread, so the result is handled on it.
                draft.initializeProduct { initialized -> Handler(Looper.getMainLooper()).post {
                    if (initialized) {
                        // The sync flag is set on the draft before it is passed on, so the editor
                        // receives it with the draft.
                        draft.syncNeeded = sync
                        setProductToEdit(draft)
                        this.findNavController().safeNavigate(
                            DraftFragmentDirections.actionDraftFragmentToEditorGraph()
                        )
                    } else {
                        // On failure the content comes back and the error names the draft's
                        // themeId and modelName.
                        setLoadingMode(false)
                        val err = TordalioParamsError("${draft.themeId} - ${draft.modelName}")
                        ErrorManager.handleError(err, this.requireContext())
                    }
                } }
            }
        } else if (draft is Card){
            if (this.bind.mainFlipper.displayedChild != LOADER) setLoadingMode(true)
            // Unlike the album branch, this callback body runs directly, without posting to the
            // main looper.
            draft.initializeProduct { initialized ->
                if (initialized){
                    draft.syncNeeded = sync
                    setProductToEdit(draft)
                    this.findNavController().safeNavigate(
                        DraftFragmentDirections.actionDraftFragmentToCardEditorGraph()
                    )
                } else {
                    setLoadingMode(false)
                    val err = TordalioParamsError("${draft.themeId} - ${draft.modelName}")
                    ErrorManager.handleError(err, this.requireContext())
                }
            }
        }
    }

    override fun duplicateDraft(draft: Product) {
        // Both ids are cleared on the copy, so it is saved as a new local draft with no server
        // counterpart.
        val duplicate = draft.copy().also { it.internalId = null; it.tordalioId = null }
        SQLiteManager.saveCustomProduct(duplicate) {
            // The position is read inside the save callback. For example, if the original is at
            // index 2, the copy is inserted at index 3 in both the view model and the local list.
            // If the original is not found, indexOf gives -1 and the copy goes to index 0.
            val pos = draftProductArray.indexOf(draft)
            draftVM.addProduct(pos + 1, duplicate)
            draftProductArray.add(pos + 1, duplicate)
            draftAdapter.notifyItemInserted(pos + 1)
        }
    }

    override fun deleteDraft(draft: Product) {

        AlertDialog.Builder(this.requireContext())
            .setTitle(getString(R.string.delete))
            .setMessage(getString(R.string.alert_delete_draft))
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.delete)) { _, _ ->
                draftVM.deleteProduct(draft)
                // The index is read before removal, so notifyItemRemoved receives the row's old
                // position.
                val pos = draftProductArray.indexOf(draft)
                draftProductArray.remove(draft)
                draftAdapter.notifyItemRemoved(pos)
                showEmptyLayoutIfNeeded()

                // The local delete always happens. A remote delete is sent only when the draft has
                // a tordalioId, and its response is ignored.
                draft.tordalioId?.let {
                    if (draft is Album) {
                        // Album deletes are sent as a POST whose single parameter is a JSON array
                        // string holding the one id, for example ["42"]. Card deletes use DELETE
                        // with an extra path argument.
                        RMHttpRequestManager.request(
                            "/delete/albums",
                            parameters = hashMapOf("albumuserIds" to "[\"${draft.tordalioId}\"]"),
                            method = HTTPMethod.POST) { _, _ -> }

                    } else if (draft is Card) {
                        RMHttpRequestManager.request(
                            "/delete/cards",
                            "/tordalio/api/editor/v2",
                            hashMapOf("modeluserIds" to "[\"${draft.tordalioId}\"]"),
                            HTTPMethod.DELETE) { _, _ -> }
                    }
                }
            }
            .show()
    }

    override fun openDraftDetails(draft: Product) {
        // The dialog is built around this draft and shown under the tag "select_format".
        val detailsFragment = DraftActionsDialogFragment(draft)
        detailsFragment.show(this.parentFragmentManager, "select_format")
    }

    // Presets
    private companion object {
        /**
         * LOADER and NO_DRAFT are both 0, and CONTENT and DRAFT_LIST are both 1, because they
         * index two different flippers.
         */
        @Deprecated("This page has be deprecated")
        const val LOADER = 0

        @Deprecated("This page has be deprecated")
        const val CONTENT = 1

        @Deprecated("This page has be deprecated")
        const val NO_DRAFT = 0

        @Deprecated("This page has be deprecated")
        const val DRAFT_LIST = 1
    }

}
