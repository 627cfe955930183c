/*
 * View-type constants that FilterAdapter returns from getItemViewType to choose a row layout.
 */
@file:JvmName("FilterAdapterKt")

package com.pririvex.library.presentation.view.adapters

internal const val REGULAR_TYPE = 0
internal const val SEEK_BAR_TYPE = 1
internal const val TOGGLE_TYPE = 2
internal const val SORT_TYPE = 3
