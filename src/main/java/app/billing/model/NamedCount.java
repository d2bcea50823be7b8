/*
 * Mutable pair of a name and a count, with no behavior.
 */
package app.billing.model;

public final class NamedCount {
    public String name;
    public int count;
}
