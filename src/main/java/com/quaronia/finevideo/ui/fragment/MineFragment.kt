package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.os.Bundle
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentMineBinding
import com.quaronia.finevideo.module.mine.MineActivity
import com.quaronia.finevideo.vm.MineFragmentVM

/** The "mine" bottom tab: the signed-in user's id (kept and refreshed by [MineFragmentVM]) and the way to the mine page. */
class MineFragment : BaseVBFragment<FragmentMineBinding, MineFragmentVM>() {

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.getLoginData().observe(this) { user -> binding.tvUserId.text = user?.userId.orEmpty() }
        binding.tvOpenMine.setOnClickListener { startActivity(Intent(requireContext(), MineActivity::class.java)) }
        viewModel.loadCachedUser()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        viewModel.refreshIfExpired()
    }

    companion object {
        fun newInstance() = MineFragment()
    }
}
