/*
 * Callbacks from the account information list; onAddressTap receives null when the empty
 * placeholder is tapped.
 */
package fr.tordalio.tordalio.fragments.account.adapters

import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress

interface MyInformationsListener {
    fun onEditPasswordTap()
    fun onEditMailTap()
    fun onAddressTap(address: RMAddress?)
}
