/*
 * Hosts the registration screen and carries out fragment navigation for its fragments. On first
 * creation it places a RegistrationFragment in the container with FROM_SUBSCRIPTION set to false.
 * Fragments then request screen changes through onFragmentTransaction, which adds or replaces in
 * that same container and can record back-stack entries. The toolbar navigation icon pops those
 * entries.
 */
package com.zendenor.play.registration

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.mediarouter.app.MediaRouteButton
import com.zendenor.play.detail.IFragmentTransactionListener
import com.zendenor.play.interfaces.OnDashBoardMenuOptionsListener
import com.lanvevan.alt.R

class RegistrationActivity : AppCompatActivity(), IFragmentTransactionListener, OnDashBoardMenuOptionsListener {

    //Cast button
    override fun getChromeCastView(): MediaRouteButton {
        // Each call builds a new button that is not attached to any layout.
        return MediaRouteButton(this)
    }

    override fun setChromeCastToolBarIcon(makeVisible: Boolean) {

    }

    override fun isChromeCastShowing(): Boolean {
        return false
    }

    override fun setSearchToolBarIcon(makeVisible: Boolean) {

    }

    override fun setDeleteToolBarIcon(makeVisible: Boolean) {

    }

    override fun setDeleteItemToolBarIcon(makeVisible: Boolean, title: String?) {

    }

    override fun setDeleteItemClickListener(clickListener: View.OnClickListener?) {

    }

    override fun hideOptionsMenu() {

    }

    override fun resetMenuOptions() {
    }

    override fun setClearAllToolBarIcon(makeVisible: Boolean, title: String?) {

    }

    override fun switchDeleteIcon(icon: Int, title: String?) {

    }

    override fun setClearAllClickListener(clickListener: View.OnClickListener?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.registration_layout)
        setupToolbar()
        // After recreation the fragment manager restores the existing fragments, so adding here
        // again would put a second RegistrationFragment in the container.
        if (savedInstanceState != null) return
        val args = Bundle()
        args.putBoolean("FROM_SUBSCRIPTION", false)
        supportFragmentManager.beginTransaction().add(R.id.container, RegistrationFragment.newInstance(args)).commit()
    }

    private fun setupToolbar() {
        val toolBar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Only pops recorded back-stack entries. On the initial fragment the stack is empty, so
        // the activity stays open.
        toolBar.setNavigationOnClickListener { supportFragmentManager.popBackStack() }
    }


    override fun onFragmentTransaction(addToBackStack: Boolean, transactionType: String?, tag: String?, fragment: Fragment?) {
        // A null fragment makes the whole request a no-op.
        fragment?.let {
            // The match ignores case, so "ADD" also adds. A null or any other type falls through
            // to replace.
            val transaction: FragmentTransaction = if (transactionType.equals("add", ignoreCase = true)) {
                supportFragmentManager.beginTransaction().add(R.id.container, it)
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.container, it)
            }

            if (addToBackStack) {
                // Back-stack entries are recorded only on request. The tag may be null and names
                // the entry.
                transaction.addToBackStack(tag)
            }
            transaction.commit()
        }
    }

    override fun finishFragment() {

    }
}
