/*
 * Maps the element type strings that Gson reads from JSON onto enum constants; several constants,
 * such as BRANCHES and SWITCH, differ in name from their JSON string.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

enum class ElementType {
  @SerializedName("select") SELECT,
  @SerializedName("cities") CITIES,
  @SerializedName("warehouses") WAREHOUSES,
  @SerializedName("points") BRANCHES,
  @SerializedName("products") PRODUCTS,
  @SerializedName("name") NAME,
  @SerializedName("phone") PHONE,
  @SerializedName("email") EMAIL,
  @SerializedName("input") INPUT,
  /**
   * Both "textarea" and "text" are read as TEXT.
   */
  @SerializedName("textarea", alternate = ["text"]) TEXT,
  @SerializedName("date") DATE,
  @SerializedName("files", alternate = ["file"]) FILES,
  @SerializedName("scale") SCALE,
  @SerializedName("title") TITLE,
  @SerializedName("number") NUMBER,
  @SerializedName("match_by_value") MATCH_VALUE,
  @SerializedName("matching_in_order") MATCHING_ORDER,
  @SerializedName("rating") RATING,
  /**
   * BUTTON has no SerializedName, so Gson matches it only by the constant name "BUTTON".
   */
  BUTTON,
  @SerializedName("radio") RADIO,
  @SerializedName("checkbox") SWITCH
}
