/*
 * Hosts the account deletion flow. onCreate enables edge-to-edge and hands rendering to
 * DeleteAccountContent, passing this Activity. The confirm and completed screens each build left
 * and right button props around action classes that receive this Activity, then pass them to
 * adaptiveLayout, which picks vertical, horizontal or tablet content. Typed text and deletion
 * progress live in the ViewModel. Composing the completed screen sets accountDeleted, and
 * onDestroy relies on that flag to report the logout through the SdkManager callback.
 */
package com.dordetor.softstarsdk.deleteaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.account.AccountInfoActivity
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.adaptiveLayout

class DeleteAccountActivity : AppCompatActivity() {
    /**
     * Kept by the ViewModel provider, so a recreated Activity keeps the typed text and the
     * deletion's progress.
     */
    val viewModel: DeleteAccountViewModel by viewModels()
    val TAG = "DeleteAccountActivity"
    /**
     * Guards the logout report in onDestroy: while it is true, no report is sent.
     */
    val logoutNotified = mutableStateOf(false)
    /**
     * Set when the completed screen composes. The flag belongs to this Activity instance, so a
     * recreated Activity starts with it false again.
     */
    val accountDeleted = mutableStateOf(false)

    /**
     * 確認刪除畫面的雙欄渲染
     */
    @Composable
    fun showCheckScreen() {
        // The handler is disabled, so its lambda does not run and back presses get the default
        // handling.
        BackHandler(enabled = false) { navigateToAccountInfo(this) }

        // Read from the ViewModel so the typed text survives recreation, and all three layouts get
        // the same values.
        val confirmText = viewModel.confirmText
        val confirmedState = viewModel.confirmedState

        // Visibility is read once from remembered state, so it stays true across recompositions.
        val leftButtonProps = CustomButtonProps(
            onClick = DeleteAccountLeftPropsAction(this),
            isVisible = remember { mutableStateOf(true) }.value
        )

        val rightButtonProps = CustomButtonProps(
            onClick = DeleteAccountRightPropsAction(this),
            isVisible = remember { mutableStateOf(true) }.value
        )

        // The vertical and tablet layouts share the body composable, while the horizontal layout
        // builds a content object and invokes it.
        adaptiveLayout(
            verticalContent = {
                DeleteAccountCheckScreenBody(leftButtonProps, rightButtonProps, this, confirmText, confirmedState)
            },
            horizontalContent = {
                DeleteAccountCheckScreenContent(leftButtonProps, rightButtonProps, this, confirmText, confirmedState).invoke()
            },
            tabletContent = { DeleteAccountCheckScreenBody(leftButtonProps, rightButtonProps, this, confirmText, confirmedState) }
        )
    }

    /**
     * 刪除成功完成畫面的雙欄渲染
     */
    @Composable
    fun showCompletedScreen() {
        // Assigned during composition, so any recomposition of this screen keeps it true for
        // onDestroy.
        accountDeleted.value = true

        BackHandler(enabled = false) { DeleteAccountCompletedConfirmAction(this)() }
        // The left button is hidden on this screen, so its default action is never offered.
        val leftButtonProps = CustomButtonProps(
            onClick = DeleteAccountLeftPropsDefault,
            isVisible = remember { mutableStateOf(false) }.value
        )

        val rightButtonProps = CustomButtonProps(
            onClick = DeleteAccountCompletedScreenRightProps(this),
            isVisible = remember { mutableStateOf(true) }.value
        )

        adaptiveLayout(
            verticalContent = { DeleteAccountCompletedVerticalLayout(leftButtonProps, rightButtonProps, this) },
            horizontalContent = { DeleteAccountCompletedHorizontalLayout(leftButtonProps, rightButtonProps, this) },
            tabletContent = { DeleteAccountCompletedVerticalLayout(leftButtonProps, rightButtonProps, this) }
        )
    }

    /**
     * 確保在刪除帳號成功時通知登出
     */
    override fun onDestroy() {
        super.onDestroy()

        // 若 accountDeleted 為 true 且 logoutNotified 為 false，才通知登出；重建時不通知
        if (!isChangingConfigurations && !logoutNotified.value && accountDeleted.value) {
            // With no callback registered, the ?. call skips the report entirely; the message
            // passed is a fixed string.
            SdkManager.callback?.onLogoutSuccess("\u4f7f\u7528\u8005\u5df2\u522a\u9664\u5e33\u865f\u4e26\u767b\u51fa")
        }
    }

    /**
     * 導航到帳號資訊頁面並關閉目前頁面
     */
    private fun navigateToAccountInfo(activity: Activity) {
        // startActivity runs before finish, so the account info screen is launched before this one
        // closes.
        Intent(activity, AccountInfoActivity::class.java).apply {
            activity.startActivity(this)
            activity.finish()
        }
    }

    /**
     * 設置 Activity 的佈局和內容，啟用 edge-to-edge。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
        1. 啟用 Edge-To-Edge（EdgeToEdge）：
            目的：讓應用內容延伸到螢幕的邊緣，包括系統欄的區域，從而充分利用螢幕空間。
            效果：這會讓你的應用背景延伸到狀態欄（顯示時間、電池狀態等）和導航欄區域。
        **/
        enableEdgeToEdge()
        // Whether the confirm or completed screen is shown is left to DeleteAccountContent.
        setContent {
            DeleteAccountContent(activity = this).invoke()
        }
    }
}
