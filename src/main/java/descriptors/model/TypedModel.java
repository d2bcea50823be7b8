/*
 * A type model whose getType reports a TypeKind, with no non-null annotation on the result.
 */
package descriptors.model;

import kinds.TypeKind;

public interface TypedModel extends TypeModel {
    TypeKind getType();
}
