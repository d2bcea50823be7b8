/*
 * Orders AdSdkModels.AdConfigSet items: modes 0 and 1 pass the order fields of o1 and then o2 to
 * s5.a_2.a, while any other mode passes the priority fields with o2 first. Arguments of any other
 * type fail the cast.
 */
package app.ads2;

import java.util.Comparator;

public final class ResultComparator implements Comparator {
    public final int mode;

    public ResultComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.mode) {
            case 0:
                return s5.a_2.a(((AdSdkModels.AdConfigSet) o1).order, ((AdSdkModels.AdConfigSet) o2).order);
            case 1:
                return s5.a_2.a(((AdSdkModels.AdConfigSet) o1).order, ((AdSdkModels.AdConfigSet) o2).order);
            default:
                return s5.a_2.a(((AdSdkModels.AdConfigSet) o2).priority, ((AdSdkModels.AdConfigSet) o1).priority);
        }
    }
}
