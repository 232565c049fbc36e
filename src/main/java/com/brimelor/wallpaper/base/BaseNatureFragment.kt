/*
 * Base fragment that inflates a subclass-supplied binding and creates the subclass's ViewModel
 * from its second type argument. It then runs data setup and listener setup once the view exists.
 * onCreateView fills binding, and onViewCreated then calls initViewData followed by
 * setupListeners, so both can use binding. Fragment-scoped and activity-scoped providers are each
 * built on first request and reused afterwards. A per-view lookup cache is emptied in
 * onDestroyView.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseNatureFragment<VB : ViewBinding,VM : ViewModel> : Fragment(),
    View.OnClickListener {
    private var fragmentViewModelProvider: ViewModelProvider? = null
    private var activityViewModelProvider: ViewModelProvider? = null
    // 通过子类声明的第二个泛型参数创建 ViewModel
    private val viewModelLazy = lazy {
        // Only works when the concrete class directly extends this class with concrete type
        // arguments; otherwise the cast throws.
        val type = javaClass.genericSuperclass!! as ParameterizedType
        val vmClass = type.actualTypeArguments[1]!! as Class<VM>
        // NewInstanceFactory needs VM to have a public no-argument constructor.
        ViewModelProvider(this,ViewModelProvider.NewInstanceFactory()).get(vmClass)
    }

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    val viewModel: VM by viewModelLazy
    private val viewCache = mutableMapOf<Int, View>()

    // 抽象方法：创建ViewBinding
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    // 抽象方法：初始化数据
    abstract fun initViewData()

    // 可选重写：设置监听器
    open fun setupListeners() {}

    // 可选重写：控制内容显示
    open fun shouldShowContent(): Boolean = true


    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }

    // 用于更方便地获取 ViewModel
    open fun <T : ViewModel> getFragmentViewModel(clazz: Class<T>): T {
        // On the first call the provider is created and cached, and later calls reuse it.
        return fragmentViewModelProvider?.get(clazz) ?: run {
            fragmentViewModelProvider = ViewModelProvider(this)
            fragmentViewModelProvider!!.get(clazz)
        }
    }
    open fun <T : ViewModel> getActivityViewModel(clazz: Class<T>): T {
        return activityViewModelProvider?.get(clazz) ?: run {
            // requireActivity throws if the fragment is not attached; these ViewModels are shared
            // with other fragments of the same activity.
            activityViewModelProvider = ViewModelProvider(requireActivity())
            activityViewModelProvider!!.get(clazz)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data is initialised before listeners are attached.
        initViewData()
        setupListeners()
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 释放视图引用，防止内存泄漏
        clearViewCache()
    }

    // 获取视图（带缓存，找不到时不缓存）
    open fun getCachedView(@IdRes id: Int): View? {
        // Misses are not stored, so a view added later can still be found; returns null before the
        // view exists or after it is destroyed.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    // 清除缓存（防内存泄漏）
    open fun clearViewCache() {
        viewCache.clear()
    }


}
