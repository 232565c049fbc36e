package com.quaronia.substitute.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * A substitute page with view models shared through its activity. Pages override createBinding or
 * inflateBinding, and set up in initView or initViews, then load in loadData or observeImageList.
 */
abstract class BaseSubstituteVBFragment<VB : ViewBinding, VM : ViewModel> : BaseSubstituteFragment<VB>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB = inflateBinding(inflater, container)

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        throw UnsupportedOperationException("override createBinding or inflateBinding")

    open fun initView() {}

    open fun loadData() {}

    open fun observeImageList() {}

    override fun initViews() = initView()

    override fun initData() {
        loadData()
        observeImageList()
    }

    /** The activity's instance, so that the pages of one screen share it. */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T = ViewModelProvider(requireActivity()).get(modelClass)
}
