/*
 * Analytics provider kinds, named as plain lowercase identifiers.
 */
package com.pririvex.library.data.model

enum class TypeMetric {
    yandex,
    google,
    amplitude
}
