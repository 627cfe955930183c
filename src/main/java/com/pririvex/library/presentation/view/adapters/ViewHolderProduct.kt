/*
 * Holds the views of one product card: image, favorite checkbox, add-to-cart controls, label chips
 * and label pictures, name, description, prices, count stepper and a not-available marker. All are
 * looked up once when the holder is created, so binding code can fill and toggle them directly.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.ChipGroup
import com.pririvex.library.R

/**
 * The properties use two lookup styles with different behaviour when an id is missing from the
 * layout.
 */
class ViewHolderProduct(convertView: View) : RecyclerView.ViewHolder(convertView) {
    /**
     * findViewById<T> with no declared property type keeps the platform type, so a missing id
     * stores null here instead of throwing. The same holds for the other properties written this
     * way.
     */
    val image = convertView.findViewById<ImageView>(R.id.image)
    /**
     * Explicitly typed non-null properties, such as favorite, labels and name, throw during
     * construction if their id is absent.
     */
    val favorite: CheckBox = convertView.findViewById(R.id.favorite)
    val addToCart = convertView.findViewById<ImageView>(R.id.addToCart)
    val addToCartText = convertView.findViewById<TextView>(R.id.addToCartText)
    val labels: ChipGroup = convertView.findViewById(R.id.label)
    val labelsPictures = convertView.findViewById<LinearLayout>(R.id.labels_pictures)
    val name: TextView = convertView.findViewById(R.id.name)
    val description = convertView.findViewById<TextView>(R.id.description)
    val oldPrice = convertView.findViewById<TextView>(R.id.oldPrice)
    val price = convertView.findViewById<TextView>(R.id.price)
    val pricePerUnit = convertView.findViewById<TextView>(R.id.pricePerUnit)
    val countLayout = convertView.findViewById<View>(R.id.countLayout)
    val countTitle = convertView.findViewById<TextView>(R.id.countTitle)
    val countPlus = convertView.findViewById<View>(R.id.countPlus)
    val countMinus = convertView.findViewById<View>(R.id.countMinus)
    val changeCartCountLayout = convertView.findViewById<View>(R.id.changeCartCountLayout)
    val notAvailable = convertView.findViewById<View>(R.id.notAvailable)
}
