// Stand-in for com.zaaach.citypicker.model.HotCity (CityPicker library, fork).
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, null, code);
    }
}
