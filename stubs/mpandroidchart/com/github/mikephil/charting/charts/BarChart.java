// Stand-in for MPAndroidChart (BarChart), written from this project's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Draws the bars of a BarData: each entry is a bar of the data's bar width centred on its x, from
 * zero to its value, in its set's colour, with its value above it. Around them: a value axis on
 * each enabled side with grid lines, the x axis labels (from the axis's formatter, centred between
 * grid lines when asked), a legend of the sets and the description.
 */
public class BarChart extends View {
    private static final String NO_DATA_TEXT = "No chart data available.";

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private BarData data;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        int width = getWidth();
        int height = getHeight();
        textPaint.setTextSize(10 * dp);
        textPaint.setColor(Color.BLACK);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, width / 2f, height / 2f, textPaint);
            return;
        }
        float pad = 8 * dp;
        float gap = 4 * dp;
        float lineHeight = textPaint.getFontSpacing();

        // Value axis: one range for both sides, from the data unless fixed.
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
        // Both sides take the left axis's range, step and formatter, so settings on axisRight,
        // such as a fixed minimum, maximum, label count or formatter, do not change what is drawn;
        // in MPAndroidChart each side has its own range and labels.
        float yMin = axisLeft.getAxisMinimum();
        float yMax = axisLeft.getAxisMaximum();
        float yStep = step(yMax - yMin, axisLeft);
        List<Float> yValues = values(yMin, yMax, yStep, false);
        List<String> yLabels = new ArrayList<>();
        float yLabelWidth = 0;
        for (float v : yValues) {
            String label = label(axisLeft, v, yStep);
            yLabels.add(label);
            yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(label));
        }
        float left = pad + (axisLeft.isEnabled() ? yLabelWidth + gap : 0);
        float right = width - pad - (axisRight.isEnabled() ? yLabelWidth + gap : 0);

        // Legend rows along the bottom.
        float form = 8 * dp;
        List<float[]> legendPlaces = new ArrayList<>();
        float lx = pad;
        int legendRows = 1;
        for (IBarDataSet set : data.getDataSets()) {
            float itemWidth = form + gap + textPaint.measureText(label(set));
            if (lx > pad && lx + itemWidth > width - pad) {
                lx = pad;
                legendRows++;
            }
            legendPlaces.add(new float[]{lx, legendRows - 1});
            lx += itemWidth + 3 * gap;
        }
        float legendHeight = legendRows * lineHeight + gap;

        // X axis: range from the bars unless fixed; labels wrapped to the space between two of them.
        float halfBar = data.getBarWidth() / 2f;
        // The x range always widens by half a bar on each side. MPAndroidChart does this only
        // after setFitBars(true); otherwise it uses the entries' own x range, so the outer bars
        // are cut in half.
        xAxis.calculate(data.getXMin() - halfBar, data.getXMax() + halfBar);
        float xMin = xAxis.getAxisMinimum();
        float xMax = xAxis.getAxisMaximum();
        float xStep = step(xMax - xMin, xAxis);
        boolean centred = xAxis.isCenterAxisLabelsEnabled();
        List<Float> xValues = values(xMin, xMax, xStep, centred);
        float slot = Math.max(xStep / (xMax - xMin) * (right - left), textPaint.getTextSize());
        List<Float> xPositions = new ArrayList<>();
        List<List<String>> xLabels = new ArrayList<>();
        int xLines = 1;
        for (float v : xValues) {
            float position = centred ? v + xStep / 2f : v;
            if (position < xMin - xStep * 1e-3f || position > xMax + xStep * 1e-3f) continue;
            List<String> lines = wrap(label(xAxis, v, xStep), slot);
            xPositions.add(position);
            xLabels.add(lines);
            xLines = Math.max(xLines, lines.size());
        }
        XAxis.XAxisPosition place = xAxis.getPosition();
        boolean labelsTop = place == XAxis.XAxisPosition.TOP || place == XAxis.XAxisPosition.BOTH_SIDED
                || place == XAxis.XAxisPosition.TOP_INSIDE;
        boolean labelsBottom = place == XAxis.XAxisPosition.BOTTOM || place == XAxis.XAxisPosition.BOTH_SIDED
                || place == XAxis.XAxisPosition.BOTTOM_INSIDE;
        boolean inside = place == XAxis.XAxisPosition.TOP_INSIDE || place == XAxis.XAxisPosition.BOTTOM_INSIDE;
        float xLabelHeight = xAxis.isEnabled() && !inside ? xLines * lineHeight + gap : 0;
        float top = pad + (labelsTop ? xLabelHeight : 0) + lineHeight;
        float bottom = height - pad - legendHeight - (labelsBottom ? xLabelHeight : 0);
        if (right <= left || bottom <= top) return;

        float xScale = (right - left) / (xMax - xMin);
        float yScale = (bottom - top) / (yMax - yMin);

        // Grid lines.
        linePaint.setColor(Color.rgb(200, 200, 200));
        linePaint.setStrokeWidth(dp / 2f);
        // Only the left axis's grid flag is read, so the right axis never draws grid lines here,
        // while MPAndroidChart also draws them for the right axis when that axis has them enabled.
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            for (float v : yValues) {
                float y = bottom - (v - yMin) * yScale;
                canvas.drawLine(left, y, right, y, linePaint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float v : xValues) {
                if (v < xMin || v > xMax) continue;
                float x = left + (v - xMin) * xScale;
                canvas.drawLine(x, top, x, bottom, linePaint);
            }
        }

        // Bars, clipped to the content area, with their values above.
        canvas.save();
        canvas.clipRect(left, top - lineHeight, right, bottom);
        Paint valuePaint = new Paint(textPaint);
        valuePaint.setTextSize(9 * dp);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : data.getDataSets()) {
            barPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e == null) continue;
                float barLeft = left + (e.getX() - halfBar - xMin) * xScale;
                float barRight = left + (e.getX() + halfBar - xMin) * xScale;
                float valueTop = bottom - (Math.max(e.getY(), 0f) - yMin) * yScale;
                float valueBottom = bottom - (Math.min(e.getY(), 0f) - yMin) * yScale;
                canvas.drawRect(barLeft, Math.max(valueTop, top), barRight, Math.min(valueBottom, bottom), barPaint);
                float textY = e.getY() >= 0 ? valueTop - gap : valueBottom + valuePaint.getTextSize() + gap;
                canvas.drawText(valueFormat.format(e.getY()), (barLeft + barRight) / 2f, textY, valuePaint);
            }
        }
        canvas.restore();

        // Axis lines and labels.
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(dp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.isEnabled()) {
            if (labelsBottom) canvas.drawLine(left, bottom, right, bottom, linePaint);
            if (labelsTop) canvas.drawLine(left, top, right, top, linePaint);
            for (int i = 0; i < xPositions.size(); i++) {
                List<String> lines = xLabels.get(i);
                float x = left + (xPositions.get(i) - xMin) * xScale;
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = 0;
                    for (String line : lines) half = Math.max(half, textPaint.measureText(line) / 2f);
                    x = Math.max(left + half, Math.min(right - half, x));
                }
                for (int l = 0; l < lines.size(); l++) {
                    if (labelsBottom) {
                        float base = inside ? bottom - gap - (lines.size() - 1 - l) * lineHeight
                                : bottom + gap - textPaint.ascent() + l * lineHeight;
                        canvas.drawText(lines.get(l), x, base, textPaint);
                    }
                    if (labelsTop) {
                        float base = inside ? top + gap - textPaint.ascent() + l * lineHeight
                                : top - gap - textPaint.descent() - (lines.size() - 1 - l) * lineHeight;
                        canvas.drawText(lines.get(l), x, base, textPaint);
                    }
                }
            }
        }
        float centreShift = -(textPaint.ascent() + textPaint.descent()) / 2f;
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, linePaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < yValues.size(); i++) {
                float y = bottom - (yValues.get(i) - yMin) * yScale;
                canvas.drawText(yLabels.get(i), left - gap, y + centreShift, textPaint);
            }
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, linePaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < yValues.size(); i++) {
                float y = bottom - (yValues.get(i) - yMin) * yScale;
                canvas.drawText(yLabels.get(i), right + gap, y + centreShift, textPaint);
            }
        }

        // Legend: a square of each set's colour and its label.
        textPaint.setTextAlign(Paint.Align.LEFT);
        float legendTop = height - pad - legendHeight + gap;
        for (int i = 0; i < legendPlaces.size(); i++) {
            IBarDataSet set = data.getDataSets().get(i);
            float x = legendPlaces.get(i)[0];
            float rowMiddle = legendTop + (legendPlaces.get(i)[1] + 0.5f) * lineHeight;
            barPaint.setColor(set.getColor());
            canvas.drawRect(x, rowMiddle - form / 2f, x + form, rowMiddle + form / 2f, barPaint);
            canvas.drawText(label(set), x + form + gap, rowMiddle + centreShift, textPaint);
        }

        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setTextSize(8 * dp);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), width - pad, height - pad, textPaint);
        }
    }

    /** Step between labels: range / label count rounded up to 1, 2 or 5 times a power of ten, at least the granularity. */
    private static float step(float range, AxisBase axis) {
        // MPAndroidChart keeps the rounded raw interval and jumps to the next power of ten only
        // when its first digit is above 5, whereas this always rounds up to 1, 2, 5 or 10 times a
        // power of ten; for example, a raw step of 3 becomes 5 here but stays 3 there, which gives
        // fewer labels.
        float raw = range / axis.getLabelCount();
        if (!(raw > 0)) return 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double nice = residual <= 1 ? 1 : residual <= 2 ? 2 : residual <= 5 ? 5 : 10;
        float step = (float) (nice * magnitude);
        return axis.isGranularityEnabled() ? Math.max(step, axis.getGranularity()) : step;
    }

    /** The multiples of step within min..max; one step earlier as well for centred labels. */
    private static List<Float> values(float min, float max, float step, boolean centred) {
        List<Float> out = new ArrayList<>();
        double first = Math.ceil(min / step - 1e-4) * step;
        if (centred) first -= step;
        for (int i = 0; i < 1000; i++) {
            double v = first + i * (double) step;
            if (v > max + step * 1e-4) break;
            out.add((float) v);
        }
        return out;
    }

    private static String label(AxisBase axis, float value, float step) {
        if (axis.getValueFormatter() != null) return axis.getValueFormatter().getAxisLabel(value, axis);
        int decimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    private static String label(IBarDataSet set) {
        return set.getLabel() == null ? "" : set.getLabel();
    }

    /** Splits a label into lines no wider than maxWidth (at least one character a line). */
    private List<String> wrap(String text, float maxWidth) {
        List<String> lines = new ArrayList<>();
        if (text == null) text = "";
        int start = 0;
        do {
            int count = Math.max(1, textPaint.breakText(text, start, text.length(), true, maxWidth, null));
            lines.add(text.substring(start, Math.min(text.length(), start + count)));
            start += count;
        } while (start < text.length());
        return lines;
    }
}
