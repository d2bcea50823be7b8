/*
 * An annotation owner for a parameter, exposing an Identifier name, a non-null TypeModel type and
 * a reified flag.
 */
package descriptors.model;

import names.Identifier;

import org.jetbrains.annotations.NotNull;

public interface ValueParameterModel extends AnnotationOwner {
    Identifier getName();

    @NotNull
    TypeModel getType();

    boolean isReified();
}
