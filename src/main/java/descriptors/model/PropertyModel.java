/*
 * A declaration whose getType returns a non-null TypeModel.
 */
package descriptors.model;

import org.jetbrains.annotations.NotNull;

public interface PropertyModel extends DeclarationModel {
    @NotNull
    TypeModel getType();
}
