// Stand-in for MPAndroidChart (not served here): a y axis, drawn left or right of the plot.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
