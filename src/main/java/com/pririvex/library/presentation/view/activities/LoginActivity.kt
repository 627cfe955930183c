/*
 * Hosts sign-in. It registers for push messages and shows LoginFragment as the root screen with an
 * empty stack. getArticle fetches news of a type; the first item opens in an outside browser when
 * it has an internal URL, otherwise inside the app as a MainFragment. Both paths pass on the event
 * source taken from the "code" extra.
 */
package com.pririvex.library.presentation.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.pririvex.library.R
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.News
import com.pririvex.library.domain.fcm.FcmRegistration
import com.pririvex.library.presentation.presenter.NewsPresenter
import com.pririvex.library.presentation.view.fragments.MainFragment
import com.pririvex.library.presentation.view.fragments.auth.LoginFragment
import com.pririvex.library.presentation.view.loaddata.NewsDataView
import com.pririvex.library.utils.openWebExternal

class LoginActivity : BaseActivity(), NewsDataView {
    private var newsPresenter: NewsPresenter? = null

    override fun onDestroy() {
        super.onDestroy()
        newsPresenter?.destroy()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Push registration runs each time the screen is created.
        FcmRegistration.registerPush()
        replaceMainFragment(LoginFragment.getInstance())
    }

    fun getArticle(type: String){
        // The presenter is created on first use and destroyed in onDestroy.
        if(newsPresenter == null) newsPresenter = NewsPresenter(this)
        newsPresenter?.getNews(type)
    }

    override fun onClick(view: View) {

    }

    override fun renderNews(list: ArrayList<News>) {
        // An empty list does nothing.
        list.firstOrNull()?.let {
            // A null event source is passed on as an empty string.
            if(!it.internalUrl.isNullOrBlank()) openWebExternal(this, it.internalUrl, eventSource ?: "")
            else replaceFragment(MainFragment.getInstance(it.name ?: "", true, eventSource?: "", it.id))
        }
    }

    override fun renderNewsCategories(list: ArrayList<Category>) {
    }

    /**
     * This screen wires no clicks, so onClick is never reached through this hook.
     */
    override fun setClickListeners(listener: View.OnClickListener?) {
    }

    val eventSource: String? get() {
        // A missing extra reads as 0 and gives null; newIntent(context, CART_CODE) gives "CART".
        return when (intent.getIntExtra("code", 0)) {
            AUTH_REQUIRED_CODE -> "START_AUTH"
            CABINET_CODE -> "CABINET"
            CART_CODE -> "CART"
            else -> null
        }
    }

    companion object {
        fun newIntent(context: Context, code: Int): Intent {
            return Intent(context, LoginActivity::class.java).putExtra("code", code)
        }
    }
}
