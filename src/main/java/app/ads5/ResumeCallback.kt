/*
 * Serves as one callback type for two unrelated jobs, chosen by kind: kind 0 delivers an ad-ready
 * result to a suspended coroutine, and every other kind resolves a class name inside a lazy
 * classifier scope. What state and target must be depends on kind, so callers have to pass
 * matching types or the casts fail.
 */
package app.ads5

import deferred.NameSupplier
import finder.FindRequest
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import lazyscope.LazyClassEntity
import lazyscope.LazyClassifierScope
import lookup.ClassIdLookup
import naming.Identifier
import resolve.AnnotationResolver
import resolve.ClassHolder
import storage.LockStorage
import synthetic.EnumEntryClass

/**
 * Shared one-argument callback. [kind] 0 resumes the waiting continuation once with the boolean
 * result; any other kind looks up a nested class by name in a lazily resolved class scope.
 */
class ResumeCallback(
    val kind: Int,
    val state: Any?,
    val target: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val ready = arg as Boolean
                // The compare-and-set lets only the first invocation resume the continuation;
                // later calls return Unit without a second resume, which the coroutine would
                // reject.
                if ((state as AtomicBoolean).compareAndSet(false, true)) {
                    (target as CancellableContinuation<Boolean>).resume(ready)
                }
                return Unit
            }
            else -> {
                val name = arg as Identifier
                val scope = state as LazyClassifierScope
                val owner = scope.owner
                val holder = target as ClassHolder
                // Names are checked in order: declared nested classes, then generated classes,
                // then enum entry fields, and the first match wins.
                if (name in scope.nestedClassNames()) {
                    val components = holder.components
                    val nestedId = ClassIdLookup.idOf(owner)!!.nested(name)
                    // A nested name that the finder cannot locate yields null rather than falling
                    // through to the later checks.
                    val found = components.finder.find(FindRequest(nestedId, scope.sourceClass, 2)) ?: return null
                    val entity = LazyClassEntity(holder, owner, found, null)
                    holder.components.cache.record(entity)
                    return entity
                }
                if (name in scope.generatedClassNames()) {
                    val generated = buildList { holder.components.syntheticParts.generate(owner, name, this, holder) }
                    // Generation must yield at most one class per name; two or more is an error.
                    return when (generated.size) {
                        0 -> null
                        1 -> generated.single()
                        else -> error("Multiple classes with same name are generated: $generated")
                    }
                }
                val field = scope.enumEntryFields()[name] ?: return null
                val storage = holder.components.storage
                val entryNames = LockStorage.LazyCell<Set<Identifier>>(storage, NameSupplier(scope, 13))
                val components = holder.components
                return EnumEntryClass.create(
                    components.storage,
                    scope.owner,
                    name,
                    entryNames,
                    AnnotationResolver.resolve(holder, field),
                    components.sourceFactory.sourceOf(field),
                )
            }
        }
    }
}
