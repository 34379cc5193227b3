/*
 * Changes a ViewFlipper's displayed child, either sliding in the direction given by the index
 * order or keeping whatever animations were set last.
 */
package fr.tordalio.tordalio.extensions

import android.widget.ViewFlipper
import fr.tordalio.tordalio.R

fun ViewFlipper.slideToChild(index: Int) {
    if (displayedChild == index) return
    // Going back to a lower index, such as 2 to 0, slides the content in from the left.
    if (displayedChild > index) {
        setInAnimation(context, R.anim.enter_from_left)
        setOutAnimation(context, R.anim.exit_to_right)
    }
    else {
        setInAnimation(context, R.anim.enter_from_right)
        setOutAnimation(context, R.anim.exit_to_left)
    }
    displayedChild = index
}

/**
 * No animations are set here, so any left by an earlier slideToChild still play.
 */
fun ViewFlipper.displayChildWithoutBlink(index: Int) {
    if (displayedChild == index) return
    else displayedChild = index
}
