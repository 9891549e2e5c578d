// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart).
package com.github.mikephil.charting.components;

/** Every caller turns the legend off, and this stand-in draws none. */
public class Legend extends ComponentBase {
}
