/*
 * A declaration with a var flag and a non-null TypeModel type.
 */
package descriptors.model;

import org.jetbrains.annotations.NotNull;

public interface ValueDescriptor extends DeclarationModel {
    boolean isVar();

    @NotNull
    TypeModel getType();
}
