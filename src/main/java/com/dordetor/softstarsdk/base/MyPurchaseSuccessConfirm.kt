/*
 * Wraps a confirm callback so the instance itself is invocable.
 */
package com.dordetor.softstarsdk.base

// 購買成功對話框的確認點擊處理
internal class MyPurchaseSuccessConfirm(private val onConfirm: () -> Unit) {
    operator fun invoke() {
        onConfirm()
    }
}
