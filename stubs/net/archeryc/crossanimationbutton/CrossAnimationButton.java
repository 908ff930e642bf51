// Stand-in for CrossAnimationButton's net.archeryc.crossanimationbutton.CrossAnimationButton (the library is only on
// GitHub/JitPack, not served by the registry): a round "+" button; a click turns it into an "x" (expanded) and the
// next click back (collapsed), telling the listener each time.
package net.archeryc.crossanimationbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a plus sign and, on each click, flips an expanded flag, rotates the whole view to 45
 * degrees or back over 200 ms, then tells the listener which state it entered.
 */
public class CrossAnimationButton extends View {
    public interface OnCrossButtonStateChangedListener {
        void onExpanded();

        void onCollapsed();
    }

    private static final long ANIMATION_MILLIS = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCrossButtonStateChangedListener listener;
    private boolean expanded;

    public CrossAnimationButton(Context context) {
        this(context, null);
    }

    public CrossAnimationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrossAnimationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setCrossButtonStateChangeListener(OnCrossButtonStateChangedListener listener) {
        this.listener = listener;
    }

    private void toggle() {
        expanded = !expanded;
        animate().rotation(expanded ? 45f : 0f).setDuration(ANIMATION_MILLIS).start();
        if (listener != null) {
            if (expanded) {
                listener.onExpanded();
            } else {
                listener.onCollapsed();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = Math.min(getWidth(), getHeight()) * 0.3f;
        paint.setStrokeWidth(Math.max(2f, half / 4f));
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        canvas.drawLine(cx, cy - half, cx, cy + half, paint);
    }
}
