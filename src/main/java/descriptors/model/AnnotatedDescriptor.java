/*
 * A contract for an annotated element, giving its raw argument list, a ClassReference target and
 * an owning DeclarationRef.
 */
package descriptors.model;

import java.util.ArrayList;

import names.ClassReference;

import org.jetbrains.annotations.NotNull;

import types.DeclarationRef;

public interface AnnotatedDescriptor extends Annotated {
    @NotNull
    ArrayList getArguments();

    ClassReference getTarget();

    DeclarationRef getOwnerType();
}
