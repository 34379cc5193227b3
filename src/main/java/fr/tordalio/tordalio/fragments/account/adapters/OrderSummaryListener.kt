/*
 * Callbacks from summary rows: open a parcel's details or its tracking.
 */
package fr.tordalio.tordalio.fragments.account.adapters

import fr.tordalio.tordalio.model.order.RMModel.RMOrderParcel

interface OrderSummaryListener {

    fun navigateToDetails(parcel: RMOrderParcel, title: String, date: String)
    fun navigateToTracking(parcel: RMOrderParcel)
}
