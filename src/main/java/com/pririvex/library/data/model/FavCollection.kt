/*
 * Plain favourite collection record whose mutable selected flag defaults to false.
 */
package com.pririvex.library.data.model

data class FavCollection(
	val id: Long,
	val name: String,
	val count: Int,
	var selected: Boolean = false
)
