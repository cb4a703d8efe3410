/*
 * Draws a full-screen overlay that dims everything beneath it and places guide bitmaps over up to
 * two registered target views, one step at a time. Targets are registered under ids 0 and 1 with
 * setView. onDraw reads the current step to choose which target and text bitmap to draw, and
 * onClick advances the step or ends the guide. Ending removes the view from its parent and
 * notifies the optional dismiss listener. Offsets are written in dp and turned into pixels with
 * toPx.
 */
package com.jx.dingdong.alarm.ui.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jx.dingdong.alarm.R;

import java.util.HashMap;
import java.util.Map;

public class GuideView extends FrameLayout implements View.OnClickListener {
    /**
     * Step index: 0 shows target 0, 1 shows target 1, and any other value draws only the mask.
     */
    public int next = 0;
    /**
     * Only keys 0 and 1 are ever read; a null value counts the same as a missing one.
     */
    public Map<Integer, View> map;
    public Bitmap mBitmap11, mBitmap12, mBitmap21, mBitmap22;
    public Paint rectPaint, textPaint, rPaint;
    public int maskColor;
    public Path mPath;
    public OnDismissListener listener;

    public interface OnDismissListener {
        void dismiss();
    }

    public GuideView(@NonNull Context context) {
        this(context, null);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBitmap11 = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_1_target);
        mBitmap12 = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_1_text);
        mBitmap21 = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_2_target);
        mBitmap22 = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_2_text);

        rectPaint = new Paint();
        // The default mask is black at alpha 170 of 255.
        maskColor = Color.argb(170, 0, 0, 0);
        map = new HashMap<>();
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(70);
        textPaint.setTextAlign(Paint.Align.CENTER);

        rPaint = new Paint();
        rPaint.setStyle(Paint.Style.FILL);
        rPaint.setColor(Color.rgb(60, 123, 255));
        rPaint.setAntiAlias(true);
        mPath = new Path();
        // FrameLayout skips onDraw unless this flag is cleared, and without it no mask would
        // appear. Being clickable lets the overlay consume touches instead of passing them to the
        // views underneath.
        setWillNotDraw(false);
        setClickable(true);
    }

    /**
     * 设置透明度
     *
     * @param alpha 透明度（0~255）
     *              default is 170
     */
    public void setAlpha(int alpha) {
        // This is an int overload, separate from View.setAlpha(float). It does not invalidate, so
        // the new mask shows on the next redraw.
        this.maskColor = Color.argb(alpha, 0, 0, 0);
    }

    public void setView(View view, int id) {
        // Registering the same id again replaces the earlier view.
        map.put(id, view);
    }


    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // From step 0, moves to step 1 only if a view is registered under id 1 and is visible;
        // otherwise dismisses at once.
        if (next == 0) {
            if (map.get(1) != null && map.get(1).getVisibility() == View.VISIBLE) {
                next = 1;
                invalidate();
            } else {
                remove();
                if (listener != null) listener.dismiss();
            }

        } else if (next == 1) {
            // At step 1 any click ends the guide.
            remove();
            if (listener != null) listener.dismiss();
        } else {
            remove();
            if (listener != null) listener.dismiss();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The mask is painted first, so the bitmaps drawn afterwards sit on top of it undimmed.
        canvas.drawColor(maskColor);
        if (next == 0 && map.get(0) != null) {
            int[] position = new int[2];
            // Window coordinates line up with this canvas only while the overlay fills the window
            // from its origin, which adding it to the decor view provides.
            map.get(0).getLocationInWindow(position);

            // With a null source rect, the whole target bitmap is stretched onto the target view's
            // measured bounds.
            RectF rectF = new RectF(position[0], position[1],
                    position[0] + map.get(0).getMeasuredWidth(),
                    position[1] + map.get(0).getMeasuredHeight());
            Log.i("GuideView0", rectF.toString());
            // The text band spans the width minus 77.5dp on each side and ends 12dp above the
            // target. At density 2, that is a left edge of toPx(77.5)=155px, a top of y−323px and
            // a bottom of y−24px.
            RectF rectFText = new RectF(toPx(77.5f),
                    position[1] - toPx(161.5f),
                    getMeasuredWidth() - toPx(77.5f),
                    position[1] - toPx(12f));

            canvas.drawBitmap(mBitmap11,
                    null,
                    rectF,
                    rectPaint);
            canvas.drawBitmap(mBitmap12,
                    null,
                    rectFText,
                    rectPaint);
        } else if (next == 1 && map.get(1) != null && map.get(1).getVisibility() == View.VISIBLE) {
            int[] position = new int[2];
            map.get(1).getLocationInWindow(position);

            RectF rectF = new RectF(position[0], position[1],
                    position[0] + map.get(1).getMeasuredWidth(),
                    position[1] + map.get(1).getMeasuredHeight());
            Log.i("GuideView1", rectF.toString());
            // This band has fixed horizontal edges from 168.5dp to 343dp and is 160.5dp tall, so
            // it does not scale with the view's width.
            RectF rectFText = new RectF(toPx(168.5f),
                    position[1] - toPx(172.5f),
                    toPx(343f),
                    position[1] - toPx(12f));

            canvas.drawBitmap(mBitmap21,
                    null,
                    rectF,
                    rectPaint);
            canvas.drawBitmap(mBitmap22,
                    null,
                    rectFText,
                    rectPaint);
        }
    }

    public int getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Adds the bounds height to rect.bottom, the part of the text that extends below the
        // baseline.
        int height = rect.bottom + rect.height();
        return height;
    }

    /**
     * Builds a triangle with its apex at the end point. The base is centered w units back along
     * the start-to-end line and reaches h units out on each side perpendicular to that line. If
     * start and end coincide, the length is 0 and the float division gives non-finite values
     * rather than an exception.
     */
    private void drawTrangle(Canvas canvas, Paint paint, float startX, float startY, float endX, float ednY, int w, int h) {
        // 表示沿着起始点和重点的直线之间的向量长度
        float xOyLength = (endX - startX) * (endX - startX) + (ednY - startY) * (ednY
                - startY);
        try {
            xOyLength = (float) Math.sqrt(xOyLength);
            float scale = w / xOyLength;
            float shuiGangScale = h / xOyLength;
            // 三角形底边的中点
            float startMidX = endX - (endX - startX) * scale;
            float startMidY = ednY - (ednY - startY) * scale;
            mPath.reset();
            mPath.moveTo(endX, ednY);
            mPath.lineTo(startMidX + (ednY - startY) * shuiGangScale, startMidY
                    - (endX - startX) * shuiGangScale);
            mPath.lineTo(startMidX - (ednY - startY) * shuiGangScale, startMidY
                    + (endX - startX) * shuiGangScale);

            mPath.close();
            canvas.drawPath(mPath, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int toPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive input; for
        // example, 77.5dp at density 2.75 gives 213.125 + 0.5, truncated to 213.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Detaching the view stops all further drawing and clicks; the next guide needs a new
     * GuideView.
     */
    private void remove() {
        ((ViewGroup) getParent()).removeView(this);
    }

}
