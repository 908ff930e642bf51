/*
 * Fixes its padding, corner radius and text size from the display density when built, and derives
 * its natural size from the text and font metrics. Each draw paints the box to the bounds it was
 * given and centres the text inside them.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A small label: the text in textColor on a rounded box of bgColor (filled, or only outlined
 * when filled is false), sized to the text. Used as a category tag in front of a title.
 */
public class TagDrawable extends Drawable {

    private final String text;
    private final int textColor;
    private final int bgColor;
    private final boolean filled;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padH;
    private final int padV;
    private final float radius;
    private final Rect textBounds = new Rect();

    public TagDrawable(Context context, String text, int textColor, int bgColor, boolean filled) {
        this.text = text == null ? "" : text;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.filled = filled;
        float density = context.getResources().getDisplayMetrics().density;
        // 4dp across, 1dp down and a 2dp corner radius; at density 2 that is 8px, 2px and 4px.
        padH = (int) (4 * density);
        padV = (int) (1 * density);
        radius = 2 * density;
        // 11sp, so the tag follows the user's font scale.
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.getTextBounds(this.text, 0, this.text.length(), textBounds);
    }

    @Override
    public int getIntrinsicWidth() {
        // Text advance plus padding on both sides: a 40.7px text at density 2 gives 40 + 16 = 56.
        return (int) paint.measureText(text) + 2 * padH;
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Uses the font's ascent and descent, not the glyph bounds, so tags with different texts
        // share one height.
        return fm.descent - fm.ascent + 2 * padV;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        paint.setColor(bgColor);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(b), radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        // Outlined tags draw the text in bgColor too; textColor only shows on filled ones.
        paint.setColor(filled ? textColor : bgColor);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the font's line box in the bounds: top 0, height 20, ascent -12 and descent 4
        // give 2 + 12 = 14 as the baseline.
        float baseline = b.top + (b.height() - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        canvas.drawText(text, b.left + (b.width() - paint.measureText(text)) / 2f, baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
