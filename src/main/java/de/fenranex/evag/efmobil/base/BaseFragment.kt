/*
 * Provides a fragment base that inflates a view binding through the constructor-supplied lambda
 * and runs three setup hooks once the view exists. On view destruction it clears the shared
 * disposables and drops the binding, so the binding getter only works between onCreateView and
 * onDestroyView.
 */
package de.fenranex.evag.efmobil.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * Inflates [VB] with [inflate] and then calls [setUpView], [setUpViewBinding] and
 * [setUpViewModelBinding] in that order. [binding] is valid from onCreateView until onDestroyView.
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    private var _binding: VB? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding: VB get() = _binding!!

    protected val disposables = CompositeDisposable()

    abstract fun inflateBinding(): Class<VB>

    @LayoutRes
    abstract fun setContent(): Int

    open fun setUpView() {}

    open fun setUpViewBinding() {}

    open fun setUpViewModelBinding() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the root to the container to the fragment manager.
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        setUpViewBinding()
        setUpViewModelBinding()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes current subscriptions but keeps the composite usable for subscriptions
        // added after the view is recreated.
        disposables.clear()
        _binding = null
    }
}

abstract class BaseBindingFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment<VB>(inflate)

abstract class BaseViewBindingFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment<VB>(inflate)
