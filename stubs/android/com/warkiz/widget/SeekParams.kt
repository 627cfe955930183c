// Stand-in for com.warkiz.widget.SeekParams (indicatorseekbar), which no registry here serves. It
// is a stand-in, written from how this project calls it: what the stand-in IndicatorSeekBar hands
// to OnSeekChangeListener.onSeeking.
package com.warkiz.widget

/** progress is the bar's value, a whole step between its min and max. */
class SeekParams(val progress: Int)
