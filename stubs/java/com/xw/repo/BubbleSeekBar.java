/*
 * Stand-in for a bubble seek bar library's slider: a plain working slider from 0 to 100. A touch
 * or drag sets the progress from the touch position; the listener hears onProgressChanged while
 * it moves, getProgressOnActionUp on release and getProgressOnFinally when the gesture ends either
 * way.
 */
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Maps the touch x onto the track, which is inset by half the view height at each end, and reports
 * the rounded and exact progress to the listener; unlike the library's slider, this stub reads no
 * XML attributes, so the 0 to 100 range and the colors are fixed, and it draws no bubble showing
 * the value.
 */
public class BubbleSeekBar extends View {

    private final float max = 100f;
    private float progress;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF4081);
        paint.setStrokeWidth(6f);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getMax() {
        return max;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float trackStart() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - getHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float length = Math.max(1f, trackEnd() - trackStart());
        setProgress((event.getX() - trackStart()) / length * max);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onProgressChanged(getProgress(), progress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.getProgressOnActionUp(getProgress(), progress);
                    listener.getProgressOnFinally(getProgress(), progress);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.getProgressOnFinally(getProgress(), progress);
                }
                return true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float x = trackStart() + (trackEnd() - trackStart()) * progress / max;
        paint.setAlpha(isEnabled() ? 255 : 96);
        canvas.drawLine(trackStart(), y, trackEnd(), y, paint);
        canvas.drawCircle(x, y, getHeight() / 4f, paint);
    }
}
