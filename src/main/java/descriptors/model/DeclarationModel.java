/*
 * A named, annotated member that reports its enclosing declaration as a non-null DeclarationRef.
 */
package descriptors.model;

import org.jetbrains.annotations.NotNull;

import types.DeclarationRef;

public interface DeclarationModel extends AnnotationOwner, MemberModel, NamedModel {
    @NotNull
    DeclarationRef getContainingDeclaration();
}
