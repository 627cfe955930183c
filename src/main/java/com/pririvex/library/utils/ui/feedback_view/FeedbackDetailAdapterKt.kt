/*
 * Distinct private integer codes, one for each kind of feedback item, visible only within this
 * file.
 */
package com.pririvex.library.utils.ui.feedback_view

private const val TYPE_BTN = 6
private const val TYPE_FILES = 3
private const val TYPE_INPUT = 2
private const val TYPE_NUMBER = 8
private const val TYPE_RATING = 7
private const val TYPE_SCALE = 4
private const val TYPE_SELECT = 1
private const val TYPE_SWITCH = 9
private const val TYPE_TITLE = 5
