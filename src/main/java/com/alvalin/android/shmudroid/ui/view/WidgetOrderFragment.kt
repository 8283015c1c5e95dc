/*
 * Shows a drag-to-reorder list for the OrderType passed as a navigation argument. The type goes to
 * the view model in onCreate. The view model's order LiveData then feeds the adapter, and each
 * drag step moves the row and reports its indices to the view model. onPause asks the view model
 * to save the order.
 */
package com.alvalin.android.shmudroid.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.databinding.FragmentWidgetOrderBinding
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderViewModel
import com.alvalin.android.shmudroid.ui.tracking.TrackedFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(TrackedFragment::class)
class WidgetOrderFragment : Hilt_WidgetOrderFragment() {

    // View
    private var _binding: FragmentWidgetOrderBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    // Data
    private val viewModel: WidgetOrderViewModel by viewModels()

    /**
     * Lazy, so the adapter is only built on first use in onViewCreated, after itemTouchHelper
     * below has been initialised.
     */
    private val adapter: WidgetOrderAdapter by lazy { WidgetOrderAdapter(viewModel.input, itemTouchHelper) }

    val args: WidgetOrderFragmentArgs by navArgs()

    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(rv: RecyclerView, vh: RecyclerView.ViewHolder): Int {
            // Only up and down dragging is enabled, and the swipe flags are zero, so no swipe ever
            // starts and onSwiped does nothing.
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.DOWN or ItemTouchHelper.UP)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            // Each drag step moves one row. For example, dragging the first row past the second
            // gives from 0 and to 1. The adapter is told at once so the row follows the finger,
            // and the view model gets the same indices so its order matches the screen.
            adapter.notifyItemMoved(from, to)
            viewModel.input.onItemMoved(from, to)
            return true
        }

        override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) = Unit
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.input.setType(args.type)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWidgetOrderBinding.inflate(inflater, container, false)
        bindViewModel()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.orderRv.layoutManager = LinearLayoutManager(requireContext())
        binding.orderRv.adapter = adapter
        itemTouchHelper.attachToRecyclerView(binding.orderRv);
    }

    override fun onPause() {
        super.onPause()
        // The order is saved whenever the screen is left or hidden, not after every single move.
        viewModel.input.saveOrder()
    }

    private fun bindViewModel() {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        // toList hands the adapter a new list instance on each emission.
        viewModel.output.order.observe(viewLifecycleOwner) { adapter.submitList(it.items.toList()) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override val isDetail = true
    override val detailTitle: String
        get() = context?.getString(R.string.order_title) ?: ""
    override val isCollapsible = false
    override val ANALYTICS_TAG = "screen_widget_order"

    enum class OrderType()
    {
        FORECAST,
        WEATHER
    }
}
