// Stand-in for the Google Places client, which can't be reached here: the app only creates it, so it has no members.
package com.google.android.libraries.places.api.net

class PlacesClient internal constructor()
