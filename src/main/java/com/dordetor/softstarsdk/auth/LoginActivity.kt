/*
 * Runs the SDK's login flow in one activity whose Compose content switches among the terms,
 * sign-in method, phone login and account screens by reading authViewModel.currentScreen. Each
 * screen moves forward or back by writing currentScreen, and its BackHandler routes system back
 * the same way; on the terms screen, back closes the activity. onCreate must build apiService,
 * authRepository and authViewModel before setContent, because every screen composable and
 * onStart's autoLogin read the view model. Login results come back as errorMessage, shown as a
 * dialog, and as loginState, whose success values finish the activity.
 */
package com.dordetor.softstarsdk.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.dordetor.softstarsdk.R
import com.dordetor.softstarsdk.SSGApplication
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.InternalWebviewActivity
import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.base.adaptiveLayout
import com.dordetor.softstarsdk.base.myCustomDialog
import com.dordetor.softstarsdk.network.ApiService
import com.dordetor.softstarsdk.network.RetrofitClient

import kotlinx.coroutines.launch

/**
 * Its fields are lateinit and set in onCreate, so any composable or callback that reads them
 * before onCreate throws UninitializedPropertyAccessException.
 */
internal class LoginActivity : AppCompatActivity() {

    private val tag = "LoginActivity"

    private lateinit var apiService: ApiService
    /**
     * Gets the application context rather than this activity.
     */
    lateinit var authRepository: AuthRepository

    /**
     * Comes from a ViewModelProvider scoped to this activity, so one instance survives
     * configuration changes and the factory in onCreate runs only when none is stored yet.
     */
    lateinit var authViewModel: AuthViewModel

    /**
     * Sharing is turned off and the URL bar may hide while the page scrolls; the intent is started
     * directly with startActivity rather than through the builder's launch helper.
     */
    fun openUrl(url: String) {
            try {
                val builder = CustomTabsIntent.Builder()
                builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                builder.setUrlBarHidingEnabled(true)
                val customTabsIntent = builder.build()
                customTabsIntent.intent.data = Uri.parse(url)
                startActivity(customTabsIntent.intent)
            } catch (e: Exception) {
                // Fall back to the in-app web view when no custom tab can be opened
                val intent = Intent(this, InternalWebviewActivity::class.java)
                intent.putExtra("TermsUrl", url)
                startActivity(intent)
            }

    }
    /**
     * Back and the left button return to SIGNIN_SELECTOR, and the right button finishes the
     * activity.
     */
    @Composable
    fun PhoneLoginDisplay() {
        BackHandler {
            authViewModel.currentScreen.value = LoginScreen.SIGNIN_SELECTOR
        }

        val isConfirmDialogVisible = remember { mutableStateOf(false) }
        val confirmDialogMessage = remember { mutableStateOf("") }

        // Keyed on Unit, so one collector runs while this screen is composed and is cancelled when
        // it leaves; each emitted message replaces the dialog text and shows it, so a second
        // message replaces an open one.
        LaunchedEffect(Unit) {
            authViewModel.dialogMessage.collect { message ->
                confirmDialogMessage.value = message
                isConfirmDialogVisible.value = true
            }
        }

        if (isConfirmDialogVisible.value) {
            // The remember key is the state object, which never changes, so the dialog gets the
            // same dismiss lambda on every recomposition.
            val dismiss = remember(isConfirmDialogVisible) { { isConfirmDialogVisible.value = false } }
            myCustomDialog(confirmDialogMessage.value, dismiss)
        }

        // Nothing here writes either visibility state, so both top buttons stay visible.
        val leftBtnVisible = remember { mutableStateOf(true) }
        val leftProps = CustomButtonProps(
            onClick = { authViewModel.currentScreen.value = LoginScreen.SIGNIN_SELECTOR },
            isVisible = leftBtnVisible.value
        )

        val rightBtnVisible = remember { mutableStateOf(true) }
        val rightProps = CustomButtonProps(
            onClick = { finish() },
            isVisible = rightBtnVisible.value
        )

        // The same country-code array goes to both layouts and is read again from resources on
        // each recomposition.
        val available = LocalContext.current.resources.getStringArray(R.array.country_codes)

        var isCountrySelectDialogVisible = remember { mutableStateOf(false) }

        // Reading .value here subscribes this composable, so any change to these view model states
        // recomposes the landscape form with the new text.
        val countryCode = authViewModel.countryCode.value
        val phoneNumber = authViewModel.phoneNumber.value
        val verificationCode = authViewModel.verificationCode.value

        // Portrait and tablet show the framed form; a landscape phone is too low for the frame.
        val phoneForm = @Composable { PhoneLoginDisplayVerticalLayout(leftProps, rightProps, this@LoginActivity, "手機號碼", "國家/地區", "電話登入", authViewModel.phoneNumber, available).invoke() }
        // The framed form gets the phoneNumber state object itself, while the landscape form gets
        // plain values and sends phone edits through onPhoneChanged but writes the code straight
        // into verificationCode.
        adaptiveLayout(
            phoneForm,
            { Column(horizontalAlignment = Alignment.CenterHorizontally) {
                TopContent(leftProps = leftProps,rightProps = rightProps)
                // The third argument of onPhoneChange is ignored; only text and country code reach
                // the view model.
                PhoneInput(
                    inputText = phoneNumber,
                    selectedCountryCode = countryCode,
                    onPhoneChange = { text, countryCode, _ ->
                        authViewModel.onPhoneChanged(text, countryCode)
                    },
                    available = available,
                    isCountrySelectDialogVisible = isCountrySelectDialogVisible
                )
                PhoneCodeInput(
                    codeFieldText = verificationCode,
                    onCodeChange = { value ->
                        authViewModel.verificationCode.value = value
                    }
                )
            } },
            phoneForm
        )
    }

