/*
 * Runs a customer-service screen. It submits a report, loads the list of earlier reports and loads
 * one report's message thread, all through the repository. Each reply is decoded from JSON, where
 * an "auth" value of "0" means failure and "desc" holds the message. Every outcome is written to
 * uiState, which the screen reads to choose between the form, the record list, a record's details,
 * a busy state and a message. sendPost and getRecordList suspend in the caller's coroutine, while
 * getRecordContent launches its own in viewModelScope. All three map timeouts, network errors and
 * host errors to the same texts and rethrow cancellation.
 */
package com.dordetor.softstarsdk.customer

import android.accounts.NetworkErrorException
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordetor.softstarsdk.data.RecordListData
import com.dordetor.softstarsdk.data.ReportContentListData
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Each field is a Compose MutableState. The private setter keeps the holder itself from being
 * replaced, so observers stay attached, but its value can still be written from outside.
 */
class CustomerServiceViewModel(val repository: CustomerServiceRepository) : ViewModel() {
    private val tag = "CustomerServiceViewModel"
    /**
     * The screen starts on the report form.
     */
    var uiState = mutableStateOf<CustomerServiceUiState>(CustomerServiceUiState.CustomerServiceReport)
        private set

    var recordList = mutableStateOf<List<RecordListData>>(emptyList())
        private set
    var subject = mutableStateOf("")
        private set
    var description = mutableStateOf("")
        private set
    var sortName = mutableStateOf("")
        private set
    var contentList = mutableStateOf<List<ReportContentListData>>(emptyList())
        private set
    var rePass = mutableStateOf(false)
        private set
    var imageUrl = mutableStateOf("")
        private set
    /**
     * 0L means no record is selected. sendPost compares against this value before a new
     * submission.
     */
    var contentId = mutableStateOf(0L)
        private set
    var flag = mutableStateOf("")
        private set
    var createDate = mutableStateOf("")
        private set

    // 回報表單的欄位：imageUrl 顯示所選檔案名稱，description 為標題，sortName 為問題描述
    val uploadFileNames get() = imageUrl
    val subjectView get() = description
    val contentView get() = sortName
    /**
     * The title box writes into description and the text box into sortName. sendPost clears both
     * after an accepted report.
     */
    fun onSubjectChange(text: String) { description.value = text }
    fun onContentChange(text: String) { sortName.value = text }

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    val maxUploadBytes = 5 * 1024 * 1024

    /**
     * Reports its result only through uiState and returns nothing. The body is read once as a
     * string, because a response body can only be consumed once.
     */
    suspend fun sendPost(snid: String, sortName: String, subject: String, content: String) {
        // Clears the details left by an earlier getRecordContent, so a new submission does not
        // start with an old record's id, date or flag. The upload names in imageUrl go with the
        // images once the report is accepted.
        if (contentId.value != 0L || createDate.value != "" || imageUrl.value != "") {
            contentId.value = 0
            createDate.value = ""
            flag.value = ""
        }
        // The also block parses the reply and requires "auth" and "desc" as strings. A reply that
        // is not JSON, or that lacks either field, throws inside the try and ends up in the
        // unknown-error branch with the JSON exception's message.
        val feedback = try {
            repository.submitFeedback(snid, sortName, subject, content).await().string()
                .also { JSONObject(it).run { getString("auth"); getString("desc") } }
        } catch (e: Throwable) {
            // TimeoutCancellationException (from withTimeout) gets the same message as
            // TimeoutException. A cancelled caller stays cancelled. Any other error, a reply that
            // is not JSON or lacks auth or desc included, shows its own message text.
            if (e is TimeoutException || e is TimeoutCancellationException) {
                uiState.value =
                    CustomerServiceUiState.CustomerServiceFailed("連線逾時，請確保網路連線穩定後再試。")
            } else if (e is CancellationException) {
                throw e
            } else if (e is NetworkErrorException) {
                uiState.value =
                    CustomerServiceUiState.CustomerServiceFailed("網路錯誤，請檢查您的網路連線並重試。")
            } else if (e is UnknownHostException) {
                uiState.value =
                    CustomerServiceUiState.CustomerServiceFailed("伺服器或網路發生錯誤，請稍後重試。")
            } else {
                uiState.value =
                    CustomerServiceUiState.CustomerServiceFailed("發生未知錯誤，請稍後再試。錯誤:${e.message}")
            }
            return
        }
        val responseBodyString = feedback // 先讀取一次，存入本地變數
        // When "auth" is "0", "desc" holds the server's message and the form keeps its fields
        // and images for another try. Any other value is taken as success.
        if ((JSONObject(responseBodyString).getString("auth")) == "0") {
            val desc = JSONObject(responseBodyString).getString("desc")
            uiState.value = CustomerServiceUiState.CustomerServiceFailed(desc)
        } else {
            //sendPost 完在清空列表
            repository.images.clear()
            imageUrl.value = ""
            this.description.value = ""
            this.sortName.value = ""
            // A success notice also travels in the Failed state, since that is the state that
            // carries display text.
            uiState.value = CustomerServiceUiState.CustomerServiceFailed(
                "您的問題已提報客服，請耐心等候。"
            )
            // Read in the try above, which fails a reply without "desc"
            JSONObject(responseBodyString).getString("desc")
            // This runs in viewModelScope, not the caller's scope, so the switch to the record
            // list 3000 ms later still happens if the caller's scope ends. It does not reload
            // recordList, so the list shows whatever it last held.
            viewModelScope.launch {
                delay(3000)
                uiState.value = CustomerServiceUiState.CustomerServiceRecord
            }
        }
    }

