/*
 * Fixed indexes 0, 1 and 2 for the info, delivery and payment checkout positions.
 */
package com.pririvex.library.presentation.view.fragments.checkout

private const val POS_INFO = 0
private const val POS_DELIVERY = 1
private const val POS_PAYMENT = 2
