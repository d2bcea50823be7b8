/*
 * Wraps Class.forName, getDeclaredMethod, getMethod and Method.invoke so that failures return null
 * instead of throwing. Each method first returns null when a_2.b(ReflectHelper::class.java) is
 * true. Expected failures return null silently, while any other Throwable is passed to a_2.a
 * before null is returned. Callers cannot tell a null return of the invoked method from a failure.
 */
package app.reflect

import u2.a_2
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 反射工具类
 */
object ReflectHelper {

    fun loadClass(className: String): Class<*>? {
        if (a_2.b(ReflectHelper::class.java)) return null

        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: Throwable) {
            a_2.a(ReflectHelper::class.java, e)
            null
        }
    }

    fun findDeclaredMethod(
        clazz: Class<*>,
        methodName: String,
        vararg params: Class<*>
    ): Method? {
        if (a_2.b(ReflectHelper::class.java)) return null

        return try {
            // getDeclaredMethod finds private members, but only those declared on clazz itself,
            // not inherited ones.
            clazz.getDeclaredMethod(methodName, *params)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            a_2.a(ReflectHelper::class.java, e)
            null
        }
    }

    fun findPublicMethod(
        clazz: Class<*>,
        methodName: String,
        vararg params: Class<*>
    ): Method? {
        if (a_2.b(ReflectHelper::class.java)) return null

        return try {
            // getMethod finds only public members, including inherited ones.
            clazz.getMethod(methodName, *params)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            a_2.a(ReflectHelper::class.java, e)
            null
        }
    }

    fun invokeMethod(
        clazz: Class<*>,
        instance: Any?,
        method: Method,
        vararg args: Any
    ): Any? {
        if (a_2.b(ReflectHelper::class.java)) return null

        return try {
            // A null instance passes through, as for static methods; an instance of another type
            // makes cast throw, which lands in the Throwable branch.
            val castInstance = if (instance != null) clazz.cast(instance) else instance
            method.invoke(castInstance, *args)
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            // Exceptions thrown by the invoked method arrive wrapped here and are dropped.
            null
        } catch (e: Throwable) {
            a_2.a(ReflectHelper::class.java, e)
            null
        }
    }
}
