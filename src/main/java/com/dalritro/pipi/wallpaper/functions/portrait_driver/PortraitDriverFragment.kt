/*
 * Loads the portrait-driver scene's categories through HeaderPresenter, which answers through the
 * HomeView callbacks. On success the no-network text hides, and the first category's template
 * list, a HomeItemFragment tagged with the PORTRAIT_DRIVER scene, fills flList. On failure that
 * text shows, and tapping it runs lazyInit again to retry. The close icon finishes the host
 * activity.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import unnamed.HeaderPresenter
import unnamed.HomeView
import unnamed.SceneStrings

/**
 * 照片会动：加载“照片会动”的模板分类，在页面里放第一个分类的模板列表（点模板进详情制作）；加载失败时点提示重试。
 */
class PortraitDriverFragment : BaseFragment(), HomeView {

    /**
     * Built lazily, so the presenter is first made on the first load, with this fragment as its
     * view.
     */
    private val presenter by lazy { HeaderPresenter(this) }

    override fun getLayoutId(): Int = R.layout.fragment_portrait_driver

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener { activity?.finish() }
        requireView().findViewById<TextView>(R.id.tvNoNet).setOnClickListener { lazyInit() }
    }

    override fun lazyInit() {
        super.lazyInit()
        presenter.loadCategories(SceneStrings.portraitDriver())
    }

    override fun showCategories(categoryList: ArrayList<CategoryBean>) {
        // If the fragment's view is already gone when the answer arrives, nothing is touched.
        val root = view ?: return
        root.findViewById<TextView>(R.id.tvNoNet).visibility = View.GONE
        // An empty list hides the no-network text but leaves flList as it was.
        val category = categoryList.firstOrNull() ?: return
        // commitAllowingStateLoss lets the replace go through even if the answer arrives after the
        // fragment's state was saved.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.flList,
                HomeItemFragment().withCategory(category).withScene(FunctionScene.PORTRAIT_DRIVER)
            )
            .commitAllowingStateLoss()
    }

    override fun showNoNetLayout(selectedIndex: Int) {
        view?.findViewById<TextView>(R.id.tvNoNet)?.visibility = View.VISIBLE
    }
}
