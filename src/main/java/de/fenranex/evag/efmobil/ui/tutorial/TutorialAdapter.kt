package de.fenranex.evag.efmobil.ui.tutorial

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TutorialAdapter(
    private val fragment: Fragment,
    private var itemList: ArrayList<DisplayableTutorialItem>,
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = itemList.size

    /**
     * The page comes from the dialog's child fragment factory, and its arguments are set right
     * after it is created.
     */
    override fun createFragment(position: Int): Fragment =
        fragment.childFragmentManager.fragmentFactory.instantiate(
            fragment.requireContext().classLoader,
            TutorialItemFragment::class.java.name
        ).apply {
            // TutorialItemFragment has to read the item under this same "item" key.
            arguments = bundleOf("item" to itemList[position])
        }
}
