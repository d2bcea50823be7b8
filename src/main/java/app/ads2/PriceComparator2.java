/*
 * In mode 0, passes two Double prices to s5.a_2.a with the second argument first; in any other
 * mode, passes the AdConfigSets' order fields in the given order. PriceFloorTable uses mode 0 over
 * its bucket prices.
 */
package app.ads2;

import java.util.Comparator;

import model.AdConfigSet;

public final class PriceComparator2 implements Comparator {

    public final int mode;

    public PriceComparator2(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return s5.a_2.a((Double) obj2, (Double) obj);
            default:
                return s5.a_2.a(((AdConfigSet) obj).order, ((AdConfigSet) obj2).order);
        }
    }
}
