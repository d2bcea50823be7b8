/*
 * Defines a lookup for a class descriptor's nested classes, function names, constructors and
 * properties that match a name. It also provides a provider that returns no members at all. Each
 * method of EmptyClassMembersProvider ignores its arguments and returns an empty list, so callers
 * get an empty collection rather than null.
 */
package app.scope

import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.PropertyDescriptor
import members.NestedClassDescriptor
import naming.Identifier

public interface ClassMembersProvider {
    public fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<NestedClassDescriptor>
    public fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Identifier>
    public fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor>
    /**
     * Properties are looked up by a given name, while functions are exposed only as a collection
     * of names.
     */
    public fun getPropertiesByName(name: Identifier, classDescriptor: ClassDescriptor): Collection<PropertyDescriptor>

    /**
     * A stateless singleton that can stand in wherever a class should expose no members.
     */
    public object EmptyClassMembersProvider : ClassMembersProvider {
        override fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<NestedClassDescriptor> {
            return emptyList()
        }
        override fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Identifier> {
            return emptyList()
        }
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor> {
            return emptyList()
        }
        override fun getPropertiesByName(name: Identifier, classDescriptor: ClassDescriptor): Collection<PropertyDescriptor> {
            return emptyList()
        }
    }
}
