package com.pririvex.library.utils

import android.util.Patterns

/*
 * Lenient parsing and validation of texts typed by the user or sent by the server. Each helper
 * exists both as an extension and as a plain function taking the text (the extension has its own
 * JVM name, since both would otherwise compile to the same static method), and null or unreadable
 * text gives 0 or false instead of an exception.
 */

/**
 * Only the ASCII digits of the text, in order; for example "+7 (999) 12-34" gives "79991234".
 */
fun getDigitsFromStr(str: String?): String = str?.filter { it in '0'..'9' } ?: ""

/**
 * The digits of the text read as one number; for example "+7 (999) 12-34" gives 79991234. Text
 * without digits, or with too many for a Long, gives 0.
 */
fun getDigits(value: CharSequence?): Long = getDigitsFromStr(value?.toString()).toLongOrNull() ?: 0L

/**
 * Without its own JVM name this would clash with the plain getDigits above on the JVM.
 */
@JvmName("getDigitsOf")
fun CharSequence?.getDigits(): Long = getDigits(this)

/**
 * The trimmed text as a number; a decimal comma is read as a point, so "2,5" gives 2.5. A
 * fractional value is truncated for the whole-number types, so "1.0" gives 1.
 */
private fun parseNumber(value: CharSequence?): Double? =
    value?.toString()?.trim()?.replace(',', '.')?.toDoubleOrNull()

/**
 * The exact integer parse comes first; only text it rejects, such as "2,7" (gives 2), goes through
 * Double. A value too large for Int, e.g. "3000000000", is clamped to Int.MAX_VALUE by toInt.
 */
fun getInt(value: CharSequence?): Int =
    value?.toString()?.trim()?.toIntOrNull() ?: parseNumber(value)?.toInt() ?: 0

@JvmName("getIntOf")
fun CharSequence?.getInt(): Int = getInt(this)

/**
 * Parsing as Long first keeps digits beyond Double precision; "9007199254740993" stays exact
 * instead of rounding.
 */
fun getLong(value: CharSequence?): Long =
    value?.toString()?.trim()?.toLongOrNull() ?: parseNumber(value)?.toLong() ?: 0L

@JvmName("getLongOf")
fun CharSequence?.getLong(): Long = getLong(this)

/**
 * Grouped digits such as "1 000" or "1.000,5" do not parse and give 0.
 */
fun getFloat(value: CharSequence?): Float = parseNumber(value)?.toFloat() ?: 0f

@JvmName("getFloatOf")
fun CharSequence?.getFloat(): Float = getFloat(this)

fun getDouble(value: CharSequence?): Double = parseNumber(value) ?: 0.0

@JvmName("getDoubleOf")
fun CharSequence?.getDouble(): Double = getDouble(this)

/**
 * A non-blank address in the usual name@domain.tld form.
 */
fun isEmailValid(email: CharSequence?): Boolean =
    !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

/**
 * Same JVM clash as getDigitsOf; the extension needs a distinct static name.
 */
@JvmName("isEmailValidOf")
fun CharSequence?.isEmailValid(): Boolean = isEmailValid(this)

/**
 * A full international number: 11 to 15 digits with the country code, whatever the formatting;
 * for example "+7 (965) 538-45-95".
 */
fun isPhoneValid(phone: CharSequence?): Boolean = getDigitsFromStr(phone?.toString()).length in 11..15

/**
 * The country code is not checked; "8 965 538 45 95" has 11 digits and passes, while "+1 555 0100"
 * has 8 and fails.
 */
@JvmName("isPhoneValidOf")
fun CharSequence?.isPhoneValid(): Boolean = isPhoneValid(this)
