/*
 * A modifier view of a member: expect, abstract and final flags, plus its non-null VisibilityKind.
 */
package descriptors.model;

import access.VisibilityKind;

import org.jetbrains.annotations.NotNull;

public interface MemberModel extends Annotated {
    boolean isExpect();

    @NotNull
    VisibilityKind getVisibility();

    boolean isAbstract();

    boolean isFinal();
}
