/*
 * Declares one method, dismiss(), with no arguments and no result, for implementers to supply.
 */
package dialog;

public interface Dismissible {
    public void dismiss();
}