    /**
     * Back and the left button return to TERMS, and the right button finishes the activity.
     */
    @Composable
    fun SignInMethodSelector() {
        val context = LocalContext.current
        BackHandler {
            authViewModel.currentScreen.value = LoginScreen.TERMS
        }
        val leftBtnVisible = remember { mutableStateOf(true) }
        val leftProps = CustomButtonProps(isVisible = leftBtnVisible.value, onClick = { authViewModel.currentScreen.value = LoginScreen.TERMS })

        val rightBtnVisible = remember { mutableStateOf(true) }
        val rightProps = CustomButtonProps(isVisible = rightBtnVisible.value, onClick = { finish() })

        // 使用 InteractionSource 追踪每個按鈕的按壓事件
        val leftButtonInteractionSource = remember { MutableInteractionSource() }
        val rightButtonInteractionSource = remember { MutableInteractionSource() }
        val centerButtonInteractionSource = remember { MutableInteractionSource() }

        // 查看按壓狀態
        val isLeftButtonPressed = leftButtonInteractionSource.collectIsPressedAsState().value
        val isRightButtonPressed = rightButtonInteractionSource.collectIsPressedAsState().value
        val isCenterButtonPressed = centerButtonInteractionSource.collectIsPressedAsState().value

        val leftButtonColor = if (isLeftButtonPressed) Color.LightGray else Color.White
        val rightButtonColor = if (isRightButtonPressed) Color.LightGray else Color.White
        // Both are opaque ARGB values; pressing swaps to the darker of the two.
        val centerButtonColor = Color(if (isCenterButtonPressed) 0xFF009435 else 0xFF1BC759)
        val selectorContent = @Composable { Column(horizontalAlignment = Alignment.CenterHorizontally) {
                TopContent(
                    leftProps = leftProps,
                    rightProps = rightProps
                )

                // Moves to PHONE_LOGIN; its pressed state reaches centerButtonColor through
                // centerButtonInteractionSource.
                Button(
                    onClick = { authViewModel.currentScreen.value = LoginScreen.PHONE_LOGIN },
                    interactionSource = centerButtonInteractionSource,
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .padding(top = 10.dp, start = 20.dp, end = 20.dp)
                        .background(centerButtonColor)
                ) { Text(text = context.getString(R.string.ssautologin_jp_button_email1)) }

                // AppleSignInAction is called during composition and its result is used as
                // onClick, so a new handler is built on each recomposition; the Google button
                // below works the same way.
                Button(
                    onClick = AppleSignInAction(this@LoginActivity, context),
                    interactionSource = leftButtonInteractionSource,
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .padding(top = 64.dp)
                        .background(leftButtonColor)
                ) { Text(context.getString(R.string.ssautologin_jp_button_appleLogin)) }

                Button(
                    onClick = GoogleSignInAction(this@LoginActivity, context),
                    interactionSource = rightButtonInteractionSource,
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .padding(top = 4.dp)
                        .background(rightButtonColor)
                ) { Text(text = context.getString(R.string.ssautologin_jp_button_googleLogin)) }

                // clickable comes before the first padding, so the tap area includes the 48dp gap
                // above the bordered pill, while the inner padding sits inside the border.
                Text(
                    text =  context.getString(R.string.ssautologin_jp_view_showAccountSelection1),
                    modifier = Modifier
                        .clickable {
                            // 網頁登入：在 Custom Tab 開啟 buildLoginUri 的登入入口
                            LoginByWebSchemeAction(this@LoginActivity, context)("already_registered")
                            // The coroutine lives in the activity's lifecycleScope, so it is not
                            // cancelled when this screen leaves composition, only when the
                            // activity is destroyed; it starts right after the Custom Tab is
                            // launched and does not wait for it.
                            lifecycleScope.launch {
                                authViewModel.handleSuccessResponse(
                                    "already_registered", 2
                                )
                            }
                        }
                        .padding(top = 48.dp)
                        .border(
                            BorderStroke(
                                1.dp,
                                Color.LightGray
                            ), shape = CircleShape
                        )
                        .padding(horizontal = 24.dp, vertical = 14.dp)

                )
            } }
        // All three form factors use the same column.
        adaptiveLayout(selectorContent, selectorContent, selectorContent)
    }

