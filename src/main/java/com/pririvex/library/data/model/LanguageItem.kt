/*
 * Pairs a language code with two Int names; as a plain class, equality is by identity.
 */
package com.pririvex.library.data.model

class LanguageItem(
    val originName: Int,
    val englishName: Int,
    val code: String
)
