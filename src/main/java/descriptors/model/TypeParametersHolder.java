/*
 * An annotated element exposing its type parameters as a raw, non-null ArrayList.
 */
package descriptors.model;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface TypeParametersHolder extends Annotated {
    @NotNull
    ArrayList getTypeParameters();
}
