/*
 * Exposes a held Fragment as a function returning that same instance on each call.
 */
package com.zendenor.play.parental_lock

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment{
    override fun invoke(): Fragment = fragment
}
