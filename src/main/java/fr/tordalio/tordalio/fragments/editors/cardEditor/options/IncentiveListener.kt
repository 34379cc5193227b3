/*
 * Callback fired when the incentive dialog's action button is tapped.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.options

interface IncentiveListener {
    fun onIncentiveButtonTap()
}
