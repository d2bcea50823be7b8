/*
 * Holds one shared QualifiedClassName for java.lang.Class, created once when the class loads.
 */
package app.request;

import app.naming.QualifiedClassName;

import org.jetbrains.annotations.NotNull;

public final class ClassNames {
    @NotNull
    public static final QualifiedClassName CLASS_NAME;

    static {
        CLASS_NAME = new QualifiedClassName("java.lang.Class");
    }
}
