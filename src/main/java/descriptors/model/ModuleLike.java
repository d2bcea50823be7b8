/*
 * A descriptor giving access to a non-null package fragment as a TypeRef.
 */
package descriptors.model;

import org.jetbrains.annotations.NotNull;

import types.TypeRef;

public interface ModuleLike extends Descriptor {
    @NotNull
    TypeRef getPackageFragment();
}
