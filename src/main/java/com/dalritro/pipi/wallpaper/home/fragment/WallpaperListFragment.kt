/*
 * Fragment that only supplies its layout resource to BaseFragment.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R

class WallpaperListFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_wallpaper_list

}
