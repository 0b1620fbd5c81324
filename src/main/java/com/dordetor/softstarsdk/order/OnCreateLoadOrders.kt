/*
 * Starts the order fetch by suspending on the activity's view model, so it must be called from a
 * coroutine.
 */
package com.dordetor.softstarsdk.order

/**
 * 啟動拉取訂單（檔案頂層掛起函式）
 */
internal suspend fun loadOrderInfoOnCreate(activity: OrderInfoActivity) {
    activity.viewModel.getOrderInfo()
}
