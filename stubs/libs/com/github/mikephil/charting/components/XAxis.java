// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart): the horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Labels go below the chart. */
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
