/*
 * A declaration with type parameters and an ordered, non-null list of value parameters.
 */
package descriptors.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FunctionDescriptorModel extends DeclarationModel, TypeParametersHolder {
    @NotNull
    List<ValueParameterModel> getValueParameters();
}
