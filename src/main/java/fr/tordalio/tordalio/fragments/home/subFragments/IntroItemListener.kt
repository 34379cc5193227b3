/*
 * Receives taps on an intro page's start button.
 */
package fr.tordalio.tordalio.fragments.home.subFragments

interface IntroItemListener {
    fun onStartButtonTap()
}
