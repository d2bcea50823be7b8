/*
 * A descriptor exposing a non-null default value as a ValueRef.
 */
package descriptors.model;

import org.jetbrains.annotations.NotNull;

import types.ValueRef;

public interface FunctionDescriptorLike extends Descriptor {
    @NotNull
    ValueRef getDefaultValue();
}
