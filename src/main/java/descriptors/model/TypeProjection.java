/*
 * A type model giving non-null display and raw names, a Classifier, a star-projection flag and a
 * raw list of bounds.
 */
package descriptors.model;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface TypeProjection extends TypeModel {
    @NotNull
    String getDisplayName();

    @NotNull
    String getRawName();

    Classifier getClassifier();

    boolean isStarProjection();

    @NotNull
    ArrayList getBounds();
}
