/*
 * Closed set of style edits for card text: font, color and alignment carry values, and the size
 * and line-spacing steps are singletons, so a when can cover all cases.
 */
package fr.tordalio.tordalio.utils

import android.text.Layout
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardFont

sealed class CardSpanProperty {
    class Font(val cardFont: RMCardFont?): CardSpanProperty()
    class Color(val color: Int): CardSpanProperty()
    object SizeLess: CardSpanProperty()
    object SizeMore: CardSpanProperty()
    object LineSpaceLess: CardSpanProperty()
    object LineSpaceMore: CardSpanProperty()
    class Alignment(val alignment: Layout.Alignment): CardSpanProperty()
}
