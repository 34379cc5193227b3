// Stand-in for the Google Places autocomplete listener, which can't be reached here: the callback the AutocompleteSupportFragment stand-in calls.
package com.google.android.libraries.places.widget.listener

import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place

interface PlaceSelectionListener {
    fun onPlaceSelected(place: Place)

    fun onError(status: Status)
}
