/*
 * Shows a list of VIP products and decides which one starts selected. submitProducts drops
 * subscription products for logged-in users, picks a default index through findDefaultIndex, and
 * passes the chosen product to a callback. splitByPayChannel sorts products into WeChat and Alipay
 * lists. onPayTypeChanged then swaps the shown data to one of those lists and tries to keep the
 * product with the same showGoodsId selected. Subclasses read selectedIndex when drawing rows.
 */
package com.brimelor.base.vip.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.vip.PayManager
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.wallpaper.base.enum_class.PayType
import unnamed.UserManager

abstract class BaseVipProductAdapter(layoutRes: Int) :
    BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutRes) {

    // 当前选中项索引
    var selectedIndex = 0
    // 当前选中项showGoodsId
    var selectedGoodsId = ""
    // 当前展示的商品
    val products: List<VipProductBean> get() = data
    /**
     * Filled only by splitByPayChannel, which appends without clearing, so each call adds to what
     * is already here.
     */
    private var wxProducts: MutableList<VipProductBean> = mutableListOf()
    private var aliProducts: MutableList<VipProductBean> = mutableListOf()

    /**
     * 查找特殊商品项的索引（连续包月或连续包年）
     * @return 包含特殊商品的索引，如果没有则返回-1
     */
    private fun findSpecialProductIndex(productList: ArrayList<VipProductBean>): Int {
        productList.forEachIndexed { index, item ->
            if (PayManager.isSubscriptionProduct(item)) {
                return index
            }
        }
        return -1
    }

    /**
     * 查找默认选中的索引
     * 1. 如果安装了支付宝，依次查找连续包月/连续包年的产品、支持支付宝的项、支持微信的项
     * 2. 否则只查找支持微信的项
     * 3. 都没有找到时选中第一项
     * @return 默认选中的索引位置
     */
    private fun findDefaultIndex(productList: ArrayList<VipProductBean>): Int {
        // Example with Alipay installed: for [WeChat-only, Alipay-only, subscription], the
        // subscription at index 2 wins. Without Alipay, the same list gives 0, the first WeChat
        // item. An empty list also yields 0, so callers must bounds-check.
        return if (PayManager.isAliPayInstalled()) {
            // 1. 首先查找连续包月/连续包年的产品
            val specialProductIndex = findSpecialProductIndex(productList)
            if (specialProductIndex != -1) {
                specialProductIndex
            } else {
                // 2. 查找支付宝渠道
                val aliIndex = findAliIndex(productList)
                if (aliIndex != -1) {
                    aliIndex
                } else {
                    // 3. 查找微信渠道
                    val wxIndex = findWxIndex(productList)
                    if (wxIndex != -1) {
                        wxIndex
                    } else {
                        0 // 兜底逻辑
                    }
                }
            }
        } else {
            // 未安装支付宝，只查找微信
            val wxIndex = findWxIndex(productList)
            if (wxIndex != -1) {
                wxIndex
            } else {
                0 // 兜底逻辑
            }
        }
    }

    /**
     * 查找支持微信支付的商品索引
     */
    private fun findWxIndex(productList: ArrayList<VipProductBean>): Int {
        return findIndexByPayType(productList, PayType.WX)
    }

    /**
     * 查找支持支付宝支付的商品索引
     */
    private fun findAliIndex(productList: ArrayList<VipProductBean>): Int {
        return findIndexByPayType(productList, PayType.ALI)
    }

    /**
     * 根据支付渠道查找商品索引
     * @param payType 支付类型枚举
     * @return 商品索引，未找到则返回-1
     */
    private fun findIndexByPayType(
        productList: ArrayList<VipProductBean>,
        payType: PayType
    ): Int {
        var index = -1
        // The inner loop does not stop at a match, but the break after it ends the scan, so the
        // first product offering the channel is returned. Products with a null payChannel are
        // skipped.
        for ((i, item) in productList.withIndex()) {
            item.payChannel?.forEach { channel ->
                if (channel.channelCode == payType.code) {
                    index = i
                }
            }
            if (index != -1) break
        }
        return index
    }

    /**
     * Expects splitByPayChannel to have run; otherwise both lists are empty and the adapter is
     * cleared. Pay types other than WX and ALI leave everything unchanged.
     */
    fun onPayTypeChanged(payType: PayType) {
        when (payType) {
            PayType.WX -> {
                if (wxProducts.size == 0) {
                    // Clearing the data leaves selectedIndex and selectedGoodsId as they were.
                    setNewData(null)
                    return
                }

                // Keeps the same product selected across channels when its showGoodsId exists in
                // this list. If it does not, the index falls back to 0 while selectedGoodsId keeps
                // its old value.
                if (!TextUtils.isEmpty(selectedGoodsId)) {
                    selectedIndex = wxProducts.indexOfFirst {
                        it.showGoodsId == selectedGoodsId
                    }.takeIf { it >= 0 } ?: 0
                } else {
                    selectedIndex = 0
                    selectedGoodsId = wxProducts[0].showGoodsId
                }
                setNewData(wxProducts)
            }

            PayType.ALI -> {
                if (aliProducts.size == 0) {
                    setNewData(null)
                    return
                }
                if (!TextUtils.isEmpty(selectedGoodsId)) {
                    selectedIndex = aliProducts.indexOfFirst {
                        it.showGoodsId == selectedGoodsId
                    }.takeIf { it >= 0 } ?: 0
                } else {
                    selectedIndex = 0
                    selectedGoodsId = aliProducts[0].showGoodsId
                }
                setNewData(aliProducts)
            }
            else -> {}
        }
    }

    /**
     * 提交商品列表并更新UI
     * @param productList 商品列表
     * @param dataListener 数据监听器
     */
    fun submitProducts(
        productList: ArrayList<VipProductBean>,
        dataListener: (VipProductBean) -> Unit
    ) {
        // Subscription products are filtered out only when a user is logged in.
        val finalList = if (UserManager.isLoggedIn()) {
            // 登录后过滤掉连续包月/年商品
            ArrayList(productList.filter { item ->
                !PayManager.isSubscriptionProduct(item)
            })
        } else {
            productList
        }

        // 更新当前选中的索引
        selectedIndex = findDefaultIndex(ArrayList(finalList))

        setNewData(finalList)
        // Guards the empty list, where findDefaultIndex still returns 0, so the listener fires
        // only when a product exists at the chosen index.
        if (selectedIndex >= 0 && selectedIndex < data.size) {
            dataListener.invoke(data[selectedIndex])
        }
    }

    /**
     * 将商品列表按支付渠道拆分为微信和支付宝两个列表
     * @param productList 原始商品列表
     */
    fun splitByPayChannel(productList: ArrayList<VipProductBean>) {
        // Codes 1 and 2 are compared directly. A product offering both ends up in both lists, and
        // products with a null payChannel are left out.
        productList.forEach { item ->
            item.payChannel?.let { channels ->
                // 根据支付渠道将商品添加到对应列表
                channels.forEach { channel ->
                    if (channel.channelCode == 1) {
                        wxProducts.add(item)
                    } else if (channel.channelCode == 2) {
                        aliProducts.add(item)
                    }
                }
            }
        }
    }

    /**
     * These reflect the split lists, not the shown data, so they mean something only after
     * splitByPayChannel.
     */
    fun hasAliProducts(): Boolean {
        return aliProducts.isNotEmpty()
    }

    fun hasWxProducts(): Boolean {
        return wxProducts.isNotEmpty()
    }
}
