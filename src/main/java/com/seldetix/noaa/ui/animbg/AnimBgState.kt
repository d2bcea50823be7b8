/*
 * Describes what the animated background should show: the Reset or Idle singletons, or an
 * Animation of a named, indexed entry with a repeat flag.
 */
package com.seldetix.noaa.ui.animbg

import app.concurrent.StringDecoder
import app.weather.Place

sealed class AnimBgState {

    object Reset: AnimBgState()
    object Idle: AnimBgState()
    class Animation(val animation: Place, val name: String, val index: Int, val repeat: Boolean): AnimBgState() {
        /**
         * Equality and hashing ignore animation, so two states that differ only in their Place
         * compare equal. AnimBgView's setData relies on this to skip redundant updates.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Animation) return false

            if (name != other.name) return false
            if (index != other.index) return false
            if (repeat != other.repeat) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + index
            result = 31 * result + repeat.hashCode()
            return result
        }

        override fun toString(): String {
            return "${StringDecoder.decode("", "")}$animation${StringDecoder.decode("", "")}$name${StringDecoder.decode("", "")}$index${StringDecoder.decode("", "")}$repeat)"
        }


    }
}
