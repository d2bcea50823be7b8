/*
 * A subclass of B6.g_2 whose h() always returns the shared list q5.B_2.n; both constructor
 * arguments go straight to the superclass.
 */
package reflect;

import java.util.List;

public final class y_2 extends B6.g_2 {
   @Override
   public final List<S5.w_2> h() {
      return q5.B_2.n;
   }

   public y_2(H6.n_2 manager, V5.b_2 owner) {
      super(manager, owner);
   }
}
