// Stand-in for com.zaaach.citypicker.model.City (CityPicker library, fork): a city in the picker's list.
package com.zaaach.citypicker.model;

public class City {
    private final String name;
    private final String pinyin;
    private final String code;

    /** The province is not shown by this picker. */
    public City(String name, String province, String pinyin, String code) {
        this.name = name;
        this.pinyin = pinyin;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    /** The list section the city falls in: the upper-case first letter of its pinyin, or "#". */
    public String getSection() {
        if (pinyin == null || pinyin.isEmpty() || !Character.isLetter(pinyin.charAt(0))) {
            return "#";
        }
        return String.valueOf(Character.toUpperCase(pinyin.charAt(0)));
    }
}
