/*
 * Hosts the registration screen. onCreate copies the launching intent's extras into a bundle, sets
 * FROM_SUBSCRIPTION to false and adds a RegistrationFragment to the container only on first
 * creation. Fragments later ask the activity to add or replace the container's content through
 * onFragmentTransaction. The toolbar's up button pops the fragment back stack. The dashboard menu
 * callbacks do nothing here, and the cast button is always reported as not showing.
 */
package com.syrabex.play.registration

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.appcompat.app.AppCompatActivity
import androidx.mediarouter.app.MediaRouteButton
import androidx.appcompat.widget.Toolbar
import android.view.View
import com.lanvevan.alt.R
import com.zendenor.play.detail.IFragmentTransactionListener
import com.zendenor.play.interfaces.OnDashBoardMenuOptionsListener

class RegistrationActivity : AppCompatActivity(), IFragmentTransactionListener, OnDashBoardMenuOptionsListener {
    override fun setClearAllClickListener(clickListener: View.OnClickListener?) {
    }

    override fun setClearAllToolBarIcon(makeVisible: Boolean, title: String?) {
    }

    override fun hideOptionsMenu() {
    }

    override fun resetMenuOptions() {
    }

    override fun setSearchToolBarIcon(makeVisible: Boolean) {
    }

    override fun setDeleteItemClickListener(clickListener: View.OnClickListener?) {
    }

    override fun setDeleteItemToolBarIcon(makeVisible: Boolean, title: String?) {
    }

    override fun setChromeCastToolBarIcon(makeVisible: Boolean) {
    }

    override fun setDeleteToolBarIcon(makeVisible: Boolean) {
    }

    override fun switchDeleteIcon(icon: Int, title: String?) {
    }

    override fun isChromeCastShowing(): Boolean {
        return false
    }

    /**
     * Builds a new button on every call, so callers never get the same instance twice.
     */
    override fun getChromeCastView(): MediaRouteButton {
        return MediaRouteButton(this@RegistrationActivity)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.registration_layout)
        setUpToolBar()
        // Copying the extras into a fresh bundle lets the flag set below override any
        // FROM_SUBSCRIPTION value the caller passed.
        val bundle = Bundle()
        // What the subscribe funnel hands on (its number's dial code, the profile, the pack).
        intent.extras?.let { bundle.putAll(it) }
        bundle.putBoolean("FROM_SUBSCRIPTION", false)
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a duplicate.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(R.id.container, RegistrationFragment.newInstance(bundle))
                    .commit()


    }

    private fun setUpToolBar() {
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Up pops the fragment back stack instead of finishing the activity; when the stack is
        // empty it does nothing.
        toolbar.setNavigationOnClickListener({
            supportFragmentManager.popBackStack()
        })
    }


    override fun onFragmentTransaction(addToBackStack: Boolean, transactionType: String?, tag: String?, fragment: Fragment?) {
        // A null fragment makes the whole call a no-op.
        if (fragment != null) {
            var fragmentTransaction: FragmentTransaction
            // Only a case-insensitive "add" adds; any other value, including null, replaces. For
            // example, "ADD" adds on top of the current fragment, while "replace" or null swaps it
            // out.
            fragmentTransaction = if (transactionType.equals("add", true)) {
                supportFragmentManager.beginTransaction().add(R.id.container, fragment)
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
            }

            // The tag names the back stack entry, so that entry can later be popped by name.
            if (addToBackStack)
                fragmentTransaction.addToBackStack(tag)

            fragmentTransaction.commit()
        }
    }

    override fun finishFragment() {

    }


}
