/*
 * Shows a set of filter entries, and each click opens the style-transfer preview with its matching
 * enum value, with ORIGIN for the unfiltered option. The fragment keeps no state of its own, and
 * its ViewModel type parameter is the plain base class.
 */
package com.zenriza.show.nature.page

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.zenriza.show.databinding.QtxxFragmentFilterBinding
import com.zenriza.show.nature.bean.QTXXStyleTransValueEnum

class QTXXFilterFragment : BaseNatureFragment<QtxxFragmentFilterBinding, ViewModel>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QtxxFragmentFilterBinding {
        return QtxxFragmentFilterBinding.inflate(inflater, container, false)
    }

    /**
     * Each handler calls requireContext() at click time, not at setup, so it uses the context the
     * fragment is attached to when the tap happens.
     */
    override fun initViewData() {
        binding.originFilter.setOnClickListener {
            QTXXStyleTransPreviewActivity.start(
                requireContext(),
                QTXXStyleTransValueEnum.ORIGIN
            )
        }
        binding.warmFilter.setOnClickListener {
            QTXXStyleTransPreviewActivity.start(
                requireContext(),
                QTXXStyleTransValueEnum.CLASSIFY_WARM
            )
        }
        binding.pencilFilter.setOnClickListener {
            QTXXStyleTransPreviewActivity.start(
                requireContext(),
                QTXXStyleTransValueEnum.CLASSIFY_PENCIL
            )
        }
        binding.mononokeFilter.setOnClickListener {
            QTXXStyleTransPreviewActivity.start(
                requireContext(),
                QTXXStyleTransValueEnum.CLASSIFY_MONONOKE
            )
        }
        binding.lavenderFilter.setOnClickListener {
            QTXXStyleTransPreviewActivity.start(
                requireContext(),
                QTXXStyleTransValueEnum.CLASSIFY_LAVENDER
            )
        }
    }

    /**
     * Left empty, because every click handler is wired in initViewData.
     */
    override fun setupListeners() {
    }

}
