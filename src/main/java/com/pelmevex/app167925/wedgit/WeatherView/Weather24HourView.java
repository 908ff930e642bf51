/*
 * Draws an hourly temperature line in onDraw from a private copy of the list passed to setData.
 * Each hour has a 56 dp column, and the point's height comes from a linear scale between the
 * lowest and highest temperature in the list. The icon and the time are pinned to the bottom edge,
 * so they do not move with the line.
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
import com.pelmevex.app167925.entity.weather.WeatherHourEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The next hours' temperatures as a line, one column per hour: the temperature over its point,
 * the weather icon and the time under the line. It is as wide as its hours (put it in a
 * horizontal scroll view).
 */
public class Weather24HourView extends View {

    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<WeatherHourEntity> hours = new ArrayList<>();

    public Weather24HourView(Context context) {
        this(context, null);
    }

    public Weather24HourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Weather24HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(getResources().getColor(R.color.widget_accent));
        pointPaint.setColor(getResources().getColor(R.color.widget_accent));
        textPaint.setColor(getResources().getColor(R.color.widget_text_dark));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<WeatherHourEntity> data) {
        hours.clear();
        if (data != null) {
            hours.addAll(data);
        }
        // The wanted width depends on the number of hours, so a new list needs a new measure as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    private float columnWidth() {
        return 56 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (hours.size() * columnWidth()) + getPaddingLeft() + getPaddingRight();
        // At density 3, 24 hours ask for 24 * 168 = 4032 px plus padding; the default height is
        // 170 dp.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (170 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hours.isEmpty()) {
            return;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (WeatherHourEntity hour : hours) {
            max = Math.max(max, hour.getTemperature());
            min = Math.min(min, hour.getTemperature());
        }
        float top = 30 * density;
        // The line runs from 30 dp below the top to 60 dp above the bottom, keeping space for the
        // labels above it and the icon and time below it. At the default 170 dp height it spans 80
        // dp.
        float lineHeight = getHeight() - 90 * density;
        float column = columnWidth();
        Path path = new Path();
        for (int i = 0; i < hours.size(); i++) {
            WeatherHourEntity hour = hours.get(i);
            float x = getPaddingLeft() + column * i + column / 2;
            // The highest temperature lands at top and the lowest at top + lineHeight: with max
            // 28, min 20 and lineHeight 80, a temperature of 24 maps to top + 40. When all hours
            // share one temperature the division is skipped and the line runs flat through the
            // middle.
            float y = top + (max == min ? lineHeight / 2 : lineHeight * (max - hour.getTemperature()) / (float) (max - min));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 3 * density, pointPaint);
            canvas.drawText(hour.getTemperature() + "°", x, y - 8 * density, textPaint);
            Drawable icon = getResources().getDrawable(WeatherIconUtils.getWeatherIcon(hour.getWeather_code()));
            int half = (int) (12 * density);
            int iconTop = (int) (getHeight() - 56 * density);
            icon.setBounds((int) x - half, iconTop, (int) x + half, iconTop + 2 * half);
            icon.draw(canvas);
            canvas.drawText(hour.getTime() == null ? "" : hour.getTime(), x, getHeight() - 10 * density, textPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
