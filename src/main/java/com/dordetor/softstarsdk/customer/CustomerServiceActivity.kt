/*
 * Hosts a Compose customer-service flow on one activity: a report form, a record list, a
 * conversation detail view, and loading and message screens. The view model's uiState selects
 * which screen shows, and selectReportState and selectRecordState change it. Picked files go
 * through pickMediaLauncher, which checks their total size and then stores their names in
 * uploadFileNames and their bytes in the view model repository's images; the report screen reads
 * both and submitReport sends the form through sendPost. Each show* composable builds left and
 * right button props and passes vertical, horizontal and tablet variants to adaptiveLayout.
 * onCreate must set customerServiceViewModel before setContent, because every screen and the
 * picker callback read it.
 */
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
import androidx.compose.runtime.saveable.rememberSaveable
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
import com.dordetor.softstarsdk.base.adaptiveLayout
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.data.ByteArrayWrapper
import com.dordetor.softstarsdk.data.RecordListData
import com.dordetor.softstarsdk.data.ReportContentListData
import java.io.ByteArrayOutputStream
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.dordetor.softstarsdk.base.horizontalLayout
import com.dordetor.softstarsdk.base.verticalLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

//客服上傳與回報的activity
class CustomerServiceActivity : AppCompatActivity() {
    /**
     * Set once in onCreate through ViewModelProvider; reading it earlier throws
     * UninitializedPropertyAccessException. The composables, the picker callback and the helper
     * members all go through this instance.
     */
    lateinit var customerServiceViewModel: CustomerServiceViewModel
    lateinit var repository: CustomerServiceRepository
    private val TAG = "CustomerServiceActivity"

