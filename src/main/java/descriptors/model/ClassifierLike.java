/*
 * A type model exposing a non-null TypeRef through getDescriptor.
 */
package descriptors.model;

import org.jetbrains.annotations.NotNull;

import types.TypeRef;

public interface ClassifierLike extends TypeModel {
    @NotNull
    TypeRef getDescriptor();
}
