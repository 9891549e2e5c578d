// Stand-in for com.github.mikephil.charting.interfaces.datasets.IBarDataSet (MPAndroidChart): the type data sets are listed under.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
