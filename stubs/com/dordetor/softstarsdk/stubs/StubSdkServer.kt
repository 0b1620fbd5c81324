// Stand-in for the SDK's own server (the api and pay hosts of network/RetrofitClient, and the
// game's server behind them), which can't be had here. A plain in-memory HTTP server on
// 127.0.0.1 (an ephemeral port) that answers the nine endpoints of network/ApiService in the
// JSON shape the SDK reads ("auth" "1"/"0", "desc", ...), from what it was sent: accounts by
// AccID or phone, the orders it created, the reports it received. Signatures are not checked.
// RetrofitClient uses it when the system property "softstarsdk.server" holds its url.
// Tests prepare state with addAccount/addOrder/addReport/answer/failNext and read received().
package com.dordetor.softstarsdk.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlin.random.Random
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

class StubSdkServer {
    class Account(val uid: Long, val accId: String, val partnerId: String, val phone: String?, val subject: String?) {
        val token: String = UUID.randomUUID().toString().replace("-", "")
        val guid: String = UUID.randomUUID().toString()
        val recoveryId: String = token.take(8).uppercase()
        val createDate: String = now()
        var lastLogin: String = createDate
        var email: String? = null
        /** The account center's buttons ("1" shows one). */
        val floats = mutableMapOf("Float_Acc" to "1", "Float_Order" to "1", "Float_Service" to "1",
            "Float_Fans" to "0", "Float_News" to "0", "Float_Award" to "0", "Float_Award_Hami" to "0")
    }

    class Order(val orderId: String, val uid: Long, val gameId: String, val serverId: String, val productId: String) {
        var payDate: String? = null
        var facToken: String? = null
    }

    class Message(val flag: String, val content: String, val createDate: String, val images: List<Int>)

    class Report(val nid: Long, val uid: Long, val gameId: String, val sort: Int, val subject: String) {
        val createDate: String = now()
        /** "0" awaiting reply, "1" closed, "2" replied. */
        var status = "0"
        val messages = mutableListOf<Message>()
    }

    /** One request as received: its path, its form (or multipart text) fields and its files. */
    class Received(val path: String, val fields: Map<String, String>, val files: List<Pair<String, ByteArray>>)

