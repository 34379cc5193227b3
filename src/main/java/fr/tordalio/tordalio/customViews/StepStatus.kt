/*
 * Three states a StepView can show, each mapped to its own icon.
 */
package fr.tordalio.tordalio.customViews

enum class StepStatus {
    VALID,
    WAITING,
    DELAYED
}
