/*
 * Drives the SDK's login screens: it holds Compose state for the login flow, phone input and
 * account display, and calls the repository for automatic login, credential login, Apple and
 * Google sign-in and SMS code requests. Each network path launches in viewModelScope, awaits the
 * repository call and reads the body as a string. It then parses a JSON reply whose "auth" field
 * "0" marks a rejection; otherwise the reply becomes loginData, which is saved, tracked and
 * reported through SdkManager.callback. Failures write the shared _loginState and _errorMessage,
 * except on the phone path, whose messages go through verificationCodeChannel. Apple and Google
 * sign-in only obtain an idToken and then hand it to loginLocally.
 */
package com.dordetor.softstarsdk.auth

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.data.loginData
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class AuthViewModel(authRepository: AuthRepository) : ViewModel() {
    /**
     * Public, so callers and sendVerificationCode can reach the repository directly, including its
     * apiService.
     */
    val repository = authRepository
    private val TAG = "AuthViewModel"

    // --- UI 狀態 ---

    sealed class LoginUiState {

        data object Initial : LoginUiState()
        data object Loading : LoginUiState()
        /**
         * AutoLogin is set when autoLogin starts. AutoLoginError is set by both result handlers
         * when auth is "0", including after a credential login. Error is set when an exception is
         * thrown or third-party sign-in fails.
         */
        data object AutoLogin : LoginUiState()
        data object AutoLoginError : LoginUiState()
        data object AutoLoginSuccess : LoginUiState()
        data object PhoneLogin : LoginUiState()
        data object Error : LoginUiState()
        data object LoginSuccess : LoginUiState()
        data object Login : LoginUiState()
    }

    private val _loginState = mutableStateOf<LoginUiState>(LoginUiState.Initial)
    /**
     * Exposes the same writable state object, so the UI can also change the login state.
     */
    val loginState: MutableState<LoginUiState> = _loginState

    /**
     * Holds the text of the latest failure and stays null until one happens. The public
     * errorMessage is the same MutableStateFlow, so it is writable from outside.
     */
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage = _errorMessage

    /**
     * Expected to contain a fragment such as "(+886)", from which sendVerificationCode pulls the
     * digits.
     */
    val _countryCode = mutableStateOf("")
    val countryCode: MutableState<String> = _countryCode

    val _phoneNumber = mutableStateOf("")
    val phoneNumber: MutableState<String> = _phoneNumber

    val _verificationCode = mutableStateOf("")
    val verificationCode: MutableState<String> = _verificationCode
    /**
     * verificationCode and verificationCodeState are both the same state object as
     * _verificationCode.
     */
    val verificationCodeState: MutableState<String> = _verificationCode

    // LoginActivity 顯示的畫面
    val currentScreen = mutableStateOf(LoginScreen.TERMS)

    // 帳號顯示頁（ACCOUNT_DISPLAY）的帳號、密碼與 UID
    val account = mutableStateOf("")
    val password = mutableStateOf("")
    val userId = mutableStateOf("")

    sealed class VerificationCodeUiState {
        // This is the only subtype, so the cast in dialogMessage cannot fail.
        data class ShowMessage(val message: String) : VerificationCodeUiState()
    }

    /**
     * A default Channel is a rendezvous channel, so send suspends until a collector takes the
     * message. Through receiveAsFlow, each message reaches only one collector, even when both
     * verificationCodeFlow and dialogMessage are collected.
     */
    private val verificationCodeChannel = Channel<VerificationCodeUiState>()
    val verificationCodeFlow = verificationCodeChannel.receiveAsFlow()
    // 手機登入頁以對話框顯示的訊息
    val dialogMessage = verificationCodeFlow.map { (it as VerificationCodeUiState.ShowMessage).message }

    fun onPhoneChanged(text: String, code: String) {
        phoneNumber.value = text
        countryCode.value = code
    }

    // 已註冊的帳號：顯示本機保存的帳號、密碼（RecoveryID）與 UID
    suspend fun handleSuccessResponse(response: String, loginType: Int) {
        // Each value is read synchronously from local storage and falls back to an empty string
        // when its key is absent.
        account.value = StorageUtils.getStringSync("AccID", "")
        password.value = StorageUtils.getStringSync("RecoveryID", "")
        userId.value = StorageUtils.getStringSync("UID", "")
        // The screen switches only after all three fields are filled, so the display page opens
        // with the values already in place.
        currentScreen.value = LoginScreen.ACCOUNT_DISPLAY
    }

    fun closeOnTap(ctx: Context) {
        currentScreen.value = LoginScreen.SIGNIN_SELECTOR
    }

    /**
     * Throws ClassCastException when ctx is not an Activity.
     */
    fun finishOnTap(ctx: Context) = (ctx as Activity).finish()

    fun copyUserId(ctx: Context, id: String) = copyText(ctx, id, "已複製 UID")

    fun onTapCopyAccountPassword(ctx: Context) = copyText(ctx, "帳號：${account.value}\n密碼：${password.value}", "已複製帳號密碼")

    /**
     * The toast text is also used as the clip label.
     */
    private fun copyText(ctx: Context, text: String, message: String) {
        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(message, text))
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
    }

    // 自動登入驗證
    fun autoLogin() {
        viewModelScope.launch {
            _loginState.value = LoginUiState.AutoLogin
            // mapCatching makes exceptions thrown while parsing inside handleAutoLoginResult land
            // in the same onFailure as network errors. getOrNull discards the outcome.
            runCatching {
                repository.autoLogin().await().string()
            }.mapCatching { s ->
                handleAutoLoginResult(s)
            }.onFailure { error ->
                val errorMessage = when (error) {
                    is UnknownHostException -> "連線失敗，請檢查您的網路"
                    is SocketTimeoutException -> "連線逾時，請檢查您的網路"
                    else -> "自動登入失敗，請稍後再試。錯誤:${error.message}"
                }
                // The UI and the SDK callback receive the same localized message.
                _loginState.value = LoginUiState.Error
                _errorMessage.value = errorMessage
                SdkManager.callback?.onLoginFailure(errorMessage)
            }.getOrNull()
        }
    }

    // 處理自動登入結果
    // Runs inside autoLogin's mapCatching, so a JSONException from getString or a Gson failure
    // here reaches its onFailure block and sets the Error state.
    private suspend fun handleAutoLoginResult(responseString: String) {
        coroutineScope {
            val jsonObject = JSONObject(responseString)

            // getString throws when "auth" is missing, which routes to autoLogin's onFailure.
            val authValue = jsonObject.getString("auth")
            if (authValue == "0") {
                //失敗
                _loginState.value = LoginUiState.AutoLoginError
                val descValue = jsonObject.getString("desc")
                // For example, a desc of "Token 錯誤" shows "帳號狀態變更，請重新登入" in the UI, but the
                // callback below still receives the raw desc.
                val errorMsg = if (descValue == "Token 錯誤"){
                    "帳號狀態變更，請重新登入"
                } else {
                    descValue
                }
                _errorMessage.value = errorMsg
                SdkManager.callback?.onLoginFailure(jsonObject.getString("desc"))
                // Clears stored account data after the server rejects the automatic login.
                repository.cleanAccountInformation()
                return@coroutineScope
            }

            // 成功
            val loginData: loginData = Gson().fromJson(responseString, loginData::class.java)
            repository.saveLoginData(loginData.desc)
            // Data is saved and tracked before the host is notified. The Firebase token is fetched
            // at notification time.
            repository.trackLogin(loginData.desc)
            SdkManager.callback?.onLoginSuccess(loginData.desc.toUserData(repository.getFirebaseToken()))

            // The success callback has already fired, so the state change lags the host's
            // notification by one second.
            delay(1000)
            _loginState.value = LoginUiState.AutoLoginSuccess
        }
    }

    // 處理本地登入結果
    private suspend fun handleLocalLoginResult(responseString: String) {
        // Works like handleAutoLoginResult, but passes desc through unchanged, skips the delay and
        // ends in LoginSuccess. A rejection still sets AutoLoginError.
        coroutineScope {
            val jsonObject = JSONObject(responseString)

            val authValue = jsonObject.getString("auth")

            if (authValue == "0") {
                //失败
                _loginState.value = LoginUiState.AutoLoginError
                _errorMessage.value = jsonObject.getString("desc")
                SdkManager.callback?.onLoginFailure(jsonObject.getString("desc"))
                repository.cleanAccountInformation()
                return@coroutineScope
            }

            val loginData: loginData = Gson().fromJson(responseString, loginData::class.java)
            val descString = loginData.desc

            repository.saveLoginData(descString)

            repository.trackLogin(loginData.desc)

            SdkManager.callback?.onLoginSuccess(descString.toUserData(repository.getFirebaseToken()))

            _loginState.value = LoginUiState.LoginSuccess
        }
    }

    /**
     * Sends desc to the dialog whatever auth holds, so server successes and refusals appear the
     * same way. Missing keys throw into sendVerificationCode's onFailure.
     */
    private suspend fun handlePhoneVerificationCodeResult(responseString: String) {
        coroutineScope {
            val jsonObject = JSONObject(responseString)
            val authValue = jsonObject.getString("auth")
            val descString = jsonObject.getString("desc")
            verificationCodeChannel.send(VerificationCodeUiState.ShowMessage(descString))
        }
    }

    /**
     * Also called by the Apple and Google paths, with LoginType "9" or "10" and the password "0".
     */
    fun loginLocally(
        LoginType: String,
        AccID: String,
        Pwd: String,
        email: String?
    ) {
        viewModelScope.launch {
            runCatching {
                repository.loginWithCredentials(LoginType, AccID, Pwd, email).await().string()
            }.mapCatching { s ->
                handleLocalLoginResult(s)
            }.onFailure { error ->
                val errorMessage = when (error) {
                    is UnknownHostException -> "連線失敗，請檢查您的網路"
                    is SocketTimeoutException -> "連線逾時，請檢查您的網路"
                    else -> "登入失敗，請稍後再試。錯誤:${error.message}"
                }
                _loginState.value = LoginUiState.Error
                _errorMessage.value = errorMessage
                SdkManager.callback?.onLoginFailure(errorMessage)
            }.getOrNull()
        }
    }

    fun saveScreenshot(view: View) {
        viewModelScope.launch {
            // Renders the view at its current size onto an ARGB_8888 bitmap through a Canvas
            // before the repository stores it.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            val isSaved = repository.saveScreenshot(bitmap, view.context)

            val message = if (isSaved) "保存成功" else "保存失敗"
            Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun sendVerificationCode() {
        viewModelScope.launch {
            // Both values are read once, when the coroutine starts. Later edits do not affect this
            // request.
            val countryCode = countryCode.value
            val phoneNumber = phoneNumber.value
            runCatching {
                val gameId = StorageUtils.getStringSync("GameID", null)
                // 取出國碼中「+」後的數字
                val regex = Regex("""\+(\d+)\)""")
                // "(+886)" yields "886". When nothing matches, the literal string "null" is sent
                // as the country code.
                val firstGroupValue = regex.find(countryCode)?.groupValues?.get(1)
                    ?: "null"
                repository.apiService.sendPhoneVerificationCode(
                    "Login",
                    gameId,
                    firstGroupValue,
                    phoneNumber.trim()
                ).await().string()
            }.mapCatching { s ->
                handlePhoneVerificationCodeResult(s)
            }.onFailure { error ->
                val errorMessage = when (error) {
                    is UnknownHostException -> "連線失敗，請檢查您的網路"
                    is SocketTimeoutException -> "連線逾時，請檢查您的網路"
                    else -> "發送簡訊失敗，請稍後再試。錯誤:${error.message}"
                }
                // Network failures go to the same dialog channel as server replies. loginState is
                // left unchanged.
                verificationCodeChannel.send(VerificationCodeUiState.ShowMessage(errorMessage))
            }
        }
    }

    fun startAppleLogin(activity: Activity) {
        viewModelScope.launch {
            val result = repository.signInWithApple(activity)
            result.onSuccess { user ->
                val idToken = user.idToken
                val email = user.email
                // The Apple idToken is sent as AccID with type "9". loginLocally launches its own
                // coroutine, so this one ends at once.
                loginLocally("9", idToken, "0", email)
            }.onFailure { error ->
                val errorMessage = if (error.message == "The web operation was canceled by the user."){
                    "取消Apple登入"
                } else {
                    "Apple驗證錯誤:${error.message}"
                }
                _loginState.value = LoginUiState.Error
                _errorMessage.value = errorMessage
                // The host gets an English message with the raw error, while the UI shows the
                // localized text.
                SdkManager.callback?.onLoginFailure("Apple get idToken error.${error.message}")
            }.getOrNull()
        }
    }

    fun startGoogleLogin(context: Context) {
        viewModelScope.launch {
            val result = repository.signInWithGoogle(context)
            result.onSuccess { user ->
                val idToken = user.idToken
                val email = user.email
                // Same hand-off as the Apple path, with type "10" for Google.
                loginLocally("10", idToken, "0", email)
            }.onFailure { error ->
                val errorMessage = if (error.message == "User cancelled the selector"){
                    "取消Google登入"
                } else {
                    "Google驗證錯誤:${error.message}"
                }
                _loginState.value = LoginUiState.Error
                _errorMessage.value = errorMessage
                SdkManager.callback?.onLoginFailure("Google get idToken error.${error.message}")
            }.getOrNull()
        }
    }

}
