/*
 * Loads the user's order history through the repository and exposes it to the UI as Compose state.
 * getOrderInfo runs the request on the IO dispatcher and reads the reply as JSON. It then writes
 * two shared states. uiState starts as OrderProcessing and ends as OrderCompleted or OrderFailed.
 * orders is replaced only when a successful reply has at least one order. Every failure, whether
 * from the network or from parsing, ends in OrderFailed with a message for the user.
 */
package com.dordetor.softstarsdk.order

import android.accounts.NetworkErrorException
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.dordetor.softstarsdk.data.OrderData
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import org.json.JSONObject

class OrderInfoViewModel(private val repository: OrderInfoRepository) : ViewModel() {
    private val TAG = "OrderInfoViewModel"
    /**
     * The UI switches on these three cases, and OrderFailed carries the text to show.
     */
    sealed class OrderInfoUiState {
        data object OrderProcessing : OrderInfoUiState()
        data object OrderCompleted : OrderInfoUiState()
        data class OrderFailed(val message: String) : OrderInfoUiState()
    }

    private val _uiState: MutableState<OrderInfoUiState> = mutableStateOf<OrderInfoUiState>(OrderInfoUiState.OrderProcessing)
    val uiState: State<OrderInfoUiState> = _uiState

    /**
     * This is never cleared on failure, so a failed refresh keeps the previously loaded list.
     */
    private val _orders: MutableState<List<OrderData>> = mutableStateOf<List<OrderData>>(emptyList())
    val orders: State<List<OrderData>> = _orders

    /**
     * Must be called from a coroutine. The state writes run on the caller's dispatcher after the
     * IO block returns, and uiState is not set back to OrderProcessing when a new call starts.
     */
    suspend fun getOrderInfo() {
        // 執行IO線程，等待拿取資料
        val result = runCatching {
            // runCatching catches every Throwable, including cancellation exceptions, which is how
            // TimeoutCancellationException can reach onFailure below.
            withContext(Dispatchers.IO) {
                repository.fetchOrderList().await()
            }
        }.mapCatching { orderInfoResponse ->
            val responseString = orderInfoResponse.string() // 將 ResponseBody 讀取為 String
            // Any "auth" value other than "0" counts as success. JSON errors here and below are
            // caught by mapCatching, so they become OrderFailed through onFailure.
            val auth = JSONObject(responseString).getString("auth")
            // For example, {"auth":"0","desc":"..."} takes this branch and shows desc as the
            // message. Here desc must be a string, while on success it must be an array.
            if (auth == "0"){ //Failed
                val message = JSONObject(responseString).getString("desc")
                _uiState.value = OrderInfoUiState.OrderFailed(message)
            }
            else{ // Successful
                // For example, a desc array holding one object with OrderID, PayDate, Point and
                // ServerName yields one OrderData, with all four fields read as strings.
                val resultData = JSONObject(responseString).getJSONArray("desc")
                if (resultData.length() == 0){ // 沒有購買紀錄不須更新
                    val message = "沒有購買紀錄。"
                    _uiState.value = OrderInfoUiState.OrderFailed(message)
                }
                else{ // 有購買紀錄，須更新
                    // 從JSON獲取所有資料並轉為列表
                    val orderList = mutableListOf<OrderData>()
                    for (i in 0 until resultData.length()) {
                        val orderObject = resultData.getJSONObject(i)
                        // A missing key in any entry fails the whole list.
                        val orderID = orderObject.getString("OrderID")
                        val payDate = orderObject.getString("PayDate")
                        val point = orderObject.getString("Point")
                        val serverName = orderObject.getString("ServerName")

                        // 將每個訂單資料加到列表中
                        orderList.add(OrderData(orderID, payDate, point, serverName))
                    }
                    // 將結果列表賦值給狀態
                    _orders.value = orderList
                    // orders is written first, so it already holds the new list when uiState
                    // becomes OrderCompleted.
                    _uiState.value = OrderInfoUiState.OrderCompleted
                }
            }
        }
        // Runs for a failed request and for a reply that could not be read.
        result.onFailure { throwable ->
            if (throwable is TimeoutException || throwable is TimeoutCancellationException) {
                // Timeout response to user
                val message = "連線逾時，請稍候再嘗試，或聯繫客服回報。"
                _uiState.value = OrderInfoUiState.OrderFailed(message)
            }
            else if (throwable is NetworkErrorException) {
                // "No network connection"
                val message = "請檢查網路連線，待連線穩定後再嘗試，或聯繫客服回報。"
                _uiState.value = OrderInfoUiState.OrderFailed(message)
            }
            else if (throwable is UnknownHostException) {
                // Failed to connect to the server
                val message = "伺服器錯誤，請稍候再嘗試，或聯繫客服回報。"
                _uiState.value = OrderInfoUiState.OrderFailed(message)
            }
            else{
                // Any other exception, including a JSON error such as a missing auth key, lands
                // here with its own message appended.
                _uiState.value = OrderInfoUiState.OrderFailed("發生未知錯誤，請稍後再試。錯誤:${throwable.message}")
            }
        }
    }
}
