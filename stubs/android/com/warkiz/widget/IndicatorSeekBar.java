// Stand-in for com.warkiz.widget.IndicatorSeekBar (indicatorseekbar), which no registry here
// serves. It is a stand-in, written from how this project calls it, on Android's own SeekBar: a
// bar from min to max in whole steps whose value (progress) is reported to the
// OnSeekChangeListener through SeekParams, on every change by the user or by setProgress.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class IndicatorSeekBar extends FrameLayout {
    private final SeekBar seekBar;
    private OnSeekChangeListener listener;
    private float min = 0f;
    private float max = 100f;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        seekBar = new SeekBar(context);
        seekBar.setMax(Math.round(max - min));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (listener != null) listener.onSeeking(new SeekParams(Math.round(getProgress())));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public float getMin() {
        return min;
    }

    /** The value stays where it was, kept within the new range. */
    public void setMin(float min) {
        float current = getProgress();
        this.min = min;
        updateRange(current);
    }

    public float getMax() {
        return max;
    }

    /** The value stays where it was, kept within the new range. */
    public void setMax(float max) {
        float current = getProgress();
        this.max = max;
        updateRange(current);
    }

    /** The value: min plus the whole steps the thumb stands at. */
    public float getProgress() {
        return min + seekBar.getProgress();
    }

    /** Moves the thumb to the whole step nearest to progress, kept within min..max. */
    public void setProgress(float progress) {
        // Only whole steps are kept here, though the library can also hold a fractional value when
        // set to float progress.
        int steps = Math.round(progress - min);
        seekBar.setProgress(Math.max(0, Math.min(steps, seekBar.getMax())));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void updateRange(float current) {
        seekBar.setMax(Math.max(0, Math.round(max - min)));
        setProgress(current);
    }
}
