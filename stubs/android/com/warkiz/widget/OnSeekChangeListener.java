// Stand-in for com.warkiz.widget.OnSeekChangeListener (indicatorseekbar), which no registry here
// serves. It is a stand-in, written from how this project calls it: the listener of the stand-in
// IndicatorSeekBar.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    /** Called on every change of the value, by the user or by setProgress. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
