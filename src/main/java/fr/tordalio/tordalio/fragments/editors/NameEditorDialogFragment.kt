/*
 * Modal dialog for editing a name: the caller sets name and listener before showing it, and the
 * field is filled on start. A name that passes isValidName goes to the listener, then the dialog
 * closes; the listener is dropped on dismiss.
 */
package fr.tordalio.tordalio.fragments.editors

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.tordalio.tordalio.databinding.DialogAlbumNameBinding
import fr.tordalio.tordalio.extensions.isValidName
import fr.tordalio.tordalio.utils.ModalDialogFragment

class NameEditorDialogFragment : ModalDialogFragment(), View.OnClickListener {

    var name: String? = null
    var listener: NameEditorListener? = null

    private lateinit var bind: DialogAlbumNameBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = DialogAlbumNameBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.closeButton.setOnClickListener { dismiss() }
        bind.validateButton.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // A null name shows an empty field; this repeats on every start, replacing typed text.
        bind.nameTextForm.text = name ?: ""
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the listener releases the host, so a reused instance needs its listener set
        // again.
        listener = null
    }

    override fun onClick(v: View?) {
        // An invalid name keeps the dialog open and skips the callback.
        if (!bind.nameTextForm.isValidName()) return

        listener?.editProductName(bind.nameTextForm.text)
        dismiss()
    }
}
