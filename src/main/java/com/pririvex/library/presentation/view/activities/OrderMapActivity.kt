/*
 * Camera zoom levels: a wider view for pick-up and a much closer view for delivery.
 */
package com.pririvex.library.presentation.view.activities

const val ZOOM_PICK_UP = 11f
const val ZOOM_DELIVERY = 17f
