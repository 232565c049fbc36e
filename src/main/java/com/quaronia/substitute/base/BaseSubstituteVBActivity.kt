package com.quaronia.substitute.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Base of the substitute screens: the binding is inflated from the first type argument (its static
 * inflate(LayoutInflater)), the view model comes from the second; the subclass wires its views in initView.
 */
abstract class BaseSubstituteVBActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    private val typeArguments get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments

    @Suppress("UNCHECKED_CAST")
    val binding: VB by lazy {
        (typeArguments[0] as Class<VB>).getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }

    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy { ViewModelProvider(this).get(typeArguments[1] as Class<VM>) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView(savedInstanceState)
    }

    abstract fun initView(savedInstanceState: Bundle?)
}
