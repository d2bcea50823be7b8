/*
 * Subclasses MapFragment without overriding anything, adding only a zero-valued constant.
 */
package com.seldetix.noaa.ui.findcity

import app.findcity.MapFragment

class AdjustLocationActivity : MapFragment() {
    companion object {
        const val DEFAULT_ZERO = 0
    }
}
