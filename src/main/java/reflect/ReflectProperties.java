/*
 * lazySoft checks its initializer and returns a LazySoftVal, a Function0 that keeps its value
 * behind a SoftReference and reruns the initializer whenever the cache is empty or has been
 * cleared by the garbage collector. A null result is stored as the b_2.n sentinel, so it is cached
 * like any other value. No lock guards the volatile field, so threads racing on an empty cache can
 * each run the initializer, and the last write wins.
 */
package reflect;

import java.lang.ref.SoftReference;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ReflectProperties {
   @NotNull
   public static LazySoftVal lazySoft(S5.b_2 initialValue, @NotNull Function0 initializer) {
      if (initializer == null) {
         throw new IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties.lazySoft must not be null");
      } else {
         return new LazySoftVal<>(initialValue, initializer);
      }
   }

   public static final class LazySoftVal<T> extends b_2<T> implements Function0<T> {
      public volatile SoftReference<Object> v;
      public final Function0<T> initializer;

      public LazySoftVal(S5.b_2 initialValue, @NotNull Function0 initializer) {
         super();
         this.v = null;
         if (initializer == null) {
            throw new IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties$LazySoftVal.<init> must not be null");
         } else {
            this.initializer = initializer;
            // A non-null initialValue seeds the cache, so the first invoke returns it without
            // running the initializer.
            if (initialValue != null) {
               this.v = new SoftReference<>(initialValue);
            }

         }
      }

      @Override
      public final T invoke() {
         SoftReference<Object> cached = this.v;
         Object nullValue = b_2.n;
         if (cached != null) {
            Object value = cached.get();
            if (value != null) {
               if (value == nullValue) {
                  return null;
               }

               return (T) value;
            }
         }

         T computed = this.initializer.invoke();
         // The sentinel is needed because SoftReference.get also returns null once the reference
         // is cleared, and a cached null would look the same as an empty cache.
         this.v = new SoftReference<>(computed != null ? computed : nullValue);
         return computed;
      }
   }

   public abstract static class b_2<T> {
      // stored in place of a computed null
      public static final Object n = new Object() {};
   }
}
