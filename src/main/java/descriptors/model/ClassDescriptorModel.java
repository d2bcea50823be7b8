/*
 * A contract describing a class declaration: flags for companion, data, fun, inner and value
 * kinds, its QualifiedName id, and its containing package. It also gives collections of fields,
 * functions, constructors, supertypes, nested class names and sealed subclasses. Visibility and
 * modifier flags come from MemberModel, and type parameters come from TypeParametersHolder.
 * getTypeSequence returns TypeProjection values as a Kotlin Sequence rather than as a collection.
 */
package descriptors.model;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.sequences.Sequence;

import names.Identifier;
import names.QualifiedName;

import org.jetbrains.annotations.NotNull;

import types.DeclarationRef;

public interface ClassDescriptorModel extends Classifier, MemberModel, TypeParametersHolder {
    boolean isCompanionObject();

    QualifiedName getClassId();

    @NotNull
    Collection<ValueDescriptor> getFields();

    @NotNull
    Collection<FunctionDescriptorModel> getFunctions();

    @NotNull
    ArrayList getSealedSubclasses();

    @NotNull
    Collection<TypeProjection> getSupertypes();

    boolean isDataClass();

    DeclarationRef getContainingPackage();

    boolean isFun();

    boolean isInner();

    boolean isValue();

    @NotNull
    Collection<Identifier> getNestedClassNames();

    @NotNull
    Collection<ConstructorModel> getConstructors();

    @NotNull
    Sequence<TypeProjection> getTypeSequence();
}
