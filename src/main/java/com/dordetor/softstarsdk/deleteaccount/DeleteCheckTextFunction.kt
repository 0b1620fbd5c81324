/*
 * Wraps the ViewModel's setter so that text input can be passed as a (String) -> Unit callback.
 */
package com.dordetor.softstarsdk.deleteaccount

// 自訂 (String) -> Unit 型別的函數類別
/**
 * 更新確認文字
 */
class DeleteCheckTextFunction(private val viewModel : DeleteAccountViewModel) : (String) -> Unit {
    override fun invoke(inputText: String) {
        viewModel.setDeleteCheckText(inputText)
    }
}
