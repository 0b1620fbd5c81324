package com.dordetor.softstarsdk.customer

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.dordetor.softstarsdk.R
import com.dordetor.softstarsdk.base.BaseLayout
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.data.ByteArrayWrapper
import com.dordetor.softstarsdk.data.RecordListData
import com.dordetor.softstarsdk.data.ReportContentListData
import java.io.ByteArrayOutputStream

//客服上傳與回報的activity
class CustomerServiceActivity : AppCompatActivity() {
    lateinit var customerServiceViewModel: CustomerServiceViewModel
    /**
     * The picker callback stores files in the view model's repository, not in this field.
     */
    lateinit var repository: CustomerServiceRepository
    private val TAG = "CustomerServiceActivity"

    /**
     * Allows at most four items per pick. When the picker is closed without a selection the list
     * is empty and nothing changes, so earlier picks and their names stay as they were.
     */
    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxItems = 4)) { uris: List<Uri> ->
        // Callback is invoked after the user selects media items or closes the photo picker.
        if (uris.isNotEmpty()) {
            uris.toString()
            val model = customerServiceViewModel

            // 計算所選檔案的總大小，無法取得大小資訊時視為不通過
            var totalSize = 0L
            var sizeReadable = true
            for (uri in uris) {
                // A null cursor yields -1L. That item still counts as readable but adds nothing to
                // the total, so its real size never reaches the limit check.
                val cursor = contentResolver.query(uri, null, null, null, null)
                val fileSize = if (cursor != null) {
                    cursor.use {
                        // An item whose query returns no row, or has no "_size" column, yields
                        // null. That rejects the whole selection instead of counting the item as
                        // zero.
                        if (it.moveToFirst()) {
                            val columnIndex = it.getColumnIndex("_size")
                            if (columnIndex != -1) it.getLong(columnIndex) else null
                        } else {
                            null
                        }
                    }
                } else {
                    -1L
                }
                if (fileSize == null) {
                    sizeReadable = false
                    break
                }
                if (fileSize != -1L) {
                    totalSize += fileSize
                }
            }

            // Example: three 1,500,000-byte images total 4,500,000 and pass any limit at or above
            // that. If one of them reports no size, the pick is rejected whatever the other sizes
            // are.
            if (sizeReadable && totalSize <= model.maxFileSize) {
                val uploadModel = customerServiceViewModel
                // 顯示所選檔案名稱
                val fileNames = uris.map { uri -> uploadModel.repository.getFileName(this, uri) }
                // Names are joined one per line and listed in picker order. This includes items
                // whose bytes later fail to read.
                uploadModel.uploadFileNames.value = fileNames.joinToString("\n")

                // 讀取每個檔案的內容並暫存
                val uploadRepository = uploadModel.repository
                // Each file is read fully into memory in 4096-byte chunks and appended to the
                // repository's images. This path adds without clearing, so entries from an earlier
                // pick remain. They are removed only by the rejection branch or when the details
                // screen composes.
                for (uri in uris) {
                    val fileName = uploadRepository.getFileName(this, uri)
                    try {
                        // A null stream skips the item silently. Any exception while reading also
                        // skips only that item; the loop continues with the rest.
                        contentResolver.openInputStream(uri)?.use { stream ->
                            val output = ByteArrayOutputStream()
                            val buffer = ByteArray(4096)
                            while (true) {
                                val read = stream.read(buffer)
                                if (read == -1) break
                                output.write(buffer, 0, read)
                            }
                            uploadRepository.images.add(ByteArrayWrapper(fileName, output.toByteArray()))
                        }
                    } catch (e: Exception) {
                        // 無法讀取的檔案略過
                    }
                }
            } else {
                // The rejection path clears both the stored bytes and the shown names, so a
                // rejected pick also discards files accepted before it.
                Toast.makeText(this, "選擇檔案大小總共勿超過5MB，麻煩請重新選擇或分次回報，謝謝。", Toast.LENGTH_SHORT).show()
                customerServiceViewModel.repository.images.clear()
                customerServiceViewModel.uploadFileNames.value = ""
            }
        }
    }

    @Composable
    fun CustomerServiceLoadingScreen() {
        // The button visibility flags start as true and are not changed in this screen.
        val btnRightShow = remember { mutableStateOf(true) }
        val btnLeftShow = remember { mutableStateOf(true) }
        val leftBtnProps = loadingLeftProps(this)
        val rightBtnProps = loadingRightProps(this)
        val leftBtn = CustomButtonProps(leftBtnProps, btnLeftShow.value)
        val rightBtn = CustomButtonProps(rightBtnProps, btnRightShow.value)

        val context = LocalContext.current

        BaseLayout(
            headerSec = { loadingHeader(context) },
            footerSec = { loadingFooter() },
            mainSec = { loadingBody(context) }
        )
    }

    @Composable
    fun CustomerServiceDetailsScreen(
    ) {
        //BackHandler
        BackHandler(true) { detailsBack() }

        val contentList = customerServiceViewModel.contentList
        val reportState = customerServiceViewModel.reportState
        val replyContent = remember { mutableStateOf("") }
        // This state is written during composition, so every recomposition of this screen empties
        // the pending upload names and bytes.
        customerServiceViewModel.uploadFileNames.value = ""
        customerServiceViewModel.repository.images.clear()

        // These values are read once per composition and passed down as plain values. Children see
        // a new value only after this screen recomposes.
        val reportId = customerServiceViewModel.reportId.value
        val sortName = customerServiceViewModel.sortName.value
        val subject = customerServiceViewModel.subject.value

        // Context
        val context = this

        val coroutineScope = rememberCoroutineScope()

        val btnLeftShow = remember { mutableStateOf(true) }
        // 提前提取所有共享邏輯
        val leftBtnProps = detailsLeftProps(context)
        val leftBtn = CustomButtonProps(leftBtnProps, btnLeftShow.value)
        val btnRightShow = remember { mutableStateOf(true) }
        val rightBtnProps = detailsRightProps(context)
        val rightBtn = CustomButtonProps(rightBtnProps, btnRightShow.value)
        val dropdownExpanded = remember { mutableStateOf(false) }

        // LazyListState(管理滾動位置)
        val listState = rememberLazyListState()

        val listScope = rememberCoroutineScope()

        BaseLayout(
            headerSec = {
                detailsHeader(
                    leftBtn,
                    rightBtn,
                    listState,
                    contentList,
                    reportState,
                    context,
                    dropdownExpanded,
                    listScope,
                    replyContent,
                    coroutineScope,
                    reportId,
                    sortName,
                    subject
                )
            },
            footerSec = {
                detailsFooter(
                    leftBtn,
                    rightBtn,
                    listState,
                    contentList,
                    reportState,
                    context,
                    dropdownExpanded,
                    listScope,
                    replyContent,
                    coroutineScope,
                    reportId,
                    sortName,
                    subject
                )
            },
            mainSec = {
                detailsBody(
                    reportId = reportId,
                    contentList = contentList,
                    reportState = reportState,
                    replyContent = replyContent,
                    context = context,
                    sortName = sortName,
                    subject = subject,
                    coroutineScope = coroutineScope,
                )
            }
        )
    }


    // 輸出狀態選單(onClick: (RecordListData) -> Unit)
    @Composable
    fun ListItem(
        item: RecordListData, onItemClick: (RecordListData) -> Unit
    ) {
        Row(modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .background(Color.Transparent, RoundedCornerShape(6.dp))
            .clickable { //ListItem點擊事件
                onItemClick(item)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            Text(
                text = item.createDate,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 10.dp),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
            Text(
                text = item.sortName,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 10.dp),
                fontSize = 12.sp, // 設置字體大小
                textAlign = TextAlign.Center
            )
            Text(
                text = item.subject,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 10.dp),
                fontSize = 12.sp, // 設置字體大小
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Status codes map "0" to awaiting reply (red), "1" to closed (black) and "2" to
            // replied (green). Any other value, including an empty string, shows the unknown label
            // in gray.
            val (statusText, statusColor) = when (item.status) {
                "0" -> Pair("待回覆", Color.Red)
                "1" -> Pair("已結案", Color.Black)
                "2" -> Pair("已回覆", Color.Green)
                else -> Pair("未知狀態", Color.Gray)
            }

            Text(
                text = statusText,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 10.dp),
                color = statusColor,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun PlayerQuestionItem(
        item: ReportContentListData,
    ) {
        // Landscape puts category and subject on one row, with a 40dp gap before the subject
        // label. Portrait gives each its own row. The rest of the item is the same in both
        // layouts.
        val configuration = LocalConfiguration.current
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (isLandscape) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .background(Color(0xFFEEEEEE), RoundedCornerShape(6.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row {
                    Text(
                        "回報日期",
                        modifier = Modifier.padding(1.dp, 2.dp),
                        color = Color(0xFF00ABD8),
                    )
                    Text(
                        item.createDate, modifier = Modifier.padding(1.dp, 2.dp),
                    )
                }
                Row {
                    Text(
                        "問題分類",
                        modifier = Modifier.padding(1.dp, 2.dp),
                        color = Color(0xFF00ABD8),
                    )
                    Text(
                        item.sortName.toString(), modifier = Modifier.padding(1.dp, 2.dp),
                    )

                    Text(
                        "回報主旨",
                        modifier = Modifier.padding(
                            start = 40.dp,
                            top = 2.dp,
                            end = 1.dp,
                            bottom = 2.dp
                        ),
                        color = Color(0xFF00ABD8),
                    )
                    Text(item.subject.toString(), modifier = Modifier.padding(1.dp, 2.dp))
                }

                Text(
                    "問題描述",
                    modifier = Modifier.padding(1.dp, 2.dp),
                    color = Color(0xFF00ABD8),
                )
                Text(item.content, modifier = Modifier.padding(1.dp, 2.dp))

                // One 150dp-high image is shown per URL, in list order. An empty list shows no
                // images.
                item.imgUrl.forEach { url ->
                    GlideImage(
                        model = url,
                        contentDescription = "Question Image",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                            .padding(1.dp, 2.dp)
                    )
                }
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .background(Color(0xFFEEEEEE), RoundedCornerShape(6.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row {
                    Text(
                        "回報日期", modifier = Modifier.padding(1.dp, 2.dp),
                        color = Color(0xFF00ABD8),
                    )
                    Text(
                        item.createDate, modifier = Modifier.padding(2.dp, 2.dp),
                    )
                }
                Row {
                    Text(
                        "問題分類", modifier = Modifier.padding(1.dp, 2.dp),
                        color = Color(0xFF00ABD8),
                    )
                    Text(
                        item.sortName.toString(), modifier = Modifier.padding(1.dp, 2.dp),
                    )
                }
                Row {
                    Text(
                        "回報主旨", modifier = Modifier.padding(1.dp, 2.dp),
                        color = Color(0xFF00ABD8),
                    )
                    Text(item.subject.toString(), modifier = Modifier.padding(1.dp, 2.dp))
                }
                Text(
                    "問題描述", modifier = Modifier.padding(1.dp, 2.dp),
                    color = Color(0xFF00ABD8),
                )
                Text(item.content, modifier = Modifier.padding(1.dp, 2.dp))

                item.imgUrl.forEach { url ->
                    GlideImage(
                        model = url,
                        contentDescription = "Question Image",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                            .padding(1.dp, 2.dp)
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun PlayerQuestionItemNoSubject(
        item: ReportContentListData,
    ) {
        // Same card as the question item, but without date, category or subject, only the
        // description and images.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .background(Color(0xFFEEEEEE), RoundedCornerShape(6.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "問題描述", modifier = Modifier.padding(1.dp, 2.dp),
                color = Color(0xFF00ABD8),
            )
            Text(item.content, modifier = Modifier.padding(1.dp, 2.dp))

            item.imgUrl.forEach { url ->
                GlideImage(
                    model = url,
                    contentDescription = "Question Image",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .padding(1.dp, 2.dp)
                )
            }
        }
    }

    @Composable
    fun ServiceAnswerItem(
        item: ReportContentListData,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .background(Color(0xFFEEEEEE), RoundedCornerShape(6.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "客服回覆",
                modifier = Modifier.padding(1.dp, 2.dp),
                color = Color(0xFF00ABD8),
            )
            // Replies are drawn in red to set them apart from the player's questions, which use
            // the default text color.
            Text(
                item.content,
                modifier = Modifier.padding(1.dp, 2.dp),
                color = Color.Red
            )
        }
    }



    @Composable
    fun DefaultItem(
        content: String
    ) {
        Text(
            text = content,
            modifier = Modifier
                .fillMaxWidth()
                .padding(1.dp, 2.dp)
        )
    }

    @Composable
    fun CustomerServiceMessageScreen(message: String) {

        BackHandler(true) { messageBack()}

        val btnRightShow = remember { mutableStateOf(true) }
        val btnLeftShow = remember { mutableStateOf(true) }

        val leftBtnProps = messageLeftProps(this)
        val rightBtnProps = messageRightProps(this)
        val leftBtn = CustomButtonProps(leftBtnProps, btnLeftShow.value)
        val rightBtn = CustomButtonProps(rightBtnProps, btnRightShow.value)

        val context = LocalContext.current
        BaseLayout(
            headerSec = {
                messageHeader(leftBtn, rightBtn, message)
            },
            footerSec = {
                messageFooter(leftBtn, rightBtn, message)
            },
            mainSec = { messageBody(
                activity = this@CustomerServiceActivity,
                context = context,
                message = message,
            ) }
        )
    }


    @Composable
    fun CustomerServiceRecordScreen() {
        // The key is Unit, so recordEffect runs once when this screen enters composition. It does
        // not rerun on recomposition, only when the screen is composed again.
        LaunchedEffect(Unit) { recordEffect(this@CustomerServiceActivity) }
        BackHandler(true) { recordBack()}

        val recordList = customerServiceViewModel.recordListView
        val btnRightShow = remember { mutableStateOf(true) }
        val btnLeftShow = remember { mutableStateOf(true) }

        val leftBtnProps = recordLeftProps(this)
        val rightBtnProps = recordRightProps(this)
        val leftBtn = CustomButtonProps(leftBtnProps, btnLeftShow.value)
        val rightBtn = CustomButtonProps(rightBtnProps, btnRightShow.value)

        BaseLayout(
            headerSec = { recordHeader(leftBtn, rightBtn, recordList, this@CustomerServiceActivity) },
            footerSec = { recordFooter(leftBtn, rightBtn, recordList, this@CustomerServiceActivity) },
            mainSec = { recordBody(recordList, this@CustomerServiceActivity) }
        )
    }

    @Composable
    fun CustomerServiceReportScreen() {
        BackHandler(true) { reportBack()}

        val context = LocalContext.current
        // The tab names come from a string-array resource. The dropdown list below is remembered
        // from the first composition, so later recompositions keep whatever list state it holds.
        val tabList = context.resources.getStringArray(R.array.b)

        //按鈕狀態、選單意外、問題分類
        val dropdownExpanded = remember { mutableStateOf(false) }
        val btnRightShow = remember { mutableStateOf(true) }
        val btnLeftShow = remember { mutableStateOf(true) }
        // A copy of the array is taken, so changes to this list do not touch tabList.
        val dropdownItemList = remember { mutableStateOf(tabList.toList()) }

        val content = customerServiceViewModel.contentView.value
        val sortName = customerServiceViewModel.sortNameView.value
        val subject = customerServiceViewModel.subjectView.value

        // 提前提取所有共享邏輯
        val coroutineScope = rememberCoroutineScope()
        val leftBtnProps = reportLeftProps(this)
        val rightBtnProps = reportRightProps(this)
        val leftBtn = CustomButtonProps(leftBtnProps, btnLeftShow.value)
        val rightBtn = CustomButtonProps(rightBtnProps, btnRightShow.value)

        BaseLayout(
            headerSec = {
                reportHeader(
                    dropdownExpanded,
                    dropdownItemList,
                    leftBtn,
                    rightBtn,
                    this@CustomerServiceActivity,
                    content,
                    sortName,
                    subject,
                    coroutineScope, tabList = tabList
                ) },
            footerSec = {
                reportFooter(
                    dropdownExpanded,
                    dropdownItemList,
                    leftBtn,
                    rightBtn,
                    this@CustomerServiceActivity,
                    sortName,
                    subject,
                    content,
                    coroutineScope, tabList = tabList
                ) } ,
                mainSec = { reportBody(
                    dropdownExpanded,
                    dropdownItemList,
                    this@CustomerServiceActivity,
                    sortName,
                    subject,
                    content,
                    coroutineScope, tabList = tabList
                ) },
        )
    }

    /**
     * The repository and view model are assigned before setContent because every screen reads the
     * lateinit properties. Touching them earlier throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // ✅ 先初始化
        repository = CustomerServiceRepository()
        // ViewModelProvider keyed to this activity returns the same view model across
        // configuration changes. The factory is only used when no instance exists yet.
        customerServiceViewModel = ViewModelProvider(this, CustomerServiceActivityViewModelFactory(this))
            .get(CustomerServiceViewModel::class.java)

        setContent { onCreateContent(this@CustomerServiceActivity)}
    }

    companion object {
        /**
         * These are extensions declared in the companion, so callers outside the class must import
         * them. Changing uiState is what switches the displayed screen.
         */
        fun CustomerServiceActivity.selectReportState()  {
            customerServiceViewModel.uiState.value = CustomerServiceViewModel.CustomerServiceUiState.CustomerServiceReport
        }
        fun CustomerServiceActivity.selectRecordState() {
            customerServiceViewModel.uiState.value = CustomerServiceViewModel.CustomerServiceUiState.CustomerServiceRecord
        }

        /**
         * Returns the current value without subscribing to anything beyond the normal state read.
         */
        fun MutableState<Boolean>.readBooleanState(): Boolean {return value }
    }

}