    /**
     * On success, "desc" is an array of records. The check in the try therefore uses get("desc"),
     * which accepts either the array or a failure string.
     */
    suspend fun getRecordList() {
        val feedbackrecord = try {
            repository.fetchRecordList().await().string()
                .also { JSONObject(it).run { getString("auth"); get("desc") } }
        } catch (e: Throwable) {
            if (e is TimeoutException || e is TimeoutCancellationException) {
                uiState.value =
                    CustomerServiceUiState.CustomerServiceFailed("連線逾時，請確保網路連線穩定後再試。")
            } else if (e is CancellationException) {
                throw e
            } else if (e is NetworkErrorException) {
                uiState.value =
                    CustomerServiceUiState.CustomerServiceFailed("網路錯誤，請檢查您的網路連線並重試。")
            } else if (e is UnknownHostException) {
                uiState.value =
                    CustomerServiceUiState.CustomerServiceFailed("伺服器或網路發生錯誤，請稍後重試。")
            } else {
                uiState.value =
                    CustomerServiceUiState.CustomerServiceFailed("發生未知錯誤，請稍後再試。錯誤:${e.message}")
            }
            return
        }
        val responseBodyString = feedbackrecord // 先讀取一次，存入本地變數
        if ((JSONObject(responseBodyString).getString("auth")) == "0") {
            val desc = JSONObject(responseBodyString).getString("desc")
            uiState.value = CustomerServiceUiState.CustomerServiceFailed(desc)
        } else {
            // This is outside the try, so a reply with a non-"0" auth and a non-array desc throws
            // a JSONException to the caller instead of setting uiState.
            val test = JSONObject(responseBodyString).getJSONArray("desc")
            val length = test.length()
            // An empty array shows a message instead of the list, and recordList keeps its earlier
            // contents.
            if (length == 0) {
                uiState.value =
                    CustomerServiceUiState.CustomerServiceFailed("No record information !")
            } else {
                val records = mutableListOf<RecordListData>()
                for (i in 0 until length) {
                    val item = test.getJSONObject(i)
                    // Every record must have all six keys. A missing key or a non-numeric nid
                    // throws out of the method, and nothing is assigned to recordList.
                    val nid = item.getLong("nid")
                    val sort = item.getString("Sort")
                    val sortName = item.getString("SortName")
                    val subject = item.getString("Subject")
                    val status = item.getString("Status")
                    val createdDate = item.getString("CreateDate")
                    records.add(
                        RecordListData(
                            nid,
                            sort,
                            sortName,
                            subject,
                            status,
                            createdDate
                        )
                    )
                }
                // The list is replaced as a whole before the state change, so the record screen
                // draws the new rows.
                recordList.value = records
                uiState.value = CustomerServiceUiState.CustomerServiceRecord
            }
        }

    }

