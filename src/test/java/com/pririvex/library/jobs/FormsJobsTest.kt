/*
 * Robolectric tests of the survey and feedback forms, opened through MainActivity.openScreen with
 * user 7 stored. Each test waits for the list screen, taps an entry, fills the first shown text
 * field and presses the send button. The sent form is then checked in the server's request log and
 * by the thanks or confirmation shown. A third test sends an empty form and checks that no request
 * goes out.
 */
package com.pririvex.library.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.activities.QuestionnaireActivity
import com.pririvex.library.presentation.view.fragments.FeedbackConfirmFragment
import com.pririvex.library.presentation.view.fragments.FeedbacksFragment
import com.pririvex.library.presentation.view.fragments.QuestionnairesFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 34-35: answering a questionnaire and sending a feedback form, from MainActivity.openScreen. */
@RunWith(RobolectricTestRunner::class)
class FormsJobsTest {

    /**
     * Searches the current activity's whole window depth first and skips hidden subtrees.
     * checkNotNull throws IllegalStateException with the shown texts when no field is found.
     */
    private fun AppHost.firstEditText(): EditText {
        fun find(v: View): EditText? {
            if (!v.isShown) return null
            if (v is EditText) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return checkNotNull(find(current.window.decorView)) { "no text field shown in ${texts()}" }
    }

    @Test
    fun job34_aQuestionnaireIsAnsweredAndItsThanksShown() = AppHost().use { host ->
        host.storedUser(7)
        host.toMain().openScreen(TabBarType.questioning, "Surveys", null, "CABINET")
        assertTrue(host.runUntil { host.fragments().any { it is QuestionnairesFragment } })
        assertTrue(host.shows("Shop survey"))
        host.tap("Shop survey")
        assertTrue(host.runUntil { host.current is QuestionnaireActivity })
        assertTrue(host.shows("What should we improve?"))
        host.firstEditText().setText("More citrus")
        host.click(R.id.answer)
        // The answers must have been posted to form 61.
        assertTrue(host.requested("POST /forms/61"))
        assertTrue(host.shows("Thank you for the answers"))
    }

    @Test
    fun job35_aFeedbackFormIsSentAndConfirmed() = AppHost().use { host ->
        host.storedUser(7)
        host.toMain().openScreen(TabBarType.forms, "Feedback", null, "CABINET")
        assertTrue(host.runUntil { host.fragments().any { it is FeedbacksFragment } })
        assertTrue(host.shows("Write to the manager"))
        host.tap("Write to the manager")
        assertTrue(host.shows("Your message"))
        host.firstEditText().setText("Please stock blood oranges")
        host.click(R.id.confirmBtn)
        assertTrue(host.requested("POST /feedback/71"))
        assertTrue(host.runUntil { host.fragments().any { it is FeedbackConfirmFragment } })
        assertTrue(host.shows("Your message is sent"))
    }

    @Test
    fun job35_anEmptyRequiredFieldIsRefusedWithoutSending() = AppHost().use { host ->
        host.storedUser(7)
        // Giving the form id "71" opens the form itself and not the list of forms.
        host.toMain().openScreen(TabBarType.form, "Feedback", "71", "CABINET")
        assertTrue(host.shows("Your message"))
        host.click(R.id.confirmBtn)
        // The condition never holds, so the app runs for two seconds, giving any request time to
        // show up before the log is checked.
        host.runUntil(2_000) { false }
        // The log must not hold this exact entry, so no send went out after the empty form was
        // refused.
        assertTrue("POST /feedback/71" !in host.server.requestLog)
    }
}
