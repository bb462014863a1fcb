/*
 * Acts as the app's entry screen. It opens the local database in the background and moves the user
 * on to whichever screen the view model picks. setUpView starts a lifecycle-bound coroutine that
 * reads the stop table on the IO dispatcher. setUpViewModelBinding then observes the view model's
 * navigate value and maps each target to a navigation call.
 */
package de.fenranex.evag.efmobil.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.MainFragmentBinding
import de.fenranex.evag.efmobil.db.dao.StopDao
import de.fenranex.evag.efmobil.util.observeNonNull

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseFragment::class)
class MainFragment : Hilt_MainFragment<MainFragmentBinding>(MainFragmentBinding::inflate) {

    /**
     * Scoped to this fragment and created lazily on first access, so it survives configuration
     * changes along with the fragment.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Hilt fills this field before the fragment's view is set up; reading it earlier throws
     * because it is lateinit.
     */
    @Inject
    lateinit var stopDao: StopDao

    override fun inflateBinding(): Class<MainFragmentBinding> = MainFragmentBinding::class.java

    override fun setUpView() {
        super.setUpView()
        lifecycleScope.launch {
            // The block runs while the fragment is at least CREATED and is cancelled when it drops
            // below that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                initDatabase(stopDao)
            }
        }
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed
        // even if the fragment lives on.
        viewModel.navigate.observeNonNull(viewLifecycleOwner) {
            when (it) {
                MainViewModel.Navigate.PRIVACY -> {
                    findNavController().navigate(R.id.action_mainFragment_to_initialPrivacyFragment)
                }
                MainViewModel.Navigate.DASHBOARD -> {
                    findNavController().navigate(R.id.action_mainFragment_to_dashboardFragment)
                }
                // Navigates straight to a destination ID instead of an action, so no
                // action-defined options apply here.
                MainViewModel.Navigate.CONNECTIONS -> {
                    findNavController().navigate(R.id.connectionsFragment)
                }
                MainViewModel.Navigate.DEPARTURES -> {
                    findNavController().navigate(R.id.departuresFragment)
                }
                // Any other target, including none, opens the ticket screen
                else -> {
                    findNavController().navigate(R.id.ticketFragment)
                }
            }
        }
    }

    override fun setContent(): Int = R.layout.main_fragment

    /**
     * Reading the stop table opens the database; when it is created for the first time, Room then
     * seeds the stops (AppDataBase.OnCreateCallback).
     */
    private suspend fun initDatabase(stopDao: StopDao) = withContext(Dispatchers.IO) {
        // The returned index is discarded; only the side effect of opening the database matters.
        stopDao.getNextFavoritesIndex()
    }

}