    /**
     * Not suspend. It launches its own coroutine, so the screen can call it directly from a click.
     * contentId is set before the request and keeps the id even if loading fails.
     */
    fun getRecordContent(recordContent: Long) {
        viewModelScope.launch {
            contentId.value = recordContent
            uiState.value = CustomerServiceUiState.CustomerServiceProcessing
            val responseBody = try {
                repository.fetchRecordContent(recordContent).await().string()
                    .also { JSONObject(it).run { getString("auth"); get("desc") } }
            } catch (e: Throwable) {
                if (e is TimeoutException || e is TimeoutCancellationException) {
                    uiState.value =
                        CustomerServiceUiState.CustomerServiceFailed("連線逾時，請確保網路連線穩定後再試。")
                } else if (e is CancellationException) {
                    throw e
                } else if (e is NetworkErrorException) {
                    uiState.value =
                        CustomerServiceUiState.CustomerServiceFailed("網路錯誤，請檢查您的網路連線並重試。")
                } else if (e is UnknownHostException) {
                    uiState.value =
                        CustomerServiceUiState.CustomerServiceFailed("伺服器或網路發生錯誤，請稍後重試。")
                } else {
                    uiState.value =
                        CustomerServiceUiState.CustomerServiceFailed("發生未知錯誤，請稍後再試。錯誤:${e.message}")
                }
                // Leaves only this coroutine. uiState keeps the error message set above.
                return@launch
            }

            // 等於 0 就是有錯誤
            if ((JSONObject(responseBody).getString("auth")) == "0") {
                val desc = JSONObject(responseBody).getString("desc")
                uiState.value = CustomerServiceUiState.CustomerServiceFailed(desc)
            } else {
                val test = JSONObject(responseBody).getJSONArray("desc")
                // "re_pass" must be present. toBoolean yields true only for "true" in any letter
                // case; any other text gives false.
                rePass.value = JSONObject(responseBody).getString("re_pass").toBoolean()

                val contentRecords = mutableListOf<ReportContentListData>()
                for (i in 0 until test.length()) {
                    val testChild = test.getJSONObject(i)

                    // Sort, SortName and Subject are optional and become null when absent. Flag,
                    // Content, CreateDate and ImgUrl are required, and a missing one throws
                    // JSONException inside the launched coroutine.
                    val sort = if (testChild.has("Sort")) testChild.getString("Sort") else null
                    val sortName =
                        if (testChild.has("SortName")) testChild.getString("SortName") else null
                    val subject =
                        if (testChild.has("Subject")) testChild.getString("Subject") else null
                    // This stays local to the entry. The flag field of the ViewModel is not
                    // updated here.
                    val newFlag = testChild.getString("Flag")
                    val content = testChild.getString("Content")
                    val createDate = testChild.getString("CreateDate")
                    val imgUrl = testChild.getJSONArray("ImgUrl")
                    val imgUrlList = mutableListOf<String>()
                    for (j in 0 until imgUrl.length()) {
                        imgUrlList.add(imgUrl.getString(j))
                    }
                    contentRecords.add(
                        ReportContentListData(
                            newFlag,
                            content,
                            createDate,
                            sort,
                            sortName,
                            subject,
                            imgUrlList
                        )
                    )
                }
                // The thread is replaced as a whole and then shown, with one entry per element of
                // "desc" and image URLs in reply order.
                contentList.value = contentRecords
                uiState.value = CustomerServiceUiState.CustomerServiceDetails
            }
        }
    }


    /**
     * The screen states held in uiState. Failed carries display text for errors as well as for the
     * success notice; the others carry no data and read their content from the fields above.
     */
    sealed class CustomerServiceUiState {
        data object CustomerServiceReport : CustomerServiceUiState()
        data class CustomerServiceFailed(val message: String) : CustomerServiceUiState()
        data object CustomerServiceRecord : CustomerServiceUiState()
        data object CustomerServiceDetails : CustomerServiceUiState()
        data object CustomerServiceProcessing : CustomerServiceUiState()
    }
}
