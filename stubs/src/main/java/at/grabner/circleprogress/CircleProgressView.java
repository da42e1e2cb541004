// Stand-in for CircleProgressView (at.grabner.circleprogress, jitpack only, no registry serves it). Only the members
// the app calls: a round progress view that draws its value (0..100) as an arc, animates to a new value, and spins an
// indeterminate arc. Drawing uses the platform Canvas and ValueAnimator.
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private static final float MAX_VALUE = 100f;
    private static final float SPIN_ARC = 90f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;
    private float spinAngle;
    private boolean spinning;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke and colours are fixed, and attrs only goes to View; the library reads its own XML
        // attributes for these.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(stroke);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setColor(Color.DKGRAY);
    }

    public float getCurrentValue() {
        return value;
    }

    public boolean isSpinning() {
        return spinning;
    }

    /** Animates from the current value to the given one. */
    public void setValueAnimated(float newValue) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(value, Math.max(0f, Math.min(MAX_VALUE, newValue)));
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            value = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Starts the indeterminate spinning arc. */
    public void spin() {
        stopAnimation();
        spinning = true;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            spinAngle = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Stops the spinning arc; the view shows its value again. */
    public void stopSpinning() {
        if (spinning) {
            spinning = false;
            stopAnimation();
            invalidate();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, rimPaint);
        if (spinning) {
            canvas.drawArc(bounds, spinAngle - 90f, SPIN_ARC, false, barPaint);
        } else {
            canvas.drawArc(bounds, -90f, 360f * value / MAX_VALUE, false, barPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
