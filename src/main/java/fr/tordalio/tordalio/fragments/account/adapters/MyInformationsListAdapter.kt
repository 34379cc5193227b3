/*
 * Builds the account information list: one row per delivery address followed by a new-password and
 * a new-mail button row, or, when there are no addresses, a placeholder row followed by the two
 * buttons. getItemCount and getItemViewType work out this layout from the size of addressesList
 * alone. onCreateViewHolder inflates a layout only for address rows and gives every other type a
 * bare ConstraintLayout, which onBindViewHolder fills in code on each bind. Taps go to
 * MyInformationsListener. removeAt posts a delete request and drops the row without waiting for
 * the reply.
 */
package fr.tordalio.tordalio.fragments.account.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.generateViewId
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.TordalioButton
import fr.tordalio.tordalio.extensions.dpToPx
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress
import fr.tordalio.tordalio.utils.Utilities

import org.json.JSONArray

class MyInformationsListAdapter(
    private val addressesList: ArrayList<RMAddress>,
    private val context: Context,
    private val listener: MyInformationsListener
) :
    RecyclerView.Adapter<MyInformationsListAdapter.ViewHolder>() {

    /**
     * View type codes; EMPTY_ITEM is the placeholder row used only while addressesList is empty.
     */
    companion object {
        const val ITEM = 1
        const val EMPTY_ITEM = 0
        const val NEW_PASSWORD_BUTTON = 2
        const val NEW_MAIL_BUTTON = 3
    }

    /**
     * The text fields are assigned only for ITEM, so reading them on any other holder throws
     * UninitializedPropertyAccessException.
     */
    inner class ViewHolder(val mView: View, val viewType: Int) : RecyclerView.ViewHolder(mView) {
        lateinit var mNameView: TextView
        lateinit var mAddressView: TextView
        lateinit var mCountryView: TextView

        init {
            if (viewType == ITEM) {
                mNameView = mView.findViewById(R.id.information_name)
                mAddressView = mView.findViewById(R.id.information_address)
                mCountryView = mView.findViewById(R.id.information_zip_country)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == ITEM) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_informations, parent, false)
            return ViewHolder(view, viewType)
        } else {
            // Non-address rows start as an empty ConstraintLayout built from the adapter's
            // context; their content is added at bind time.
            return ViewHolder(ConstraintLayout(context), viewType)
        }
    }

    fun removeAt(position: Int) {
        val address: RMAddress = addressesList[position]
        // An address with a null addressId returns here: no request is sent and the row stays.
        address.takeIf { it.addressId == null }?.let {
            return
        }
        try {
            // The id is wrapped in a JSON array and sent as its string form, e.g. id 42 is sent as
            // [42] under deliverieIds.
            val deliveries = JSONArray().put(address.addressId!!)
            RMHttpRequestManager.request(
                "/delete/deliveries",
                parameters = hashMapOf("deliverieIds" to deliveries.toString()),
                method = HTTPMethod.POST,
                completion = { _, _ -> })
            // The row is removed right after the request is issued; the request callback does
            // nothing. The last address gives its row to the placeholder, so the count stays.
            addressesList.removeAt(position)
            // Example: with one address the count is 1 + 2 = 3 before and 3 after, and position 0
            // turns from ITEM into EMPTY_ITEM, so it is changed rather than removed.
            if (addressesList.isEmpty()) notifyItemChanged(position) else notifyItemRemoved(position)
        } catch (e: Exception) {
            // If the exception is thrown before the list removal, the row stays and the failure is
            // only logged.
            Log.e("REMOVE_ADDRESS", "An error occured while preparing the JSON object: ${e.message}")
        }
    }

    override fun getItemCount(): Int {
        // Empty gives placeholder plus two buttons, 3; otherwise n addresses plus two buttons,
        // e.g. 4 addresses give 6 rows.
        return if (addressesList.isEmpty()) 3 else addressesList.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        // With no addresses, position 0 is the placeholder and positions 1 and 2 are the buttons.
        return if (addressesList.isEmpty()) {
            when (position) {
                1 -> NEW_PASSWORD_BUTTON
                2 -> NEW_MAIL_BUTTON
                else -> EMPTY_ITEM
            }
        } else {
            // The buttons take the last two positions; e.g. with 6 rows, 4 is password, 5 is mail
            // and 0 to 3 are addresses.
            when (position) {
                itemCount - 2 -> NEW_PASSWORD_BUTTON
                itemCount - 1 -> NEW_MAIL_BUTTON
                else -> ITEM
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.viewType) {
            // Addresses come first, so for ITEM the adapter position indexes addressesList
            // directly.
            ITEM -> setUpItemView(holder, addressesList[position])
            // These casts hold because onCreateViewHolder gives every non-ITEM type a
            // ConstraintLayout.
            EMPTY_ITEM -> setUpEmptyView(holder.mView as ConstraintLayout)
            else -> setUpNewPasswordOrMailButton(holder.mView as ConstraintLayout, holder.viewType)
        }
    }

    /**
     * Set up view title for each item
     *
     * click on item : display details
     */
    private fun setUpItemView(holder: ViewHolder, address: RMAddress) {
        holder.mNameView.text = "${address.firstName} ${address.lastName}"
        holder.mAddressView.text = address.address
        holder.mCountryView.text = "${address.zipCode} ${address.country}"

        // The click listener is replaced on each bind, so a tap reports the address last bound to
        // this row.
        holder.mView.setOnClickListener {
            listener.onAddressTap(address)
        }
    }

    /**
     * Set up empty view when user doesn't have any address
     */
    private fun setUpEmptyView(layout: ConstraintLayout) {
        // Child views are created anew on each bind, each with a generated id, because
        // ConstraintSet.clone requires every child of the layout to have an id.
        val textView = TextView(context).apply {
            id = generateViewId()
            text = context.getString(R.string.no_address_available)
        }
        val arrowView = ImageView(context).apply {
            id = generateViewId()
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right))
        }
        layout.id = generateViewId()
        layout.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A rebound row drops the views of its previous bind first.
        layout.removeAllViews()
        layout.addView(textView)
        layout.addView(arrowView)
        // Tapping the placeholder passes null to the listener in place of an address.
        layout.setOnClickListener { listener.onAddressTap(null) }
        // The text gets 24 dp on top, start and bottom; the arrow is tied only to top and end, so
        // it sits in the top end corner.
        val pixelMargin = Utilities.dpToPixels(24)
        ConstraintSet().apply {
            // Clone runs after the children are added so their ids are in the set; applyTo then
            // writes the constraints back to the layout.
            clone(layout)
            connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, pixelMargin)
            connect(textView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, pixelMargin)
            connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, pixelMargin)
            connect(arrowView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, pixelMargin)
            connect(arrowView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, pixelMargin)
            applyTo(layout)
        }
    }

    /**
     * Set up button to new password or new mail's data
     *
     * click on button : edit or add new password or mail
     */
    private fun setUpNewPasswordOrMailButton(layout: ConstraintLayout, viewType: Int) {
        // A new 270 dp wide button with blue text and stroke is built on every bind.
        val button = TordalioButton(context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(270.dpToPx, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            setTextColor(context.getColor(R.color.tordalioBlue))
            setStrokeColor(context.getColor(R.color.tordalioBlue))
        }
        // Both buttons get 16 dp top padding; only the mail button, which is always the last row,
        // also gets 40 dp bottom padding.
        if (viewType == NEW_PASSWORD_BUTTON) {
            button.text = context.getString(R.string.new_password)
            button.setPadding(0, Utilities.dpToPixels(16), 0, 0)
            button.setOnClickListener { listener.onEditPasswordTap() }
        } else if (viewType == NEW_MAIL_BUTTON) {
            button.text = context.getString(R.string.new_mail)
            button.setOnClickListener { listener.onEditMailTap() }
            button.setPadding(0, Utilities.dpToPixels(16), 0, Utilities.dpToPixels(40))
        }
        layout.id = generateViewId()
        layout.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Remove the previous bind's button so a recycled row holds only the new one.
        layout.removeAllViews()
        layout.addView(button)
        ConstraintSet().apply {
            clone(layout)
            // Tying all four sides to the parent centres the button both ways in the row.
            connect(
                button.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
            )
            connect(
                button.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            connect(
                button.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                button.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            applyTo(layout)
        }
    }
}
