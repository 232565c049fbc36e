/*
 * onCreateView sets the binding, then onViewCreated calls initViews and then initData, so both
 * hooks can use binding and the view.
 */
package com.quaronia.substitute.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** Base of the substitute pages: the binding from createBinding, then initViews and initData once the view exists. */
abstract class BaseSubstituteFragment<VB : ViewBinding> : Fragment() {

    /**
     * Reading it before onCreateView throws because it is lateinit; it is reassigned each time the
     * view is recreated.
     */
    lateinit var binding: VB

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun initViews() {}

    open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }
}
