/*
 * Draws a circular track with a progress arc and a draggable thumb, and turns drags of the thumb
 * into a cumulative angle clamped to 0..720 degrees. A gesture counts only when it starts within
 * two thumb radii of the thumb. Each move adds the unwrapped change in finger angle, so two full
 * turns can be reached. The listener hears onTimeInitail when it is set or when setInitialTime
 * runs, endTimeChanged on every drag step, and eventCancel when a drag ends.
 */
package com.jx.dingdong.alarm.alarmclock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.common.lib.util.widget.picker.OnTimerChangeListener;

/**
 * Circular dial. The angle is cumulative degrees, 0..720, drawn modulo 360 clockwise from 12 o'clock.
 */
public class CirclePicker extends View {
    private static final float MAX_ANGLE = 720f;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float angle;
    private float lastFingerAngle;
    private boolean dragging;
    private boolean scrollBtn = true;
    private OnTimerChangeListener listener;

    public CirclePicker(Context context) {
        this(context, null);
    }

    public CirclePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = dp(8);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF6A4D"));
        thumbPaint.setColor(Color.parseColor("#FF6A4D"));
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private float thumbRadius() {
        return dp(12);
    }

    /**
     * Half the smaller side minus the thumb radius keeps the thumb inside the view, and the result
     * never goes below 0 for tiny views.
     */
    private float radius() {
        return Math.max(0f, Math.min(getWidth(), getHeight()) / 2f - thumbRadius());
    }

    /**
     * Clamps to 0..720, so 800 becomes 720, then redraws and reports through onTimeInitail rather
     * than endTimeChanged.
     */
    public void setInitialTime(float initialTime) {
        angle = Math.max(0f, Math.min(MAX_ANGLE, initialTime));
        invalidate();
        if (listener != null) listener.onTimeInitail(angle);
    }

    public float getInitialTime() {
        return angle;
    }

    public void setOnTimerChangeListener(OnTimerChangeListener l) {
        listener = l;
        // Reports the current angle at once, so a new listener starts in sync.
        if (l != null) l.onTimeInitail(angle);
    }

    public void setScrollBtn(boolean enable) {
        scrollBtn = enable;
        // Clearing dragging ends any gesture in progress, and onTouchEvent then refuses every
        // event.
        if (!enable) dragging = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        canvas.drawCircle(cx, cy, r, trackPaint);
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = angle % 360f;
        // A nonzero multiple of 360, such as 360 or 720, would give a zero sweep, so it is drawn
        // as a full ring instead.
        if (sweep == 0f && angle > 0f) sweep = 360f;
        canvas.drawArc(arcRect, -90f, sweep, false, progressPaint);
        // The thumb sits at angle modulo 360, measured clockwise from 12 o'clock: 0 is straight
        // above the center and 90 is to its right.
        double rad = Math.toRadians(angle % 360f);
        canvas.drawCircle(cx + (float) (r * Math.sin(rad)), cy - (float) (r * Math.cos(rad)), thumbRadius(), thumbPaint);
    }

    /** Finger angle in degrees 0..360, clockwise from 12 o'clock. */
    private float fingerAngle(float x, float y) {
        // atan2 takes the x offset first and the upward y offset second, so the top gives 0, the
        // right gives 90, and the left gives -90, which becomes 270.
        double a = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        return (float) (a < 0 ? a + 360 : a);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollBtn) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                double rad = Math.toRadians(angle % 360f);
                float r = radius();
                float tx = getWidth() / 2f + (float) (r * Math.sin(rad));
                float ty = getHeight() / 2f - (float) (r * Math.cos(rad));
                // The hit area is twice the thumb radius. A missed down returns false, so the view
                // gets no further events from that gesture.
                dragging = Math.hypot(x - tx, y - ty) <= thumbRadius() * 2;
                lastFingerAngle = fingerAngle(x, y);
                if (dragging && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return dragging;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) return false;
                float a = fingerAngle(x, y);
                float delta = a - lastFingerAngle;
                // Unwraps crossings of 12 o'clock: a move from 350 to 10 gives -340, which is
                // corrected to +20, so the angle keeps growing past 360.
                if (delta < -180f) delta += 360f;
                else if (delta > 180f) delta -= 360f;
                lastFingerAngle = a;
                // lastFingerAngle advances even while the angle is clamped, so after dragging past
                // 720 a reverse move takes effect at once.
                angle = Math.max(0f, Math.min(MAX_ANGLE, angle + delta));
                invalidate();
                if (listener != null) listener.endTimeChanged(angle);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (listener != null) listener.eventCancel();
                return true;
            default:
                return dragging;
        }
    }
}
