/*
 * Mutable holder of optional template ids per orientation, with a shallow copy.
 */
package fr.tordalio.tordalio.model.product

class AssociatedTemplateId(
        var square: Int?,
        var portrait: Int?,
        var landscape: Int?) {

    fun copy() = AssociatedTemplateId(square, portrait, landscape)

}
