/*
 * A type model that reports whether it is open and gives its owning TypeRef.
 */
package descriptors.model;

import types.TypeRef;

public interface ClassLikeDescriptor extends TypeModel {
    boolean isOpen();

    TypeRef getOwner();
}
