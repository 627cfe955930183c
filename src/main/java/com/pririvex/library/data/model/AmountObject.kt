/*
 * Carries an optional array of amount strings and overrides equality so that arrays compare by
 * content, not by reference as the generated data-class equals would.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class AmountObject(@SerializedName("amounts")
                        val amounts: Array<String>?)
{
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AmountObject

            if (amounts != null) {
                if (other.amounts == null) return false
                if (!amounts.contentEquals(other.amounts)) return false
            } else if (other.amounts != null) return false

            return true
        }

        override fun hashCode(): Int {
            // A null array hashes to 0, matching equals, which counts two null arrays as equal.
            return amounts?.contentHashCode() ?: 0
        }
}
