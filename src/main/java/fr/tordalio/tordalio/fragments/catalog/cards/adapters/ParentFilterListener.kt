/*
 * Callback fired after each tap that toggles a sub-filter's selection.
 */
package fr.tordalio.tordalio.fragments.catalog.cards.adapters

interface ParentFilterListener {
    fun onSubFilterTap()
}
