/*
 * An annotated element that exposes a non-null Identifier as its name.
 */
package descriptors.model;

import names.Identifier;

import org.jetbrains.annotations.NotNull;

public interface NamedModel extends Annotated {
    @NotNull
    Identifier getName();
}
