// Stand-in for com.github.mikephil.charting.interfaces.datasets.ILineDataSet (MPAndroidChart): the type data sets are listed under.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
