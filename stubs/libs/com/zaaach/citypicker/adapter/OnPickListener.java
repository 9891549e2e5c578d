// Stand-in for com.zaaach.citypicker.adapter.OnPickListener (CityPicker library, fork): the picker's result.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
