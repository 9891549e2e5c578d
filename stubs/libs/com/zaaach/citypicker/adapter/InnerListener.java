// Stand-in for com.zaaach.citypicker.adapter.InnerListener (CityPicker library, fork).
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

/** What the list asks of its dialog. */
public interface InnerListener {
    void dismiss(int position, City data);

    void locate();
}