    /**
     * Back and the right button finish the activity; the left button is hidden and does nothing.
     */
    @Composable
    fun TermsDisplay() {
        BackHandler {
            finish()
        }
        // These states are remembered only while this screen is composed, so leaving for the
        // selector and coming back clears every box.
        val leftBtnVisible = remember { mutableStateOf(false) }
        val leftProps = CustomButtonProps(
            isVisible = leftBtnVisible.value,
            onClick = {}
        )


        val rightBtnVisible = remember { mutableStateOf(true) }
        val rightProps = CustomButtonProps(
            isVisible = rightBtnVisible.value,
            onClick = { finish() }
        )

        val ctx = LocalContext.current
        val isUserTermsChecked = remember { mutableStateOf(false) }
        val isPrivacyPolicyChecked = remember { mutableStateOf(false) }
        val isServiceTermsChecked = remember { mutableStateOf(false) }
        val isTermsAgreed = remember { mutableStateOf(false) }

        // The top box shows ticked only when user terms, service terms and privacy policy are all
        // checked. The landscape and tablet forms have one box of their own, isTermsAgreed.
        val allChecked = isUserTermsChecked.value && isServiceTermsChecked.value && isPrivacyPolicyChecked.value

        // The portrait layout gets the three state objects so it can write them, plus allChecked
        // as a plain Boolean that is recomputed on each recomposition.
        adaptiveLayout(
            { TermsDisplayVerticalLayout(leftProps, rightProps, allChecked, this@LoginActivity, isPrivacyPolicyChecked, isServiceTermsChecked, isUserTermsChecked).invoke() },
            { TermsDisplayHorizontalLayout(leftProps, rightProps, isTermsAgreed).invoke() },
            { TermsDisplayTabletLayout(isTermsAgreed).invoke() }
        )
    }

