// Stand-in for com.github.mikephil.charting.data.PieData (MPAndroidChart): the one data set of a pie.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.Collections;

public class PieData extends ChartData<IPieDataSet> {
    public PieData(IPieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
