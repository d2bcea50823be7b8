/*
 * Decides whether a function declared in a class is kept. AcceptAllFilter keeps everything, and
 * NotAnnotatedFilter drops functions marked with FunctionAnnotations.excludedAnnotation.
 */
package app.scope

import callables.FunctionDescriptor
import descriptors.ClassDescriptor

public interface FunctionFilter {
    public fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean

    public object AcceptAllFilter : FunctionFilter {
        override fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            // The class and function are not inspected, so every pair passes.
            return true
        }
    }

    public object NotAnnotatedFilter : FunctionFilter {
        override fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            // Rejects functions that carry the excluded annotation.
            return !functionDescriptor.annotations.hasAnnotation(FunctionAnnotations.excludedAnnotation)
        }
    }
}
