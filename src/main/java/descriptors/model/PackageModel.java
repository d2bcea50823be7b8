/*
 * An annotation owner for a package, giving its QualifiedName and its members as a B_2, either all
 * of them or those kept by a Function1 predicate.
 */
package descriptors.model;

import kotlin.jvm.functions.Function1;

import names.QualifiedName;

import org.jetbrains.annotations.NotNull;

import q5.B_2;

public interface PackageModel extends AnnotationOwner {
    @NotNull
    B_2 filterMembers(@NotNull Function1 predicate);

    @NotNull
    QualifiedName getFqName();

    @NotNull
    B_2 getAllMembers();
}
