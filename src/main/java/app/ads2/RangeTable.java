/*
 * Provides a fixed list of 56 pairs of doubles, each a lower bound with a larger upper bound,
 * ordered from the highest pair down; nothing here searches it.
 */
package app.ads2;

import kotlin.Pair;

// Table of value ranges, from high to low
public final class RangeTable {
    /**
     * Widths and spacing shrink in steps: width 15 every 30 from 580 down to 280, width 10 every
     * 20 from 260 to 200, width 5 every 10 from 190 to 100, width 2.5 every 5 from 95 to 50, width
     * 2 every 4 from 46 to 30, width 1.5 every 3 from 27 to 18, width 1 every 2 from 16 to 8, and
     * width 0.5 every 1 from 7 to 1. Gaps are left between pairs: 581 lies inside 580 to 595, 570
     * inside none, and nothing covers above 595 or below 1. Typed Object, so readers must cast it
     * to a List of Pair.
     */
    public static final Object ranges = kotlin.collections.CollectionsKt.listOf(new Pair[] {
        new Pair(Double.valueOf(580.0d), Double.valueOf(595.0d)),
        new Pair(Double.valueOf(550.0d), Double.valueOf(565.0d)),
        new Pair(Double.valueOf(520.0d), Double.valueOf(535.0d)),
        new Pair(Double.valueOf(490.0d), Double.valueOf(505.0d)),
        new Pair(Double.valueOf(460.0d), Double.valueOf(475.0d)),
        new Pair(Double.valueOf(430.0d), Double.valueOf(445.0d)),
        new Pair(Double.valueOf(400.0d), Double.valueOf(415.0d)),
        new Pair(Double.valueOf(370.0d), Double.valueOf(385.0d)),
        new Pair(Double.valueOf(340.0d), Double.valueOf(355.0d)),
        new Pair(Double.valueOf(310.0d), Double.valueOf(325.0d)),
        new Pair(Double.valueOf(280.0d), Double.valueOf(295.0d)),
        new Pair(Double.valueOf(260.0d), Double.valueOf(270.0d)),
        new Pair(Double.valueOf(240.0d), Double.valueOf(250.0d)),
        new Pair(Double.valueOf(220.0d), Double.valueOf(230.0d)),
        new Pair(Double.valueOf(200.0d), Double.valueOf(210.0d)),
        new Pair(Double.valueOf(190.0d), Double.valueOf(195.0d)),
        new Pair(Double.valueOf(180.0d), Double.valueOf(185.0d)),
        new Pair(Double.valueOf(170.0d), Double.valueOf(175.0d)),
        new Pair(Double.valueOf(160.0d), Double.valueOf(165.0d)),
        new Pair(Double.valueOf(150.0d), Double.valueOf(155.0d)),
        new Pair(Double.valueOf(140.0d), Double.valueOf(145.0d)),
        new Pair(Double.valueOf(130.0d), Double.valueOf(135.0d)),
        new Pair(Double.valueOf(120.0d), Double.valueOf(125.0d)),
        new Pair(Double.valueOf(110.0d), Double.valueOf(115.0d)),
        new Pair(Double.valueOf(100.0d), Double.valueOf(105.0d)),
        new Pair(Double.valueOf(95.0d), Double.valueOf(97.5d)),
        new Pair(Double.valueOf(90.0d), Double.valueOf(92.5d)),
        new Pair(Double.valueOf(85.0d), Double.valueOf(87.5d)),
        new Pair(Double.valueOf(80.0d), Double.valueOf(82.5d)),
        new Pair(Double.valueOf(75.0d), Double.valueOf(77.5d)),
        new Pair(Double.valueOf(70.0d), Double.valueOf(72.5d)),
        new Pair(Double.valueOf(65.0d), Double.valueOf(67.5d)),
        new Pair(Double.valueOf(60.0d), Double.valueOf(62.5d)),
        new Pair(Double.valueOf(55.0d), Double.valueOf(57.5d)),
        new Pair(Double.valueOf(50.0d), Double.valueOf(52.5d)),
        new Pair(Double.valueOf(46.0d), Double.valueOf(48.0d)),
        new Pair(Double.valueOf(42.0d), Double.valueOf(44.0d)),
        new Pair(Double.valueOf(38.0d), Double.valueOf(40.0d)),
        new Pair(Double.valueOf(34.0d), Double.valueOf(36.0d)),
        new Pair(Double.valueOf(30.0d), Double.valueOf(32.0d)),
        new Pair(Double.valueOf(27.0d), Double.valueOf(28.5d)),
        new Pair(Double.valueOf(24.0d), Double.valueOf(25.5d)),
        new Pair(Double.valueOf(21.0d), Double.valueOf(22.5d)),
        new Pair(Double.valueOf(18.0d), Double.valueOf(19.5d)),
        new Pair(Double.valueOf(16.0d), Double.valueOf(17.0d)),
        new Pair(Double.valueOf(14.0d), Double.valueOf(15.0d)),
        new Pair(Double.valueOf(12.0d), Double.valueOf(13.0d)),
        new Pair(Double.valueOf(10.0d), Double.valueOf(11.0d)),
        new Pair(Double.valueOf(8.0d), Double.valueOf(9.0d)),
        new Pair(Double.valueOf(7.0d), Double.valueOf(7.5d)),
        new Pair(Double.valueOf(6.0d), Double.valueOf(6.5d)),
        new Pair(Double.valueOf(5.0d), Double.valueOf(5.5d)),
        new Pair(Double.valueOf(4.0d), Double.valueOf(4.5d)),
        new Pair(Double.valueOf(3.0d), Double.valueOf(3.5d)),
        new Pair(Double.valueOf(2.0d), Double.valueOf(2.5d)),
        new Pair(Double.valueOf(1.0d), Double.valueOf(1.5d))});
}
