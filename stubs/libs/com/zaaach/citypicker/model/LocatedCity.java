// Stand-in for com.zaaach.citypicker.model.LocatedCity (CityPicker library, fork).
package com.zaaach.citypicker.model;

/** The city found by locating, shown first in the list. */
public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, null, code);
    }

    @Override
    public String getSection() {
        return "当前定位";
    }
}