    val accounts = mutableListOf<Account>()
    val orders = mutableListOf<Order>()
    val reports = mutableListOf<Report>()
    /** Points shown by payTracking for a product id ("0" when not set). */
    val points = mutableMapOf<String, String>()
    private val log = mutableListOf<Received>()
    private val codes = mutableMapOf<String, String>()
    private val images = mutableListOf<ByteArray>()
    private val failures = mutableMapOf<String, String>()
    private val pages = mutableSetOf<String>()
    private var nextUid = 10000001L
    private var nextOrder = 1
    private var nextNid = 1001L

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    fun start(): StubSdkServer {
        http.createContext("/") { handle(it) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
        // Started from a daemon thread, so its dispatcher thread is a daemon too and never keeps the JVM up.
        thread(isDaemon = true) { http.start() }.join()
        return this
    }

    fun stop() = http.stop(0)

    @Synchronized fun reset() {
        accounts.clear(); orders.clear(); reports.clear(); points.clear()
        log.clear(); codes.clear(); images.clear(); failures.clear(); pages.clear()
    }

    @Synchronized fun addAccount(partnerId: String = "Dordetor", phone: String? = null, subject: String? = null): Account {
        val uid = nextUid++
        return Account(uid, "ss$uid", partnerId, phone, subject).also { accounts += it }
    }

    /** A paid order of the account, as after a verified purchase. */
    @Synchronized fun addOrder(account: Account, productId: String, serverId: String = "1", gameId: String = "A1") =
        Order(newOrderId(), account.uid, gameId, serverId, productId).also {
            it.payDate = now(); it.facToken = "token-${it.orderId}"; orders += it
        }

    @Synchronized fun addReport(account: Account, sort: Int, subject: String, content: String, gameId: String = "A1") =
        Report(nextNid++, account.uid, gameId, sort, subject).also {
            it.messages += Message("0", content, now(), emptyList()); reports += it
        }

    /** Customer service answers a report. */
    @Synchronized fun answer(report: Report, text: String) {
        report.messages += Message("1", text, now(), emptyList())
        report.status = "2"
    }

    /** The next request whose path starts with [path] (e.g. "auth_sdk/payTracking") gets "auth":"0" with [desc]. */
    @Synchronized fun failNext(path: String, desc: String = "伺服器忙碌中，請稍後再試") {
        failures[path.trim('/')] = desc
    }

    /** The next request whose path starts with [path] gets an HTML error page instead of JSON, as from a failing proxy. */
    @Synchronized fun pageNext(path: String) {
        pages += path.trim('/')
    }

    /** The code sendPhoneAuth sent to country code [codes] (e.g. "886") and [phone]. */
    @Synchronized fun codeFor(codes: String, phone: String): String? = this.codes[codes + phone]

    /** Requests received whose path starts with [path]. */
    @Synchronized fun received(path: String = ""): List<Received> = log.filter { it.path.startsWith(path.trim('/')) }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trim('/')
            val image = if (path.startsWith("img/")) synchronized(this) { images.getOrNull(path.substringAfter("img/").toIntOrNull() ?: -1) } else null
            val body = when {
                image != null -> image
                ex.requestMethod != "POST" -> null
                else -> {
                    val request = read(ex, path)
                    synchronized(this) {
                        log += request
                        val failure = failures.keys.firstOrNull { path.startsWith(it) }
                        val page = pages.firstOrNull { path.startsWith(it) }
                        if (page != null && pages.remove(page)) return@synchronized "<html><body>502 Bad Gateway</body></html>".toByteArray()
                        (if (failure != null) fail(failures.remove(failure)!!) else try {
                            answer(request)
                        } catch (e: Exception) {
                            fail("資料格式錯誤:${e.message}")
                        })?.toString()?.toByteArray()
                    }
                }
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1)
            } else {
                ex.responseHeaders.add("Content-Type", if (image != null) "image/jpeg" else "application/json; charset=utf-8")
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.write(body)
            }
        } finally {
            ex.close()
        }
    }

    private fun read(ex: HttpExchange, path: String): Received {
        val bytes = ex.requestBody.readBytes()
        val fields = mutableMapOf<String, String>()
        val files = mutableListOf<Pair<String, ByteArray>>()
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
        if (boundary != null) {
            MultipartReader(Buffer().write(bytes), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                    val fileName = Regex("\\bfilename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    if (fileName != null || name == "UploadImg[]") files += (fileName ?: "") to part.body.readByteArray()
                    else fields[name] = part.body.readUtf8()
                }
            }
        } else {
            String(bytes, Charsets.UTF_8).split('&').filter { it.isNotEmpty() }.forEach {
                fields[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
        }
        return Received(path, fields, files)
    }

    /** Runs under the lock; null means no such endpoint (404). */
    private fun answer(r: Received): JSONObject? {
        val f = r.fields
        val gameId = if (r.path.startsWith("auth_sdk/delete_account/")) r.path.substringAfterLast('/') else f["GameID"]
        if (gameId.isNullOrBlank() || gameId == "null") return fail("GameID 錯誤")
        return when {
            r.path.startsWith("auth_login/auth_game") -> login(f, gameId)
            r.path.startsWith("auth_sdk/sendPhoneAuth") -> {
                val country = f["Codes"].orEmpty()
                val phone = f["Phone"].orEmpty().trim()
                if (!country.matches(Regex("\\d{1,4}")) || !phone.matches(Regex("\\d{6,15}"))) return fail("手機號碼格式錯誤")
                codes[country + phone] = "%06d".format(Random.nextInt(1_000_000))
                ok("驗證碼已發送，請查看簡訊。")
            }
            r.path.startsWith("auth_sdk/delete_account/") -> {
                val account = session(f) ?: return fail("Token 錯誤")
                accounts.remove(account)
                ok("帳號已刪除")
            }
            r.path.startsWith("mobile_main/api_askpay") -> {
                val account = accounts.find { it.uid.toString() == f["Uid"] } ?: return fail("查無此帳號")
                val productId = f["CardPayID"].orEmpty()
                if (productId.isBlank()) return fail("商品代碼錯誤")
                val order = Order(newOrderId(), account.uid, gameId, f["ServerID"].orEmpty(), productId).also { orders += it }
                ok(JSONObject().put("PayType", f["ChannelID"].orEmpty()).put("Uid", order.uid).put("GameID", gameId)
                    .put("OrderID", order.orderId).put("FacPayID", productId).put("PartnerID", account.partnerId)
                    .put("timecall", System.currentTimeMillis() / 1000).put("sign", "").put("GoogleKey", ""))
            }
            r.path.startsWith("pay/google/verify") -> {
                val order = orders.find { it.orderId == f["OrderID"] } ?: return fail("查無此訂單")
                if (order.uid.toString() != f["Uid"]) return fail("訂單資料不符")
                val desc = JSONObject(f["Desc"] ?: "{}")
                if (desc.optString("FacPayID") != order.productId) return fail("商品與訂單不符")
                val token = desc.optString("FacToken")
                if (token.isBlank()) return fail("購買憑證錯誤")
                if (order.payDate != null && order.facToken != token) return fail("訂單已完成")
                if (orders.any { it !== order && it.facToken == token }) return fail("購買憑證已使用")
                if (order.payDate == null) order.payDate = now()
                order.facToken = token
                ok(order.orderId)
            }
            r.path.startsWith("auth_sdk/payTracking") -> {
                val account = session(f) ?: return fail("Token 錯誤")
                ok(JSONArray(orders.filter { it.uid == account.uid && it.gameId == gameId && it.payDate != null }.reversed().map {
                    JSONObject().put("OrderID", it.orderId).put("PayDate", it.payDate)
                        .put("Point", points[it.productId] ?: "0").put("ServerName", it.serverId)
                }))
            }
            r.path.startsWith("auth_sdk/service_new/") || r.path == "auth_sdk/service_new" -> {
                val account = session(f) ?: return fail("Token 錯誤")
                val content = f["Content"].orEmpty()
                if (content.isBlank()) return fail("請輸入問題內容")
                val message = Message("0", content, now(), r.files.map { images += it.second; images.size - 1 })
                val snid = r.path.removePrefix("auth_sdk/service_new").trim('/')
                if (snid.isEmpty() || snid == "0") {
                    val sort = f["Sort"]?.toIntOrNull()?.takeIf { it in SORTS.indices } ?: return fail("問題類別錯誤")
                    val report = Report(nextNid++, account.uid, gameId, sort, f["Subject"].orEmpty()).also { reports += it }
                    report.messages += message
                    ok("您的問題已送出").put("nid", report.nid)
                } else {
                    val report = reports.find { it.nid.toString() == snid && it.uid == account.uid } ?: return fail("查無此問題")
                    if (report.status == "1") return fail("此問題已結案")
                    report.messages += message
                    report.status = "0"
                    ok("回覆已送出")
                }
            }
            r.path.startsWith("auth_sdk/service_list") -> {
                val account = session(f) ?: return fail("Token 錯誤")
                ok(JSONArray(reports.filter { it.uid == account.uid && it.gameId == gameId }.reversed().map {
                    JSONObject().put("nid", it.nid).put("Sort", it.sort.toString()).put("SortName", SORTS[it.sort])
                        .put("Subject", it.subject).put("Status", it.status).put("CreateDate", it.createDate)
                }))
            }
            r.path.startsWith("auth_sdk/service_query") -> {
                val account = session(f) ?: return fail("Token 錯誤")
                val report = reports.find { it.nid.toString() == f["nid"] && it.uid == account.uid } ?: return fail("查無此問題")
                ok(JSONArray(report.messages.mapIndexed { i, m ->
                    JSONObject().apply {
                        if (i == 0) put("Sort", report.sort.toString()).put("SortName", SORTS[report.sort]).put("Subject", report.subject)
                    }.put("Flag", m.flag).put("Content", m.content).put("CreateDate", m.createDate)
                        .put("ImgUrl", JSONArray(m.images.map { "${url}img/$it" }))
                })).put("re_pass", (report.status != "1").toString())
            }
            else -> null
        }
    }

    /** auth_game: 3 auto-login (AccID + session token), 7 phone + code, 9 Apple, 10 Google (by the token's subject). */
    private fun login(f: Map<String, String>, gameId: String): JSONObject {
        val accId = f["AccID"].orEmpty()
        val pwd = f["Pwd"].orEmpty()
        val account = when (f["LoginType"]) {
            "3" -> {
                // The SDK sends AccID and Pwd already URL-encoded once more.
                val found = accounts.find { it.accId == URLDecoder.decode(accId, "UTF-8") } ?: return fail("帳號不存在")
                if (found.token != URLDecoder.decode(pwd, "UTF-8")) return fail("Token 錯誤")
                found
            }
            "7" -> {
                val phone = runCatching { JSONObject(f["Desc"]!!).getString("Codes") }.getOrDefault("") + accId.trim()
                if (pwd.isEmpty() || codes[phone] != pwd) return fail("驗證碼錯誤")
                codes.remove(phone)
                accounts.find { it.phone == phone } ?: addAccount("Phone", phone = phone)
            }
            "9", "10" -> {
                val partner = if (f["LoginType"] == "9") "Apple" else "Google"
                // The SDK sends the account's subject (decoded from the ID token) as AccID.
                if (accId.isBlank()) return fail("第三方登入驗證失敗")
                (accounts.find { it.partnerId == partner && it.subject == accId } ?: addAccount(partner, subject = accId))
                    .also { if (f["Email"] != null) it.email = f["Email"] }
            }
            else -> return fail("不支援的登入方式")
        }
        account.lastLogin = now()
        val desc = JSONObject().put("Guid", account.guid).put("Uid", account.uid.toString()).put("AccID", account.accId)
            .put("SGAccID", "").put("AccWSGFlag", "0").put("RecoveryID", account.recoveryId)
            .put("PartnerID", account.partnerId).put("PartnerName", account.partnerId).put("Token", account.token)
            .put("ProjectID", gameId).put("CreateDate", account.createDate).put("LastLogin", account.lastLogin)
            .put("SocialLoginStatus", JSONObject(listOf("Phone", "Apple", "Google").associateWith { if (it == account.partnerId) "1" else "0" }))
        account.floats.forEach { (k, v) -> desc.put(k, v) }
        return JSONObject().put("auth", "1").put("timecall", System.currentTimeMillis() / 1000).put("desc", desc)
    }

    private fun session(f: Map<String, String>) =
        accounts.find { it.accId == f["AccID"] && it.uid.toString() == f["Uid"] && it.token == f["Token"] }

    private fun newOrderId() = "SS%08d".format(nextOrder++)

    private fun ok(desc: Any) = JSONObject().put("auth", "1").put("desc", desc)

    private fun fail(desc: String) = JSONObject().put("auth", "0").put("desc", desc)

    companion object {
        /** Report categories by Sort, as CustomerServiceRepository maps them. */
        val SORTS = listOf("其他問題", "儲值", "活動獎勵", "帳號相關", "遊戲問題", "BUG", "檢舉")

        fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
    }
}
