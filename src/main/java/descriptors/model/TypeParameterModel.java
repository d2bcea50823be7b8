/*
 * A classifier listing its upper bounds as a non-null collection of TypeProjection values.
 */
package descriptors.model;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface TypeParameterModel extends Classifier {
    @NotNull
    Collection<TypeProjection> getUpperBounds();
}
