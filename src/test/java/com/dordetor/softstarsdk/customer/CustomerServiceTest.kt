/*
 * Drives the customer-service screens under Robolectric against the stub server. Each test signs
 * in a fresh account, opens customer service through the account center, then fills the form,
 * answers the photo picker, and checks both the screen and what the server received.
 * TestImageProvider is the other half of the picker. pick() stores name-to-size pairs in its
 * shared sizes map, then hands the screen content URIs whose last segment is that name, so the
 * provider can report that name and size and serve that many bytes. SdkRule is the outer rule, and
 * setUp registers the provider before any test picks an image.
 */
package com.dordetor.softstarsdk.customer

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.SdkRule
import com.dordetor.softstarsdk.app
import com.dordetor.softstarsdk.initSdk
import com.dordetor.softstarsdk.launchStarted
import com.dordetor.softstarsdk.server
import com.dordetor.softstarsdk.signIn
import com.dordetor.softstarsdk.stubs.StubSdkServer
import com.dordetor.softstarsdk.waitReal
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Serves the "picked" images: name and size from [sizes], bytes of that size. */
class TestImageProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Answers with one row whose display name and size are keyed by the URI's last segment; a name
     * missing from sizes gives a null size.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, sizes[uri.lastPathSegment])) }
    /**
     * Writes a temp file of exactly sizes[name] zero bytes, so the bytes read match the SIZE
     * column (b.png to 2000 gives 2000 bytes); a name not in sizes throws on the !!.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File.createTempFile("img", ".jpg").apply { writeBytes(ByteArray(sizes[uri.lastPathSegment]!!)) }, ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "image/jpeg"
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    /**
     * Shared by every instance and test and never cleared here; pick() only adds entries, so names
     * from earlier picks stay servable.
     */
    companion object { val sizes = mutableMapOf<String, Int>() }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port")
class CustomerServiceTest {
    @get:Rule(order = 0) val sdk = SdkRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private lateinit var account: StubSdkServer.Account

    @Before
    fun setUp() {
        initSdk()
        account = server.addAccount()
        signIn(account)
        Robolectric.setupContentProvider(TestImageProvider::class.java, "customer.test.images")
    }

    /** The game opens the account center; its 客戶服務 button opens customer service. */
    private fun open(): ActivityScenario<Activity> {
        // A bare Activity built and set up by Robolectric serves as the game's host for the
        // account center.
        SdkManager.authClient.openAccountCenter(Robolectric.buildActivity(Activity::class.java).setup().get())
        // The first launchStarted takes the account center the SDK started; the second, in the
        // return, takes the customer-service screen its button started, ready once 問題描述 shows.
        launchStarted()
        waitShown("客戶服務")
        compose.onNode(hasClickAction() and hasText("客戶服務")).performClick()
        return launchStarted().also { waitShown("問題描述") }
    }

