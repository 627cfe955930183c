/*
 * Caches a theme row's radio button, top label and main view, looked up by id once so binding code
 * can reuse them.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R

class ViewHolderTheme(convertView: View) : RecyclerView.ViewHolder(convertView) {
    val radioView: RadioButton = convertView.findViewById(R.id.radioView)
    val topView: TextView = convertView.findViewById(R.id.topView)
    /**
     * Typed as plain View, so any widget with this id fits.
     */
    val mainView: View = convertView.findViewById(R.id.mainView)
}
