// Stand-in for MPAndroidChart (not served here): the chart description; it carries no text here, so nothing is drawn for it.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
