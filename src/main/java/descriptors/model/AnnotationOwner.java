/*
 * A contract for anything carrying annotations: it looks up one by QualifiedName or returns the
 * full non-null collection.
 */
package descriptors.model;

import java.util.Collection;

import names.QualifiedName;

import org.jetbrains.annotations.NotNull;

public interface AnnotationOwner extends Annotated {
    AnnotatedDescriptor findAnnotation(@NotNull QualifiedName fqName);

    @NotNull
    Collection<AnnotatedDescriptor> getAnnotations();
}
