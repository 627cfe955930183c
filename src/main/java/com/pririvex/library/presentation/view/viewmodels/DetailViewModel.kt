/*
 * Holds one optional Feedback questionnaire for a screen, with no logic.
 */
package com.pririvex.library.presentation.view.viewmodels

import androidx.lifecycle.ViewModel
import com.pririvex.library.data.model.Feedback

class DetailViewModel : ViewModel() {
    var questionnaire: Feedback? = null
}
