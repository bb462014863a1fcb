/*
 * Shows tickets in a tabbed pager fed by the activity-scoped TicketViewModel, with tab labels
 * supplied by the view model. setUpView builds the adapter and tab mediator and attaches them, and
 * setUpViewBinding asks the view model to refresh the tickets. The uiState observer then pushes
 * each ticket list into the adapter, toggles the loading overlay, scrolls to the current ticket
 * and opens the error screen on failure. The adapter and mediator exist only between setUpView and
 * onDestroyView.
 */
package de.fenranex.evag.efmobil.ui.ticket

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.models.TicketType
import de.fenranex.evag.efmobil.databinding.ShowTicketFragmentBinding
import de.fenranex.evag.efmobil.domain.TicketDto
import de.fenranex.evag.efmobil.util.moveToBackground
import de.fenranex.evag.efmobil.util.observeNonNull

@AndroidEntryPoint(BaseFragment::class)
class ShowTicketFragment : Hilt_ShowTicketFragment<ShowTicketFragmentBinding>(
  ShowTicketFragmentBinding::inflate
) {
  /**
   * activityViewModels shares this instance with other fragments of the same activity, so ticket
   * state outlives this fragment's view.
   */
  private val viewModel: TicketViewModel by activityViewModels()
  private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
  private var _ticketAdapter: TicketAdapter? = null
  /**
   * Throws if read before setUpView or after onDestroyView.
   */
  private val ticketAdapter get() = _ticketAdapter!!
  private var _tabLayoutMediator: TabLayoutMediator? = null
  private val tabLayoutMediator get() = _tabLayoutMediator!!

  override fun inflateBinding(): Class<ShowTicketFragmentBinding> {
    return ShowTicketFragmentBinding::class.java
  }

  override fun setContent() = R.layout.show_ticket_fragment

  override fun setUpView() {
    moveToBackground()
    super.setUpView()
    mainActivityViewModel.setAnalyticsScreenName("Ticket")
    _ticketAdapter = TicketAdapter(
      fragmentManager = childFragmentManager,
      lifecycle = viewLifecycleOwner.lifecycle,
      tickets = mutableListOf()
    )
    _tabLayoutMediator = TabLayoutMediator(
      binding.tabLayout,
      binding.pager
    ) { tab: TabLayout.Tab, position: Int ->
      val tabStringId = viewModel.getTabText(position)
      // getTabText maps a pager position to a string resource id, which is resolved here.
      val text = getString(tabStringId)
      tab.view.isClickable = true
      tab.text = text
    }
    // The adapter must be set before attach, because TabLayoutMediator requires the pager to
    // already have an adapter.
    binding.pager.adapter = ticketAdapter
    tabLayoutMediator.attach()
  }

  override fun setUpViewBinding() {
    super.setUpViewBinding()
    viewModel.updateTickets()
  }

  override fun setUpViewModelBinding() {
    super.setUpViewModelBinding()
    viewModel.uiState.observeNonNull(viewLifecycleOwner) {
      val tickets = it.tickets.toMutableList()
      ticketAdapter.setItems(tickets)
      binding.progressBar.loadingOverlay.isVisible = it.isLoading
      scrollToCurrentTicket(tickets)
      if (it.isError) {
        findNavController().navigate(R.id.errorTicketFragment)
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _ticketAdapter = null
    _tabLayoutMediator = null
  }

  private fun scrollToCurrentTicket(tickets: List<TicketDto>) {
    val pager = binding.pager
    // post defers the scroll until after the pager has handled the items just passed to setItems.
    pager.post {
      val position = tickets
        .indexOfFirst { it.ticketType == TicketType.CURRENT }
      // indexOfFirst gives -1 when no ticket is CURRENT, and ViewPager2 then clamps to the first
      // page.
      pager.currentItem = position
    }
  }
}
