/*
 * Shows a list of RMAddress entries, each row with the person's name and full address, and sends
 * every row tap to the single listener the caller supplies. Because that listener is shared by all
 * rows, each row's view carries its address as a tag so the listener can tell from the clicked
 * view which address was chosen.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress

class AddressSelectorAdapter(
    private val addressesArray: List<RMAddress>,
    private val clickListener: View.OnClickListener
) :
    RecyclerView.Adapter<AddressSelectorAdapter.ViewHolder>() {

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val nameText: TextView = mView.findViewById(R.id.my_addresses_name)
        val addressText: TextView = mView.findViewById(R.id.my_addresses_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_addresses, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return addressesArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val address = addressesArray[position]

        holder.nameText.text = address.fullName
        holder.addressText.text = address.fullAddress

        // The tag and listener are set again on every bind, so a recycled row never reports the
        // address it showed before.
        holder.mView.tag = address
        holder.mView.setOnClickListener(clickListener)
    }


}