    /**
     * Polls in real time, up to timeoutMs, until some node contains text as a substring, so it
     * also matches text inside longer strings.
     */
    private fun waitShown(text: String, timeoutMs: Long = 5_000) = waitReal(timeoutMs) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * onNode needs exactly one editable node with this label, so each label must be unique among
     * the text fields.
     */
    private fun type(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    /** Clicks the attach button and answers the photo picker with these images (name to size). */
    private fun pick(scenario: ActivityScenario<Activity>, vararg images: Pair<String, Int>, button: String = "上傳附件") {
        // Sizes are stored before the click so the provider can answer as soon as the screen reads
        // the URIs.
        TestImageProvider.sizes.putAll(images)
        compose.onNodeWithText(button).performScrollTo().performClick()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            val uris = images.map { Uri.parse("content://customer.test.images/${it.first}") }
            // The first URI creates the ClipData and the rest are added as items, so four images
            // give a four-item clip; a call with no images would fail on uris[0].
            val data = Intent().apply { clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } } }
            // Delivers RESULT_OK with the clip against the request's own intent, as the system
            // picker's answer would arrive.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        }
        compose.waitForIdle()
    }

    /** The landscape form names its fields 標題 and 聯絡信箱 and its send button 回報. */
    private fun submit(subject: String, text: String, labels: List<String> = listOf("回報主旨", "問題描述", "提交")) {
        // labels holds subject field, description field and send button, in that order.
        type(labels[0], subject)
        type(labels[1], text)
        compose.onNodeWithText(labels[2]).performClick()
    }

    /** The records list comes 3 s (virtual) after the confirmation, its rows (the new report's 待回覆) once loaded. */
    private fun waitRecords() {
        waitShown("您的問題已提報客服，請耐心等候。")
        // idleFor advances the paused main looper's clock by 3,100 ms, just past the 3 s delay, so
        // the switch to the records list runs without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_100))
        waitShown("待回覆")
    }

    @Test
    fun newReportPostsMultipartWithImagesThenShowsRecords() = newReport()

    @Test
    fun newReportInLandscape() = newReport(listOf("標題", "聯絡信箱", "回報"), land = true)

    private fun newReport(labels: List<String> = listOf("回報主旨", "問題描述", "提交"), land: Boolean = false) {
        val scenario = open()
        // New qualifiers alone leave the running Activity as it is; recreate() rebuilds it in
        // landscape, as a rotation would.
        if (land) { RuntimeEnvironment.setQualifiers("+land"); scenario.recreate() }
        // The clickable child of the node showing 其他問題 opens the category choices; choosing 儲值 is
        // what the post below checks as Sort "1".
        compose.onNode(hasClickAction() and hasParent(hasText("其他問題"))).performClick()
        compose.onNodeWithText("儲值").performClick()
        pick(scenario, "a.jpg" to 1000, "b.png" to 2000, "c.jpg" to 3000, "d.png" to 4000)
        // All four names sit in one node, joined by newlines in pick order.
        compose.onNodeWithText("a.jpg\nb.png\nc.jpg\nd.png").assertExists()
        // With four names listed, the category field, its ▼ and the attach button still take room on screen.
        listOf(hasText("儲值"), hasClickAction() and hasParent(hasText("儲值")), hasText("上傳附件"))
            .forEach { compose.onNode(it).performScrollTo().assertIsDisplayed() }
        submit("儲值未到帳", "昨天買的鑽石沒有收到", labels)

        waitRecords()
        // single() also asserts that exactly one new report was posted; a new report goes to path
        // 0, a reply to its report's nid.
        val post = server.received("auth_sdk/service_new/0").single()
        assertEquals(listOf("1", "儲值未到帳", "昨天買的鑽石沒有收到"), listOf(post.fields["Sort"], post.fields["Subject"], post.fields["Content"]))
        // Files arrive in pick order with their full sizes, 1000 through 4000 bytes.
        assertEquals(listOf(1000, 2000, 3000, 4000), post.files.map { it.second.size })
        val report = server.reports.single()
        listOf(report.createDate, "儲值", "儲值未到帳", "待回覆").forEach { compose.onNodeWithText(it).assertExists() }
        // Back on the form, the sent images' names are gone with the images.
        scenario.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        waitShown(labels[1])
        assertTrue(compose.onAllNodes(hasText("a.jpg", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun imagesOverFiveMegabytesGiveToastAndNoneKept() {
        val scenario = open()
        pick(scenario, "small.jpg" to 1000)
        // This pick totals 6,000,000 bytes, over the 5 MB in the toast; the screen then keeps no
        // image, not even small.jpg from the earlier pick.
        pick(scenario, "big1.jpg" to 3_000_000, "big2.jpg" to 3_000_000)
        assertEquals("選擇檔案大小總共勿超過5MB，麻煩請重新選擇或分次回報，謝謝。", ShadowToast.getTextOfLatestToast())
        // Reads the view model's repository directly to confirm the image list itself is empty,
        // not just the names on screen.
        scenario.onActivity { assertTrue((it as CustomerServiceActivity).customerServiceViewModel.repository.images.isEmpty()) }
        assertTrue(compose.onAllNodes(hasText("small.jpg", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun recordRowOpensConversationAndReplyPostsToItsNid() {
        val old = server.addReport(account, 3, "帳號被盜", "無法登入")
        server.answer(old, "已為您重設密碼")
        val scenario = open()
        submit("新問題", "內容")
        waitRecords()
        // The answered old report shows 已回覆 next to the new report's 待回覆.
        compose.onNodeWithText("已回覆").assertExists()

        compose.onNodeWithText("帳號被盜").performClick()
        waitShown("已為您重設密碼")
        compose.onNodeWithText("無法登入").assertExists()
        compose.onNodeWithText("意見留言").performClick()
        type("輸入留言", "仍然無法登入")
        // In the conversation the attach button is labelled 選擇檔案, so pick is given that label.
        pick(scenario, "r.jpg" to 500, button = "選擇檔案")
        compose.onNodeWithText("r.jpg").assertExists()
        compose.onNodeWithText("發送").performScrollTo().performClick()
        waitShown("您的問題已提報客服，請耐心等候。")
        // A reply posts to the same endpoint as a new report, with the old report's nid in place
        // of 0.
        val reply = server.received("auth_sdk/service_new/${old.nid}").single()
        assertEquals(listOf("仍然無法登入", "r.jpg"), listOf(reply.fields["Content"], reply.files.single().first))
        // After the reply, the server holds the old report with status "0".
        assertEquals("0", old.status)
    }

    /** A file picked for a reply is still sent after a rotation recreates the conversation screen. */
    @Test
    fun replyKeepsImagePickedBeforeRecreation() {
        val old = server.addReport(account, 3, "帳號被盜", "無法登入")
        val scenario = open()
        submit("新問題", "內容")
        waitRecords()
        compose.onNodeWithText("帳號被盜").performClick()
        waitShown("無法登入")
        compose.onNodeWithText("意見留言").performClick()
        pick(scenario, "r.jpg" to 500, button = "選擇檔案")
        // Recreation happens between the pick and the send, so the picked file must outlive the
        // Activity.
        scenario.recreate()
        // 意見留言 is pressed again after recreation, and r.jpg must still be listed.
        compose.onNodeWithText("意見留言").performClick()
        compose.onNodeWithText("r.jpg").assertExists()
        type("輸入留言", "仍然無法登入")
        compose.onNodeWithText("發送").performScrollTo().performClick()
        waitShown("您的問題已提報客服，請耐心等候。")
        assertEquals("r.jpg", server.received("auth_sdk/service_new/${old.nid}").single().files.single().first)
    }

    @Test
    @Config(qualifiers = "w900dp-h1200dp")
    fun tabletRecordsTabOpensListAndNewReportReturns() {
        server.addReport(account, 3, "帳號被盜", "無法登入")
        // Launched straight by intent rather than through the account center; the w900dp-h1200dp
        // qualifiers give the tablet layout with 回報紀錄 and 新增回報.
        ActivityScenario.launch<CustomerServiceActivity>(Intent(app, CustomerServiceActivity::class.java))
        waitShown("問題描述")
        compose.onNodeWithText("回報紀錄").performClick()
        waitShown("帳號被盜")
        compose.onNodeWithText("帳號被盜").assertIsDisplayed()
        // Exactly one list request shows that opening the records tab loaded the list once.
        assertEquals(1, server.received("auth_sdk/service_list").size)
        compose.onNodeWithText("新增回報").performClick()
        waitShown("問題描述")
        compose.onNodeWithText("提交").assertIsDisplayed()
    }

    @Test
    fun authZeroAnswerShowsItsDesc() {
        // The next new-report answer fails with this desc; the screen shows it and the server
        // stores no report.
        server.failNext("auth_sdk/service_new", "系統維護中")
        open()
        submit("主旨", "內容")
        waitShown("系統維護中")
        assertTrue(server.reports.isEmpty())
    }

    @Test
    fun unreadableAnswerShowsErrorText() {
        // The next answer is a page that cannot be read as a reply, so the screen falls back to
        // its generic error text.
        server.pageNext("auth_sdk/service_new")
        open()
        submit("主旨", "內容")
        waitShown("發生未知錯誤，請稍後再試。")
    }
}
