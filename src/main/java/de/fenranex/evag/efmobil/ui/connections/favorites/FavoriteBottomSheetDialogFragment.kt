/*
 * Shows the saved favorite connections in a full-height bottom sheet that cannot be dragged,
 * backed by the activity-scoped ConnectionsViewModel that the connection search screen also uses.
 * On view creation it builds the adapter, sizes and locks the sheet, wires the list and swipe
 * handling, and starts observing LiveData before it asks the view model to load the favorites.
 * Results arrive through two observers: one for the list and one for error states. Tapping a
 * favorite writes it into the shared view model, validates it and closes the sheet, while swiping
 * a row left deletes that favorite.
 */
package de.fenranex.evag.efmobil.ui.connections.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.ConnectionFavoriteBinding
import de.fenranex.evag.efmobil.ui.connections.ConnectionsViewModel
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableFavoriteConnection
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.hideKeys

/**
 * Hilt injects this fragment through the base class named after it, which the annotation places on
 * BottomSheetDialogFragment, so the activityViewModels delegates below can get Hilt-provided view
 * models.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class FavoriteBottomSheetDialogFragment : Hilt_FavoriteBottomSheetDialogFragment(),
    FavoritesAdapter.FavoriteClickListener {

    private var _binding: ConnectionFavoriteBinding? = null
    private var _favoritesAdapter: FavoritesAdapter? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it can be used only while the view
     * exists.
     */
    private val favoritesAdapter get() = _favoritesAdapter!!

    /**
     * Scoped to the activity, so the favorite picked here is seen by the connection screen that
     * opened this sheet.
     */
    private val sharedViewModel: ConnectionsViewModel by activityViewModels()

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ConnectionFavoriteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        mainActivityViewModel.setAnalyticsScreenName("Verbindungssuche-Favoriten")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _favoritesAdapter = FavoritesAdapter(this, requireContext())
        // setHeightMatchParent runs first, so it both stretches the sheet and supplies the view
        // that BottomSheetBehavior is attached to.
        setUpBehavior(setHeightMatchParent())
        setUpView()
        setUpViewModelBinding()

        // The load is requested after the observers are registered, so no update from it is
        // missed.
        sharedViewModel.getAllFavoriteConnections()
    }

    private fun setUpBehavior(bottomSheet: View?) {
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // Throws if there is no dialog or it lacks the design_bottom_sheet view; isFitToContents
        // false with STATE_EXPANDED keeps the sheet at the full height set earlier.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.skipCollapsed = true
        behavior.isFitToContents = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    private fun setHeightMatchParent(): View? {
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet?.setBackgroundColor(requireContext().getColor(R.color.evagTransparent))
        return bottomSheet
    }

    private fun setUpView() {
        binding.imageViewClose.clickWithDebounce {
            sharedViewModel.checkValid()
            findNavController().navigateUp()
        }
        with(binding.recyclerViewFavorites) {
            hideKeys(requireView())
            layoutManager = LinearLayoutManager(requireContext())
            adapter = favoritesAdapter
        }
        ItemTouchHelper(simpleItemTouchCallback).attachToRecyclerView(binding.recyclerViewFavorites)
    }

    private fun setUpViewModelBinding() {
        sharedViewModel.favoriteConnections.observe(viewLifecycleOwner) { favoriteList ->
            favoriteList?.let {
                if (it.isNotEmpty()) {
                    binding.textViewError.visibility = View.GONE
                    binding.recyclerViewFavorites.visibility = View.VISIBLE
                    favoritesAdapter.setItems(it)
                } else {
                    binding.recyclerViewFavorites.visibility = View.GONE
                }
            }
        }

        sharedViewModel.favoriteError.observe(viewLifecycleOwner) {
            it?.let {
                when (it) {
                    // A too-short query does not apply to favorites, so the current text is left
                    // as it is.
                    ConnectionsViewModel.SearchError.QUERY_SHORT -> Unit
                    ConnectionsViewModel.SearchError.EMPTY -> {
                        binding.textViewError.visibility = View.VISIBLE
                        binding.textViewError.text = requireContext().getString(R.string.connection_favorites_empty_title)
                    }
                    ConnectionsViewModel.SearchError.ERROR -> {
                        binding.textViewError.visibility = View.VISIBLE
                        binding.textViewError.text = requireContext().getString(R.string.delete_abo_error)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding and the adapter lets the destroyed view hierarchy be released while
        // the fragment instance is kept.
        _binding = null
        _favoritesAdapter = null
    }

    /**
     * Drag flags are 0 and the swipe flag is LEFT only, so rows cannot be reordered and can only
     * be swiped left.
     */
    private val simpleItemTouchCallback: ItemTouchHelper.SimpleCallback =
        object : ItemTouchHelper.SimpleCallback(
            0, ItemTouchHelper.LEFT) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
                // The adapter position is used as an index into the view model's current list, so
                // it assumes the adapter shows that same list in the same order.
                val position = viewHolder.adapterPosition
                sharedViewModel.favoriteConnections.value?.get(position)?.let {
                    sharedViewModel.removeFavoriteConnection(it)
                }
                // Rebinds every row so the swiped row is drawn again and not left blank; uses the
                // nullable field because the view may already be gone.
                _favoritesAdapter?.notifyDataSetChanged()
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return false
            }
        }

    /**
     * The favorite is stored before checkValid runs, so the check sees the new selection before
     * the sheet closes.
     */
    override fun onFavoriteClick(favoriteConnection: DisplayableFavoriteConnection) {
        sharedViewModel.setFavoriteConnection(favoriteConnection)
        sharedViewModel.checkValid()
        findNavController().navigateUp()
    }
}
