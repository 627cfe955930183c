/*
 * Holds two user tokens and an action string, each nullable and defaulting to null.
 */
package com.pririvex.library.data.model

data class CartMergeRequest(
    val user_token_no_auth: String? = null,
    val user_token_auth: String? = null,
    val action: String? = null,

)
