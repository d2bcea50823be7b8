package app.city

import androidx.fragment.app.Fragment

/** A city page shown as a fragment; [close] takes it off the screen (ClickHandler's last kind). */
class CityFragment : Fragment() {
    fun close() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
