/*
 * Shows the stored account details for the current user. onCreate installs the Compose content and
 * marks the view model as processing. It then loads UID, last login and partner ID from storage
 * into the view model and settles on success, or on failure plus a logout. The two composables
 * build left and right button props and pass them, with the loaded values, to the vertical,
 * horizontal and tablet slots of adaptiveLayout. onCreate writes the view model's ...State values,
 * while AccountInfoScreen reads its ...StateView values.
 */
package com.dordetor.softstarsdk.account

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dordetor.softstarsdk.accountcenter.AccountCenterActivity
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.adaptiveLayout
import com.dordetor.softstarsdk.base.horizontalLayout

class AccountInfoActivity : AppCompatActivity() {

    /**
     * Built with its constructor rather than a provider, so every activity instance, including one
     * recreated after a configuration change, gets its own view model.
     */
    val viewModel = AccountInfoViewModel()

    @Composable
    fun AccountInfoProcessing() {
        // Processing Handler
        BackHandler(enabled = false) {
            // While enabled is false this block is not run, and back falls through to the
            // activity's default handling.
            startActivity(Intent(this, AccountCenterActivity::class.java))
            finish()
        }

        // to Account Center Button
        val leftBtnVisible = remember { mutableStateOf(true) }
        // Opens the account center, then finishes so that back does not return to this screen.
        val leftBtnProps: () -> Unit = {
            startActivity(Intent(this, AccountCenterActivity::class.java))
            finish()
        }
        // Visibility is read from the remembered state on each composition; it starts true.
        val leftButtonProps = CustomButtonProps(
            onClick = leftBtnProps,
            isVisible = leftBtnVisible.value
        )

        // to Finish Button
        val rightBtnVisible = remember { mutableStateOf(true) }
        // Closes the activity without opening another screen.
        val rightBtnProps: () -> Unit = {
            finish()
        }
        val rightButtonProps = CustomButtonProps(
            onClick = rightBtnProps,
            isVisible = rightBtnVisible.value
        )

        // The vertical slot is empty here, the horizontal slot shows only the two buttons and the
        // tablet slot shows a loading layout.
        adaptiveLayout(
            verticalContent = {}, horizontalContent = {
                horizontalLayout(
                    firstProps = leftButtonProps, // 切換到登入帳號頁面的按鈕
                    secondProps = rightButtonProps // 結束Activity的按鈕
                ) {}
            }, tabletContent = { LayoutWithLoadingPage() }
        )
    }

    /**@composable
     * 顯示帳號資訊
     * */
    @Composable
    fun AccountInfoScreen() {
        // Disabled like the processing handler, so back is not intercepted here either.
        BackHandler(enabled = false) {
            NavigateToAccountCenter(this)()
        }

        val leftBtnVisible = remember { mutableStateOf(true) }
        // The helper returns a function, which is why a trailing () invokes it on click.
        val leftBtnProps: () -> Unit = {
            AccountInfoScreenLeftAction(this@AccountInfoActivity)()
        }
        val leftButtonProps = CustomButtonProps(
            onClick = leftBtnProps,
            isVisible = leftBtnVisible.value
        )
        val rightBtnVisible = remember { mutableStateOf(true) }
        val rightBtnProps: () -> Unit = {
            AccountInfoScreenRightAction(this@AccountInfoActivity)()
        }
        val rightButtonProps = CustomButtonProps(
            onClick = rightBtnProps,
            isVisible = rightBtnVisible.value
        )
        // The values are read once here and passed down by value to whichever layout is used.
        val uid = viewModel.uidStateView.value
        // The rows' text size, given in dp.
        val textSize = 16.dp
        val lastLogin = viewModel.lastLoginStateView.value
        val bindingStatus = viewModel.bindingStatusStateView.value
        val context = LocalContext.current

        // Every slot gets the same account data. The tablet slot gets no button props and takes an
        // extra 0 argument.
        adaptiveLayout(verticalContent = {
            AccountInfoScreenLayout(
                leftButtonProps,
                rightButtonProps,
                uid,
                textSize,
                lastLogin,
                bindingStatus,
                activity = this@AccountInfoActivity,
                context
            )()
        }, horizontalContent = {
            AccountInfoHorizontalContent(
                leftButtonProps,
                rightButtonProps,
                activity = this@AccountInfoActivity,
                uid,
                textSize,
                lastLogin,
                bindingStatus
            )()
        }, tabletContent = {
            AccountInfoTabletContent(
                activity = this@AccountInfoActivity,
                0,
                uid,
                textSize,
                lastLogin,
                bindingStatus
            )()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The content is set before any state is loaded, and the states below are written later in
        // this same call.
        setContent {
            AccountInfoOnCreateContent(activity = this@AccountInfoActivity)()
        }

        // Processing is set first, so it is the state in place until the storage reads pick
        // success or failure.
        viewModel.uiState.value = AccountInfoViewModel.AccountInfoUiState.AccountInfoProcessing

        // A missing key yields the null default passed here.
        viewModel.uidState.value = viewModel.storageUtils.getStringSync("UID", null)
        viewModel.lastLoginState.value = viewModel.storageUtils.getStringSync("LastLogin", null)
        // A partner ID of "Dordetor" shows as unbound; any other value, even null, shows as bound,
        // e.g. null gives "已綁定(null)".
        viewModel.bindingStatusState.value = viewModel.storageUtils.getStringSync("PartnerID", null).let {
            if (it == "Dordetor") "未綁定" else "已綁定($it)"
        }

        // Each value is compared with the text "null", not with Kotlin null. For example, a stored
        // UID of "null" takes the failed branch, while a Kotlin null UID does not match it.
        if (viewModel.uidState.value != "null"
            && viewModel.lastLoginState.value != "null"
            && viewModel.bindingStatusState.value != "null") {
            viewModel.uiState.value = AccountInfoViewModel.AccountInfoUiState.AccountInfoSuccess
        }
        else {
            viewModel.uiState.value = AccountInfoViewModel.AccountInfoUiState.AccountInfoFailed()
            // Logout starts only after the failed state has been set.
            viewModel.startLogout()
        }
    }
}
