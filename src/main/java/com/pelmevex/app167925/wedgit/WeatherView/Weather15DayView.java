/*
 * Draws a daily forecast chart entirely in onDraw from a private copy of the list given to
 * setData. Each day gets a fixed 64 dp column whose centre x carries, from the top, text rows, the
 * icon from WeatherIconUtils, and one point on each of the high and low paths with their value
 * labels. Both paths share one vertical scale taken from the highest high and the lowest low of
 * all days, so they can be compared directly.
 */
package com.pelmevex.app167925.wedgit.WeatherView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.weather.Weather15DayEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The coming days, one column each: weekday, date, weather and its icon above, and two lines of
 * the highest and lowest temperatures. It is as wide as its days (put it in a horizontal scroll
 * view).
 */
public class Weather15DayView extends View {

    private final float density;
    private final Paint highPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is an owned list: setData replaces its contents, so adding to or removing from the
     * caller's list later does not show here.
     */
    private final List<Weather15DayEntity.Weather15DayData> days = new ArrayList<>();

    public Weather15DayView(Context context) {
        this(context, null);
    }

    public Weather15DayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Weather15DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        highPaint.setStyle(Paint.Style.STROKE);
        highPaint.setStrokeWidth(2 * density);
        highPaint.setColor(getResources().getColor(R.color.widget_accent));
        lowPaint.setStyle(Paint.Style.STROKE);
        lowPaint.setStrokeWidth(2 * density);
        lowPaint.setColor(getResources().getColor(R.color.widget_male));
        textPaint.setColor(getResources().getColor(R.color.widget_text_dark));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<Weather15DayEntity.Weather15DayData> data) {
        days.clear();
        if (data != null) {
            days.addAll(data);
        }
        // requestLayout is needed because the measured width depends on the number of days;
        // invalidate redraws the new values.
        requestLayout();
        invalidate();
    }

    private float columnWidth() {
        return 64 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is 64 dp per day plus padding, so 15 days at density 2 give 1920 px;
        // the default height is 320 dp.
        int width = (int) (days.size() * columnWidth()) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (320 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (days.isEmpty()) {
            return;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (Weather15DayEntity.Weather15DayData day : days) {
            max = Math.max(max, day.getMax_temperature());
            min = Math.min(min, day.getMin_temperature());
        }
        float column = columnWidth();
        float chartTop = 130 * density;
        // The chart band starts 130 dp down, below the text and icon rows, and ends 30 dp above
        // the bottom to leave room for the low labels. At the default 320 dp height it is 160 dp
        // tall.
        float chartHeight = getHeight() - chartTop - 30 * density;
        Path high = new Path();
        Path low = new Path();
        for (int i = 0; i < days.size(); i++) {
            Weather15DayEntity.Weather15DayData day = days.get(i);
            float x = getPaddingLeft() + column * i + column / 2;
            canvas.drawText(text(day.getWeek()), x, 20 * density, textPaint);
            canvas.drawText(text(day.getDate()), x, 40 * density, textPaint);
            canvas.drawText(text(day.getWeather()), x, 62 * density, textPaint);
            Drawable icon = getResources().getDrawable(WeatherIconUtils.getWeatherIcon(day.getWeather_code()));
            int half = (int) (14 * density);
            int iconTop = (int) (74 * density);
            icon.setBounds((int) x - half, iconTop, (int) x + half, iconTop + 2 * half);
            icon.draw(canvas);
            float highY = chartTop + yOf(day.getMax_temperature(), max, min, chartHeight);
            float lowY = chartTop + yOf(day.getMin_temperature(), max, min, chartHeight);
            if (i == 0) {
                high.moveTo(x, highY);
                low.moveTo(x, lowY);
            } else {
                high.lineTo(x, highY);
                low.lineTo(x, lowY);
            }
            // High labels sit 8 dp above their point and low labels have their baseline 18 dp
            // below it, so the text stays clear of the lines.
            canvas.drawText(day.getMax_temperature() + "°", x, highY - 8 * density, textPaint);
            canvas.drawText(day.getMin_temperature() + "°", x, lowY + 18 * density, textPaint);
        }
        canvas.drawPath(high, highPaint);
        canvas.drawPath(low, lowPaint);
    }

    private static float yOf(int temperature, int max, int min, float height) {
        // Linear map with max at 0 and min at height: with max 30, min 20 and height 160, a
        // temperature of 25 lands at 160 * 5 / 10 = 80. Equal max and min would divide by zero, so
        // every point then goes to the middle.
        return max == min ? height / 2 : height * (max - temperature) / (float) (max - min);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
