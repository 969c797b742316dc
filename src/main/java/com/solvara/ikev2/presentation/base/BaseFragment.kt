package com.solvara.ikev2.presentation.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Inflates layoutId, binds the created view, then calls initView and initObserve in that order.
 * The binding is kept after the view is destroyed, so late callbacks guarded by isAdded still
 * reach it.
 */
abstract class BaseFragment<VB : ViewBinding>(layoutId: Int) : Fragment(layoutId) {
    lateinit var binding: VB
        private set

    abstract fun initBinding(view: View): VB

    abstract fun initView()

    open fun initObserve() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before initView, so both init hooks may read binding. Reading it before
        // onViewCreated throws UninitializedPropertyAccessException.
        binding = initBinding(view)
        initView()
        initObserve()
    }
}
