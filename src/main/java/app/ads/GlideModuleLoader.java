/*
 * Creates an object from a class name by reflection and returns it as b_2. instantiateModule loads
 * the class, calls its declared no-argument constructor and then checks the type.
 * throwInstantiationError turns each reflective failure into a RuntimeException that carries the
 * cause. Every failure ends in a throw, so a returned value is never null.
 */
package app.ads;

import A1.b_2;

import java.lang.reflect.InvocationTargetException;

/**
 * Loads a GlideModule implementation by its class name.
 */
@Deprecated
public final class GlideModuleLoader {

    /**
     * Instantiates a single GlideModule implementation class.
     *
     * @param className the name of the GlideModule implementation class.
     */
    public static b_2 instantiateModule(String className) {
        Object module;
        Class<?> clazz;
        try {
            // An unknown name becomes IllegalArgumentException here, before any constructor is
            // looked up.
            clazz = Class.forName(className);
            module = clazz;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            // throwInstantiationError always throws, so the return null in each of these branches
            // is never reached.
            throwInstantiationError(clazz, e);
            return null;
        } catch (IllegalAccessException e) {
            throwInstantiationError(clazz, e);
            return null;
        } catch (NoSuchMethodException e) {
            throwInstantiationError(clazz, e);
            return null;
        } catch (InvocationTargetException e) {
            throwInstantiationError(clazz, e);
            return null;
        }

        // A class that loads and constructs but is not a b_2 fails here instead of at the cast
        // below.
        if (!(module instanceof b_2)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (b_2) module;
    }

    public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }
}
