/*
 * Maps each projection variance constant to the variance kind of the same name.
 */
package app.variance

import app.types.ProjectionVariance

fun ProjectionVariance.toVariance(): VarianceKind = when (this) {
    ProjectionVariance.INV -> VarianceKind.INV
    ProjectionVariance.IN -> VarianceKind.IN
    ProjectionVariance.OUT -> VarianceKind.OUT
}