    /**
     * Both launchers are registered while the activity is constructed, because
     * registerForActivityResult must be called before the activity reaches STARTED. When granted,
     * it saves the current window's root view; when denied, it shows a short toast instead.
     */
    private val saveScreenshotPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // 呼叫待執行的邏輯
                authViewModel.saveScreenshot(this@LoginActivity.window.decorView.rootView)
            } else {
                Toast.makeText(this@LoginActivity, "無授權保存圖片，請自行保存帳號，密碼。", Toast.LENGTH_SHORT).show()
            }
        }
    /**
     * The result is ignored: the flag on the SSGApplication instance is set whether or not the
     * user grants, so onCreate does not ask again while that instance lives.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            val application = SSGApplication.instance
                ?: throw IllegalStateException("SSGApplication has not been initialized.")
            application.isAskedForNotificationPermission = true
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters: the repository needs apiService, and the factory needs the repository.
        apiService = RetrofitClient.apiService
        authRepository = AuthRepository(apiService, applicationContext)
        authViewModel = ViewModelProvider(this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return AuthViewModel(authRepository) as T
                }
            }
        )[AuthViewModel::class.java]

        // Called before setContent so the Compose content draws behind the system bars.
        enableEdgeToEdge()
        setContent {
            SSSDKTheme {
                // This reads the view model's own state object, which outlives a recreation, so
                // writes to currentScreen.value from any screen cause this when block to recompose.
                // LoginScreen.NULL draws nothing.
                val currentScreen = authViewModel.currentScreen

                when (currentScreen.value) {
                    LoginScreen.PHONE_LOGIN -> PhoneLoginDisplay()
                    LoginScreen.TERMS -> TermsDisplay()
                    LoginScreen.SIGNIN_SELECTOR -> SignInMethodSelector()
                    LoginScreen.ACCOUNT_DISPLAY -> AccountDisplay(LocalContext.current)
                    LoginScreen.NULL -> {}
                }

                // 登入結果：錯誤訊息以對話框顯示，成功則關閉登入畫面
                val errorMessage = authViewModel.errorMessage.collectAsState().value
                if (errorMessage != null) {
                    myCustomDialog(errorMessage) { authViewModel.errorMessage.value = null }
                }
                // Reading .value subscribes to loginState; the effect restarts on each new state
                // and finishes the activity only for LoginSuccess or AutoLoginSuccess.
                val loginState = authViewModel.loginState.value
                LaunchedEffect(loginState) {
                    if (loginState == AuthViewModel.LoginUiState.LoginSuccess || loginState == AuthViewModel.LoginUiState.AutoLoginSuccess) finish()
                }
            }
        }


        val application = SSGApplication.instance
            ?: throw IllegalStateException("SSGApplication has not been initialized.")
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if (!application.isAskedForNotificationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Runs on every start, including a return from a Custom Tab or the in-app web view, so
     * autoLogin can run more than once while StorageUtils.getSdkLoginSync(false) returns true.
     */
    override fun onStart() {
        super.onStart()
        if (StorageUtils.getSdkLoginSync(false)) {
            authViewModel.autoLogin()
        }
    }

    /**
     * On entry below API 33, the permission request runs once. If the permission is already
     * granted, the launcher reports success without a prompt, so the screenshot is saved each time
     * this screen appears.
     */
    @Composable
    fun AccountDisplay(ctx: Context) {
        val account = authViewModel.account.value
        val password = authViewModel.password.value
        val userId = authViewModel.userId.value

        LaunchedEffect(Unit) {
            // Storage permission is only requested on older Android versions
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                saveScreenshotPermissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        val accountContent = @Composable {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(0.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Close, finish and copy actions all go to the view model with the
                    // composition's context, not the activity field.
                    TopAccountDisplayContent(
                        userIdText = userId,
                        closeOnTap = { authViewModel.closeOnTap(ctx) },
                        finishOnTap = { authViewModel.finishOnTap(ctx) },
                        copyUserId = { userId -> authViewModel.copyUserId(ctx, userId) },
                    )
                AccountDisplayBody(
                    onTap = { authViewModel.onTapCopyAccountPassword(ctx) },
                    // From API 33 the legacy storage permission is always denied; MediaStore needs none there.
                    saveOnTap = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) authViewModel.saveScreenshot(window.decorView.rootView)
                        else saveScreenshotPermissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    },
                    account = account,
                    password = password,
                    modifier = Modifier.padding(top = 20.dp)
                )
                }
            }
        // All three form factors use the same column.
        adaptiveLayout(accountContent, accountContent, accountContent)
    }
}
