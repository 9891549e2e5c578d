/*
 * Collects the picker's settings through chained setters and copies them into a new
 * `CityPickerDialogFragment` only when `show` runs. `show` removes any dialog already under the
 * tag in the same transaction, so calling it again replaces the picker instead of stacking a
 * second one. `locateComplete` finds the open picker through the same tag. With a null activity
 * both calls do nothing.
 */
package com.cyvavo.modules.school

import androidx.fragment.app.FragmentActivity
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocatedCity

/**
 * Opens [CityPickerDialogFragment] over an activity and hands it a located city once one is known.
 */
class CityPicker private constructor(private val activity: FragmentActivity?) {
    /**
     * These settings are read only in `show`; changing them afterwards leaves an already open
     * dialog unchanged.
     */
    private var enableAnim = false
    private var animStyle = 0
    private var locatedCity: LocatedCity? = null
    private var hotCities: List<HotCity>? = null
    private var cities: List<City>? = null
    private var listener: OnPickListener? = null

    fun enableAnimation(enable: Boolean) = apply { enableAnim = enable }
    fun setAnimationStyle(style: Int) = apply { animStyle = style }
    fun setLocatedCity(city: LocatedCity?) = apply { locatedCity = city }
    fun setHotCities(data: List<HotCity>?) = apply { hotCities = data }
    fun setCities(data: List<City>?) = apply { cities = data }
    fun setOnPickListener(l: OnPickListener?) = apply { listener = l }

    fun show() {
        // Without an activity there is no fragment manager, so nothing is shown.
        val manager = activity?.supportFragmentManager ?: return
        val transaction = manager.beginTransaction()
        // The old dialog is removed in the same transaction that adds the new one, so only one
        // dialog stays under the tag.
        manager.findFragmentByTag(TAG)?.let { transaction.remove(it) }
        val dialog = CityPickerDialogFragment.newInstance(enableAnim).apply {
            setLocatedCity(locatedCity)
            setHotCities(hotCities)
            setCities(cities)
            setAnimationStyle(animStyle)
            setOnPickListener(listener)
        }
        // `DialogFragment.show(transaction, tag)` adds the dialog to the given transaction and
        // commits it.
        dialog.show(transaction, TAG)
    }

    /** Passes a finished location to the open picker; nothing happens when none is open. */
    fun locateComplete(location: LocatedCity, state: Int, eventType: Int) {
        (activity?.supportFragmentManager?.findFragmentByTag(TAG) as? CityPickerDialogFragment)
            ?.locationChanged(location, state, eventType)
    }

    companion object {
        /**
         * Shared by `show` and `locateComplete`; changing it in one place only would stop location
         * updates from reaching the dialog.
         */
        private const val TAG = "CityPicker"

        /**
         * Lets Java callers write `CityPicker.from(activity)`.
         */
        @JvmStatic
        fun from(activity: FragmentActivity?) = CityPicker(activity)
    }
}
