/*
 * Seven lowercase constants; valueOf accepts only these exact lowercase strings.
 */
package com.pririvex.library.data.model

enum class FormSourceType {
    category,
    product,
    page,
    navigation,
    feedback,
    form,
    push
}
