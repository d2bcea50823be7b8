/*
 * A declaration contract for a constructor: its non-null default TypeRef, a primary flag and an
 * ordered list of value parameters.
 */
package descriptors.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import types.TypeRef;

public interface ConstructorModel extends DeclarationModel, TypeParametersHolder {
    @NotNull
    TypeRef getDefaultType();

    boolean isPrimary();

    @NotNull
    List<ValueParameterModel> getValueParameters();
}