    /**
     * Registered in a field initializer, which is before the activity is started, as
     * registerForActivityResult requires. The picker allows at most 4 items and passes an empty
     * list when closed without a choice, so nothing changes then.
     */
    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxItems = 4)) { uris: List<Uri> ->
        // Callback is invoked after the user selects media items or closes the photo picker.
        if (uris.isNotEmpty()) {
            uris.toString()
            val model = customerServiceViewModel

            // 計算所選檔案的總大小，無法取得大小資訊時視為不通過
            var totalSize = 0L
            var sizeReadable = true
            // First pass only measures the files. For example, sizes of 1,500,000 and 2,000,000
            // bytes give a totalSize of 3,500,000, which is compared with the view model's limit
            // below before any bytes are read.
            for (uri in uris) {
                // A null projection returns every column, and "_size" is read by name below. A
                // cursor with no row or without that column gives null for the file.
                val cursor = contentResolver.query(uri, null, null, null, null)
                val fileSize = if (cursor != null) {
                    cursor.use {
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
                // One file of unknown size rejects the whole pick, and the loop stops at that
                // file.
                if (fileSize == null) {
                    sizeReadable = false
                    break
                }
                // A null cursor gives -1, which leaves the file in the pick but adds nothing to
                // totalSize.
                if (fileSize != -1L) {
                    totalSize += fileSize
                }
            }

            // Both conditions must hold. A total exactly equal to maxUploadBytes is accepted; one
            // byte more goes to the else branch.
            if (sizeReadable && totalSize <= model.maxUploadBytes) {
                val uploadModel = customerServiceViewModel
                // 顯示所選檔案名稱
                val fileNames = uris.map { uri -> uploadModel.repository.getFileName(this, uri) }
                uploadModel.uploadFileNames.value = fileNames.joinToString("\n")

                // 讀取每個檔案的內容並暫存
                val uploadRepository = uploadModel.repository
                // Each file is read fully into memory in 4096-byte chunks and stored in the
                // repository's images. A new pick replaces the files of an earlier pick, so the
                // size check and the shown names cover every stored file.
                uploadRepository.images.clear()
                // Second pass over the same uris. It asks for the name again so that each stored
                // wrapper pairs that name with the file's bytes.
                for (uri in uris) {
                    val fileName = uploadRepository.getFileName(this, uri)
                    // An exception from opening or reading skips only that file. images can then
                    // hold fewer entries than the names shown.
                    try {
                        // A null stream is skipped the same way, without an exception and without
                        // a message.
                        contentResolver.openInputStream(uri)?.use { stream ->
                            val output = ByteArrayOutputStream()
                            val buffer = ByteArray(4096)
                            while (true) {
                                val read = stream.read(buffer)
                                if (read == -1) break
                                output.write(buffer, 0, read)
                            }
                            // The bytes are appended only after the stream is fully read, so a
                            // file that fails midway adds no partial entry.
                            uploadRepository.images.add(ByteArrayWrapper(fileName, output.toByteArray()))
                        }
                    } catch (e: Exception) {
                        // 無法讀取的檔案略過
                    }
                }
            } else {
                // The same toast covers both rejection cases, an unreadable size and a total above
                // the limit.
                Toast.makeText(this, "選擇檔案大小總共勿超過5MB，麻煩請重新選擇或分次回報，謝謝。", Toast.LENGTH_SHORT).show()
                // Clearing here as well means a rejected pick also drops files kept from an
                // earlier accepted pick, so the form shows no names and nothing is sent.
                customerServiceViewModel.repository.images.clear()
                customerServiceViewModel.uploadFileNames.value = ""
            }
        }
    }

    @Composable
    fun showLoadingScreen() {
        // Nothing in this function sets these flags to false, so both buttons stay visible.
        // remember keeps each flag across recompositions.
        val btnRightShow = remember { mutableStateOf(true) }
        val btnLeftShow = remember { mutableStateOf(true) }
        val leftBtnProps = LoadingScreenLeftProps(this)
        val rightBtnProps = LoadingScreenRightProps(this)
        val leftBtn = CustomButtonProps(leftBtnProps, btnLeftShow.value)
        val rightBtn = CustomButtonProps(rightBtnProps, btnRightShow.value)

        val context = LocalContext.current

        adaptiveLayout(
            verticalContent = { LoadingScreenVertical(context)() },
            horizontalContent = { MessageScreenHorizontalButtons(leftBtn, rightBtn, "讀取中，請稍後...") },
            tabletContent = { CustomerServiceLoadingScreenBody(context).invoke() }
        )
    }

    @Composable
    fun showDetailsScreen(
    ) {
        //BackHandler
        BackHandler(true) { selectRecordState() }

        // Both values come from the view model and go unchanged to all three layout variants.
        val contentList = customerServiceViewModel.contentList
        val reportState = customerServiceViewModel.rePass
        val replyContent = remember { mutableStateOf("") }
        // Empties the pending upload names and bytes once each time this screen is entered; the
        // saved flag keeps recompositions and recreations from dropping files picked here.
        rememberSaveable {
            customerServiceViewModel.uploadFileNames.value = ""
            customerServiceViewModel.repository.images.clear()
            true
        }

        // Reading .value during composition subscribes this screen, so a change to the id,
        // category or subject recomposes it.
        val reportId = customerServiceViewModel.contentId.value
        val sortName = customerServiceViewModel.sortName.value
        val subject = customerServiceViewModel.subject.value

        // Context
        val context = this

        // Both scopes belong to this composition, and their coroutines are cancelled when the
        // screen leaves it. The tablet variant receives only coroutineScope.
        val coroutineScope = rememberCoroutineScope()

        val btnLeftShow = remember { mutableStateOf(true) }
        // 提前提取所有共享邏輯
        val leftBtnProps = LeftPropsAction(context)
        val leftBtn = CustomButtonProps(leftBtnProps, btnLeftShow.value)
        val btnRightShow = remember { mutableStateOf(true) }
        val rightBtnProps = RightPropsAction(context)
        val rightBtn = CustomButtonProps(rightBtnProps, btnRightShow.value)
        val dropdownExpanded = remember { mutableStateOf(false) }

        // LazyListState(管理滾動位置)
        val listState = rememberLazyListState()

        val listScope = rememberCoroutineScope()

        // The vertical and horizontal variants take the same thirteen arguments in the same order.
        // The tablet variant takes eight, with no buttons, list state, dropdown flag or list
        // scope.
        adaptiveLayout(
            verticalContent = {
                CustomerServiceDetailsScreenVertical(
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
                )()
            },
            horizontalContent = {
                CustomerServiceDetailsScreenHorizontal(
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
                )()
            },
            tabletContent = {
                CustomerServiceDetailsScreenTablet(
                    reportId,
                    contentList,
                    reportState,
                    replyContent,
                    context,
                    sortName,
                    subject,
                    coroutineScope,
                )()
            }
        )
    }


    // 輸出狀態選單(onClick: (Long) -> Unit，收到該筆的 nid)
    @Composable
    fun showListItem(
        item: RecordListData, onItemClick: (Long) -> Unit
    ) {
        // One record row with four columns of equal weight 1. A tap anywhere on the row reports
        // the record's nid to the caller.
        Row(modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .background(Color.Transparent, RoundedCornerShape(6.dp))
            .clickable { //ListItem點擊事件
                onItemClick(item.nid)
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
            // Only the subject is capped to one line with an ellipsis. Date, category and status
            // wrap inside their quarter of the width.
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

            // Maps the status code to a label and a color: "0" is awaiting reply in red, "1" is
            // closed in black, "2" is replied in green. Any other value, such as "3" or an empty
            // string, shows the unknown label in gray.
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
    fun showPlayerQuestionItem(
        item: ReportContentListData,
    ) {
        val configuration = LocalConfiguration.current
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // In landscape, category and subject share one row, and the subject label starts 40dp from
        // the category value. In portrait each pair gets its own row.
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

                // One GlideImage per URL, each full width and 150dp high, stacked in list order.
                // An empty imgUrl list shows no images.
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

    /**
     * Same card, reduced to the description and its images, without date, category or subject.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun showPlayerQuestionItemNoSubject(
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

    /**
     * A staff reply card; the reply text is red to set it apart from the player's question cards.
     */
    @Composable
    fun showServiceAnswerItem(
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
            Text(
                item.content,
                modifier = Modifier.padding(1.dp, 2.dp),
                color = Color.Red
            )
        }
    }



    /**
     * Fallback row that shows raw text at full width.
     */
    @Composable
    fun showDefaultItem(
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
    fun showMessageScreen(message: String) {

        BackHandler(true) { selectReportState()}

        val btnRightShow = remember { mutableStateOf(true) }
        val btnLeftShow = remember { mutableStateOf(true) }

        val leftBtnProps = CustomerServiceMessageAction(this)
        val rightBtnProps = FinishAction(this)
        val leftBtn = CustomButtonProps(leftBtnProps, btnLeftShow.value)
        val rightBtn = CustomButtonProps(rightBtnProps, btnRightShow.value)

        // Only the tablet variant uses this context; it receives the activity, the context and the
        // message instead of the button props.
        val context = LocalContext.current
        adaptiveLayout(
            verticalContent = {
                MessageScreenVerticalButtons(leftBtn, rightBtn, message)
            },
            horizontalContent = {
                MessageScreenHorizontalButtons(leftBtn, rightBtn, message)
            },
            tabletContent = { CustomerServiceMessageScreenTablet(
                activity = this@CustomerServiceActivity,
                context = context,
                message = message,
            ) }
        )
    }


    @Composable
    fun showRecordScreen() {
        // The key is Unit, so loadRecordList runs once when this screen enters composition. It does
        // not rerun on recomposition, only when the screen is composed again.
        LaunchedEffect(Unit) { this@CustomerServiceActivity.loadRecordList() }
        BackHandler(true) { selectReportState()}

        // The view model's recordList, which loadRecordList refreshes, goes to all three variants.
        // The tablet variant gets it with the activity but without the buttons.
        val recordList = customerServiceViewModel.recordList
        val btnRightShow = remember { mutableStateOf(true) }
        val btnLeftShow = remember { mutableStateOf(true) }

        val leftBtnProps = SelectReportStateAction(this)
        val rightBtnProps = FinishActivityAction(this)
        val leftBtn = CustomButtonProps(leftBtnProps, btnLeftShow.value)
        val rightBtn = CustomButtonProps(rightBtnProps, btnRightShow.value)

        adaptiveLayout(
            verticalContent = { CustomerServiceRecordScreenVertical(leftBtn, rightBtn, recordList, this@CustomerServiceActivity).invoke() },
            horizontalContent = { CustomerServiceRecordScreenHorizontal(leftBtn, rightBtn, recordList, this@CustomerServiceActivity)() },
            tabletContent = { CustomerServiceRecordScreenTablet(this@CustomerServiceActivity, recordList) }
        )
    }

    @Composable
    fun showReportScreen() {
        // Back runs the same action object as the form's left button, built here and invoked at
        // once.
        BackHandler(true) { CustomerServiceReportScreenLeftProps(this)() }

        val context = LocalContext.current
        // The tab names come from a string-array resource. The chosen category below is remembered
        // from the first composition and starts at the first name, so later recompositions keep it.
        val tabList = context.resources.getStringArray(R.array.b)

        //按鈕狀態、選單意外、問題分類
        val dropdownExpanded = remember { mutableStateOf(false) }
        // No code in this function sets these flags to false, so both buttons stay visible.
        val btnRightShow = remember { mutableStateOf(true) }
        val btnLeftShow = remember { mutableStateOf(true) }
        // Picking another name from the dropdown replaces it; tabList is not touched.
        val selectedCategory = remember { mutableStateOf<String?>(tabList.first()) }

        // Reading these values during composition makes typing or picking files recompose the form
        // with the new subject, description and file names.
        val subject = customerServiceViewModel.subjectView.value
        val content = customerServiceViewModel.contentView.value
        val fileNames = customerServiceViewModel.uploadFileNames.value

        // 提前提取所有共享邏輯
        val coroutineScope = rememberCoroutineScope()
        // The left action is built again here, separate from the one the back handler builds.
        val leftBtnProps = CustomerServiceReportScreenLeftProps(this)
        val rightBtnProps = CustomerServiceReportScreenRightProps(this)
        val leftBtn = CustomButtonProps(leftBtnProps, btnLeftShow.value)
        val rightBtn = CustomButtonProps(rightBtnProps, btnRightShow.value)

        // The vertical and horizontal variants wrap the form in a layout that has the two buttons.
        // The tablet body gets no button props.
        adaptiveLayout(
            verticalContent = {
                reportVerticalLayout(
                    dropdownExpanded,
                    selectedCategory,
                    leftBtn,
                    rightBtn,
                    this@CustomerServiceActivity,
                    content,
                    fileNames,
                    subject,
                    coroutineScope, tabList = tabList
                ) },
            horizontalContent = {
                reportHorizontalLayout(
                    dropdownExpanded,
                    selectedCategory,
                    leftBtn,
                    rightBtn,
                    this@CustomerServiceActivity,
                    content,
                    fileNames,
                    subject,
                    coroutineScope, tabList = tabList
                ) } ,
                tabletContent = { CustomerServiceReportScreenBody(
                    dropdownExpanded,
                    selectedCategory,
                    this@CustomerServiceActivity,
                    content,
                    fileNames,
                    subject,
                    coroutineScope, tabList
                )() },
        )
    }

    /**
     * Order matters: the view model must exist before setContent, because the first composition
     * already reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // ✅ 先初始化
        repository = CustomerServiceRepository()
        // A ViewModelProvider owned by this activity returns the same view model after a
        // configuration change, so the picked files and form text kept in it survive rotation.
        customerServiceViewModel = ViewModelProvider(this, CustomerServiceViewModelFactory(this))
            .get(CustomerServiceViewModel::class.java)

        // Everything on screen comes from CustomerServiceContent built with this activity.
        setContent { CustomerServiceContent(this@CustomerServiceActivity)()}
    }

    /**
     * These are members, so callers anywhere call them on the activity. Changing uiState is
     * what switches the displayed screen.
     */
    fun selectReportState()  {
        // Shows the report form.
        customerServiceViewModel.uiState.value = CustomerServiceViewModel.CustomerServiceUiState.CustomerServiceReport
    }
    fun selectRecordState() {
        // Shows the record list.
        customerServiceViewModel.uiState.value = CustomerServiceViewModel.CustomerServiceUiState.CustomerServiceRecord
    }

    // 移除已選的附件與其檔名
    fun removeImage() {
        // Clears both sides together so the shown file names never list files that are no longer
        // stored.
        customerServiceViewModel.repository.reset()
        customerServiceViewModel.uploadFileNames.value = ""
    }

    // 新增回報：snid 為 "0"，未選分類時送出空字串(Sort 即為 0 其他問題)
    suspend fun submitReport(sortName: String?, subject: String, content: String) =
        customerServiceViewModel.sendPost("0", sortName ?: "", subject, content)

    companion object {
        // Returns the state's current value; read inside a composable, it subscribes that
        // composable to later changes.
        fun readBooleanState(state: MutableState<Boolean>): Boolean {return state.value }
    }

}

// 直向與橫向的回報頁：回報表單包在版面的左右按鈕中(標題、描述、檔名依表單的順序傳入)
@Composable
private fun reportVerticalLayout(expanded: MutableState<Boolean>, selected: MutableState<String?>, leftBtn: CustomButtonProps, rightBtn: CustomButtonProps, activity: CustomerServiceActivity,
    content: String, fileNames: String, subject: String, scope: CoroutineScope, tabList: Array<String>
) = verticalLayout(leftBtn, rightBtn) { CustomerServiceReportScreenVertical(expanded, selected, activity, subject, content, fileNames, scope, tabList)() }

/**
 * The vertical wrapper passes subject, content, fileNames, while this one passes content,
 * fileNames, subject. Each order matches its target's constructor, so a change to either
 * constructor needs the matching call changed.
 */
@Composable
private fun reportHorizontalLayout(expanded: MutableState<Boolean>, selected: MutableState<String?>, leftBtn: CustomButtonProps, rightBtn: CustomButtonProps, activity: CustomerServiceActivity,
    content: String, fileNames: String, subject: String, scope: CoroutineScope, tabList: Array<String>
) = horizontalLayout(leftBtn, rightBtn) { CustomerServiceReportScreenContent(expanded, selected, activity, content, fileNames, subject, scope, tabList)() }

/**
 * Holds the form's shared state holders, snapshot values of the subject and description, and the
 * menu names. invoke renders the form with its own cancel and submit row. footnote receives the
 * joined file names.
 */
internal class CustomerServiceReportScreenVertical(
    private val dropdownExpanded: MutableState<Boolean>,
    private val selectedCategory: MutableState<String?>,
    private val activity: CustomerServiceActivity,
    private val subject: String,
    private val content: String,
    private val footnote: String,
    private val scope: CoroutineScope,
    private val menuItems: Array<String>
) {
    /**
     * The weights 0.2, 0.5, 5.5 and 1 add up to 7.2, so the scrolling form gets 5.5/7.2, about 76%
     * of the height, and the button row about 14%.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.weight(0.2f))
            Text(
                "\u5ba2\u670d\u7cfb\u7d71",
                modifier = Modifier.weight(0.5f),
                color = Color(0xFF00ABD8),
                fontSize = 16.sp
            )
            // The form scrolls vertically, so every field and button can still be reached when the
            // weighted area is short.
            Column(
                modifier = Modifier
                    .weight(5.5f)
                    .padding(horizontal = 18.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Read once per composition. When it is null, the category field is hidden, but
                // the menu can still open if dropdownExpanded is already true.
                val selected = selectedCategory.value
                // Read-only field showing the current menu choice; its icon opens the menu below
                if (selected != null) {
                    // The empty onValueChange plus readOnly means the text can change only through
                    // the menu items below.
                    OutlinedTextField(
                        value = selected,
                        onValueChange = {},
                        readOnly = true,
                        textStyle = TextStyle(fontSize = 12.sp),
                        label = { ReportTypeLabel() },
                        trailingIcon = {
                            IconButton(onClick = { dropdownExpanded.value = !dropdownExpanded.value }) {
                                Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
                            }
                        },
                        colors = OutlinedTextFieldDefaults.colors(
                            unfocusedBorderColor = Color.LightGray,
                            disabledBorderColor = Color.Gray
                        )
                    )
                }
                // A menu item sets the category and closes the menu. Dismissing it closes it and
                // leaves the choice as it was.
                DropdownMenu(
                    expanded = dropdownExpanded.value,
                    onDismissRequest = { dropdownExpanded.value = false }
                ) {
                    menuItems.forEach { item ->
                        DropdownMenuItem(
                            text = { Text(item) },
                            onClick = {
                                selectedCategory.value = item
                                dropdownExpanded.value = false
                            }
                        )
                    }
                }
                // The field shows the subject passed in, and edits go to the view model. A typed
                // character appears only after the view model updates subjectView and the screen
                // recomposes with the new value.
                OutlinedTextField(
                    value = subject,
                    onValueChange = activity.customerServiceViewModel::onSubjectChange,
                    modifier = Modifier.padding(horizontal = 0.dp),
                    readOnly = false,
                    label = { SubjectLabel() },
                    maxLines = 1,
                    colors = OutlinedTextFieldDefaults.colors(
                        unfocusedBorderColor = Color.LightGray,
                        disabledBorderColor = Color.Gray
                    )
                )
                // Multi-line description, fixed at 100dp high. ImeAction.None gives the keyboard
                // no action key.
                OutlinedTextField(
                    value = content,
                    onValueChange = activity.customerServiceViewModel::onContentChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .padding(horizontal = 0.dp),
                    readOnly = false,
                    label = { MessageLabel() },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.None
                    ),
                    singleLine = false,
                    colors = OutlinedTextFieldDefaults.colors(
                        unfocusedBorderColor = Color.LightGray,
                        disabledBorderColor = Color.Gray
                    )
                )
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp, bottom = 8.dp)
                        .align(Alignment.CenterHorizontally)
                ) {
                    // The action object is the click handler itself, not a lambda that wraps it.
                    Button(
                        onClick = PickImageAction(activity),
                        modifier = Modifier
                            .weight(1f)
                            .height(34.dp)
                            .padding(end = 11.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFA520)),
                        contentPadding = PaddingValues(horizontal = 2.dp, vertical = 1.dp),
                        content = { UploadAttachmentLabel() }
                    )
                    // Calls removeImage, which clears the stored bytes and the shown names
                    // together.
                    Button(
                        onClick = { activity.removeImage() },
                        modifier = Modifier
                            .weight(1f)
                            .height(34.dp)
                            .padding(start = 11.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF838383)),
                        contentPadding = PaddingValues(horizontal = 2.dp, vertical = 1.dp),
                        content = { Text("移除附件", fontSize = 10.sp, color = Color.White) }
                    )
                }
                Text(
                    "*\u6a94\u6848\u5927\u5c0f\u70ba5MB\u4ee5\u5167\uff0c\u50c5\u63a5\u53d7 JPG / PNG\ufe01\u3002",
                    modifier = Modifier
                        .padding(horizontal = 0.dp),
                    color = Color(0xFFC24922),
                    fontSize = 10.sp
                )
                // Shows the picked file names, one per line, in small light gray text aligned to
                // the start.
                Text(
                    footnote,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 4.dp, bottom = 4.dp)
                        .align(Alignment.Start),
                    color = Color.LightGray,
                    fontSize = 8.sp
                )
            }
            // The bottom row keeps weight 1 of the column outside the scrolling area, so cancel
            // and submit stay in view.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterHorizontally)
            ) {
                // Clears the category and then finishes the activity, without sending anything.
                Button(
                    onClick = {
                        selectedCategory.value = null
                        activity.finish()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(34.dp)
                        .padding(start = 18.dp, end = 11.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF838383)),
                    contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp),
                    content = { CancelLabel() }
                )
                // The send goes through submitReport, which uses snid "0" and sends an empty
                // string when no category is selected.
                Button(
                    onClick = {
                        scope.launch {
                            // Runs in scope, not in the click handler. selectedCategory is read
                            // when the coroutine runs, while subject and content are the values
                            // captured at construction.
                            activity.submitReport(selectedCategory.value, subject, content)
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(34.dp)
                        .padding(start = 11.dp, end = 18.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1BC759)),
                    contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp),
                    content = { SubmitLabel() }
                )
            }
        }
    }
}
