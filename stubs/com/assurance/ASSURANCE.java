// Stand-in for the com.assurance SDK entry point: accepts the start-up call and does nothing.
package com.assurance;

import android.content.Context;

public final class ASSURANCE {

    private ASSURANCE() {
    }

    public static void SZ(Context context) {
    }
}
