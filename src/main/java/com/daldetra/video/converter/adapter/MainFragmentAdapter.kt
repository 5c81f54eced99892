/*
 * Pager adapter for the three main pages, home, converter and settings, each a lazily created
 * fragment reused on every getItem call. The page count comes from the titles array built at
 * construction. POSITION_NONE forces all pages to be rebuilt on notifyDataSetChanged, and errors
 * while restoring state are only printed.
 */
package com.daldetra.video.converter.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.daldetra.video.converter.base.ConvertApplication
import com.daldetra.video.converter.fragment.ConverterFragment
import com.daldetra.video.converter.fragment.HomeFragment
import com.daldetra.video.converter.fragment.SettingsFragment

class MainFragmentAdapter(private val fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Titles line up with getItem, with 0 for home, 1 for converter and 2 for settings, and index
     * 1 is the page selectConverterTab shows.
     */
    private val titles = arrayOf(
        ConvertApplication.instance.getString(2131886282),
        ConvertApplication.instance.getString(2131886281),
        ConvertApplication.instance.getString(2131886284)
    )

    /**
     * Created on first use and returned on every later request for page 0.
     */
    private val homeFragment by lazy { HomeFragment() }

    private val converterFragment by lazy { ConverterFragment() }

    private val settingsFragment by lazy { SettingsFragment() }

    // Returns the added fragment at the given index, or null if there is none.
    fun findAddedFragment(position: Int): Fragment? {
        // Positions count all added fragments in the manager in its own order, not pager
        // positions, and an index past the end yields null.
        val fragments = fragmentManager.fragments.filter { it.isAdded }

        return fragments.getOrNull(position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removing the page lets the fragment manager run the fragment's own onDestroy.
        super.destroyItem(container, position, `object`)
    }

    override fun getCount() = titles.size

    override fun getItem(position: Int): Fragment {
        // Position 2, or any value beyond it, returns the settings page.
        return when (position) {
            0 -> homeFragment
            1 -> converterFragment
            else -> settingsFragment
        }
    }

    /**
     * Every page counts as changed, so a data-set change recreates all three.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun getPageTitle(position: Int) = titles[position]

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        // An exception while restoring saved page state is printed and dropped, so the pager keeps
        // going without the restored state.
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
