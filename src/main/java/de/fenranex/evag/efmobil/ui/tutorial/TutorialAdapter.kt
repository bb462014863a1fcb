package de.fenranex.evag.efmobil.ui.tutorial

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class TutorialAdapter(
    private val fragmentActivity: FragmentActivity,
    private var itemList: ArrayList<DisplayableTutorialItem>,
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = itemList.size

    /**
     * The fragment comes from the activity's fragment factory, and its arguments are set right
     * after it is created.
     */
    override fun createFragment(position: Int): Fragment =
        fragmentActivity.supportFragmentManager.fragmentFactory.instantiate(
            fragmentActivity.classLoader,
            TutorialItemFragment::class.java.name
        ).apply {
            // TutorialItemFragment has to read the item under this same "item" key.
            arguments = bundleOf("item" to itemList[position])
        }
}
