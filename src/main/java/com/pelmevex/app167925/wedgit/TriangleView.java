/*
 * Fills a triangle spanning the view's full size, with its apex at the top centre and its base
 * along the bottom edge. It is light gray until setColor replaces the paint colour and requests a
 * redraw.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.pelmevex.app167925.R;

/**
 * A small filled triangle pointing up (the arrow of a bubble), in the colour given to setColor.
 */
public class TriangleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.widget_light_gray));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt from the current width and height on every draw, so the triangle
        // follows any resize; reset clears the previous outline first.
        path.reset();
        path.moveTo(getWidth() / 2f, 0);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
