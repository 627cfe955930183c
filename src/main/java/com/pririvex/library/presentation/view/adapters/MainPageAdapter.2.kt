package com.pririvex.library.presentation.view.adapters

/**
 * Block type ids for main page rows; each block needs its own distinct value.
 */
private const val BLOCK_BASE = 0
private const val BLOCK_TEXT = 1
private const val BLOCK_BANNER = 2
private const val BLOCK_VIDEO = 3
private const val BLOCK_SEARCH = 4
private const val BLOCK_BUTTONS = 5
private const val BLOCK_LAST_ORDER = 6
private const val BLOCK_UNPAID_ORDERS = 7
