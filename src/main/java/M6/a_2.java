/*
 * A j_2 list whose contains, indexOf, lastIndexOf and remove(Object) turn away any argument that
 * is not a j_2, then defer to ArrayList. The constructor only presizes the backing storage.
 */
package M6;

import java.util.ArrayList;

public final class a_2 extends ArrayList<j_2> implements i_2 {
    @Override
    public final boolean contains(Object element) {
        // null also fails instanceof, so even a list holding null reports false here, and both
        // index searches return -1 for it.
        if (!(element instanceof j_2)) {
            return false;
        }
        return super.contains((j_2) element);
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof j_2)) {
            return -1;
        }
        return super.indexOf((j_2) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof j_2)) {
            return -1;
        }
        return super.lastIndexOf((j_2) element);
    }

    @Override
    public final boolean remove(Object element) {
        if (!(element instanceof j_2)) {
            return false;
        } else {
            return super.remove((j_2) element);
        }
    }

    public a_2(int capacity) {
        super(capacity);
    }
}
