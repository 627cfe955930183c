/*
 * Integer codes for the videoType values that preparePlayer dispatches on.
 */
@file:JvmName("CustomPlayerViewKt")

package com.pririvex.library.utils.ui

const val VIDEO_LINK = 0
const val VIDEO_VIMEO = 1
const val VIDEO_YOU_TUBE = 2
