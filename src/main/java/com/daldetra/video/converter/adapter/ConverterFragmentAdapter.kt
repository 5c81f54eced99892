/*
 * Pager adapter for two pages, convert and manage, each backed by one lazily created fragment that
 * is returned whenever the pager asks for that page. Titles are read once at construction, and
 * their count sets the page count. Every page reports POSITION_NONE, and failures while restoring
 * saved state are printed instead of thrown.
 */
package com.daldetra.video.converter.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.daldetra.video.converter.base.ConvertApplication
import com.daldetra.video.converter.fragment.ConvertFileFragment
import com.daldetra.video.converter.fragment.ManageFileFragment

class ConverterFragmentAdapter(private val fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Title order matches getItem, with 0 for convert and 1 for manage.
     */
    private val titles = arrayOf(
        ConvertApplication.instance.getString(2131886280),
        ConvertApplication.instance.getString(2131886283)
    )

    /**
     * Created on the first getItem call for its page and then reused, so the pager always gets the
     * same instance.
     */
    private val convertFileFragment by lazy { ConvertFileFragment() }
    private val manageFileFragment by lazy { ManageFileFragment() }

    // Returns the added fragment at the given index, or null if there is none.
    fun findAddedFragment(position: Int): Fragment? {
        // The index counts every added fragment the manager holds, in the manager's order, so it
        // equals a page position only when the manager holds just these pages in page order.
        val fragments = fragmentManager.fragments.filter { it.isAdded }
        return fragments.getOrNull(position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removing the page lets the fragment manager run the fragment's own onDestroy.
        super.destroyItem(container, position, `object`)
    }

    override fun getCount() = titles.size

    override fun getItem(position: Int): Fragment {
        // Every position other than 0 yields the manage page.
        return if (position == 0) convertFileFragment
        else manageFileFragment
    }

    /**
     * Reporting every page as changed makes notifyDataSetChanged remove and re-add all pages.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun getPageTitle(position: Int) = titles[position]

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            // If restoring saved fragment state throws, the exception is printed and not rethrown,
            // so the pager carries on without that state.
            super.restoreState(state, loader)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
