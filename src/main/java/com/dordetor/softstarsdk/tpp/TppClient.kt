package com.dordetor.softstarsdk.tpp

import android.app.Activity

interface TppClient {
    /**
     * 购买 TPP 产品
     * @param activity 当前上下文对象
     * @param productId 要购买的产品 ID
     */
    fun buyMyCard(activity:Activity,productId: String)

    /**
     * 购买 TPP 客制化产品
     * @param activity 当前上下文对象
     * @param productId 要购买的产品 ID
     * @param vendOderId 代理订单id
     */
    fun buyMyCard(activity:Activity,productId: String, vendOderId: String)
}
