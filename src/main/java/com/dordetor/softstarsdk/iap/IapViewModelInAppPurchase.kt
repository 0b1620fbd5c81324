/*
 * Runs one purchase attempt. It requests an order from the repository and parses the JSON reply.
 * An auth value of "0" is reported as a failure to both the UI state and the SDK callback.
 * Otherwise it stores the order ID, checks for an existing purchase and, if there is none, opens
 * the Google purchase flow. Timeout, network and other failures become OrderFailed messages, while
 * cancellation is rethrown.
 */
package com.dordetor.softstarsdk.iap

import android.accounts.NetworkErrorException
import com.google.gson.Gson
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.data.OderData
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import org.json.JSONObject

/**
 * Holds the inputs for one purchase attempt and writes its results straight into the view model's
 * uiState.
 */
internal class IapViewModelInAppPurchase(
    private val viewModel: IapViewModel,
    private val productId: String,
    private val vendOderId: String?,
    private val activity: IapActivity) {

    /**
     * 商品購買
     */
    suspend fun inAppPurchase(){
        // 取得訂單編號的請求失敗或回應無法解析時轉成錯誤狀態；取消則照常傳遞
        runCatching {
            // Suspends until the order request completes, then reads the response body as text.
            viewModel.repository.requestOrderId(productId, vendOderId).await()
                .string()
        }.mapCatching { orderIdResult ->
            val jsonObject = JSONObject(orderIdResult)
            // If "auth" or "desc" is missing, getString throws a JSONException. mapCatching turns
            // that into a failure, which the else branch below reports as an unknown error.
            if (jsonObject.getString("auth") == "0") {
                viewModel.uiState.value = IapViewModel.IapUiState.OrderFailed(jsonObject.getString("desc"))
                // If no callback is registered, only the UI state records the failure.
                SdkManager.callback?.onPurchaseFailure(jsonObject.getString("desc"))
            } else {
                viewModel.uiState.value = IapViewModel.IapUiState.OrderProcessing
                // Parses the same text a second time with Gson. On this branch "desc" is read as
                // an object holding facPayID and orderID, not as the string used on the auth "0"
                // branch.
                val order : OderData = Gson().fromJson(orderIdResult, OderData::class.java)
                val payId = order.desc.facPayID
                val orderId = order.desc.orderID
                StorageUtils.storeString("OrderID", orderId)
                // When this returns true, neither the billing flow nor the EnterPurchase event
                // runs.
                val restoreState = viewModel.repository.queryPurchase(payId)
                if (!restoreState) {
                    viewModel.repository.googlePurchase(payId, activity)
                    SdkManager.logEvent("EnterPurchase",  mapOf("EnterPurchase" to "EnterPurchase"))
                }
            }
        }.onFailure { e ->
            when (e) {
                is TimeoutException, is TimeoutCancellationException -> {
                    // TimeoutCancellationException is a subclass of CancellationException. It must
                    // be matched before the rethrow branch, or a timeout would propagate instead
                    // of showing this message.
                    viewModel.uiState.value = IapViewModel.IapUiState.OrderFailed("連線逾時，請稍候再嘗試，或聯繫客服回報。")
                }
                is CancellationException -> throw e
                is NetworkErrorException -> {
                    viewModel.uiState.value = IapViewModel.IapUiState.OrderFailed("請檢查網路連線，待連線穩定後再嘗試，或聯繫客服回報。")
                }
                is UnknownHostException -> {
                    // Uses the same text as the catch-all branch. A null exception message is
                    // inserted as the word "null".
                    viewModel.uiState.value = IapViewModel.IapUiState.OrderFailed("發生未知錯誤，請稍後再試。錯誤:${e.message}")
                }
                else -> {
                    // 未知例外狀況
                    viewModel.uiState.value = IapViewModel.IapUiState.OrderFailed("發生未知錯誤，請稍後再試。錯誤:${e.message}")
                }
            }
        }

    }
}
