/*
 * Builds the phone-number login form of the login screen in Jetpack Compose, reading its values
 * from the activity's authViewModel and writing edits back to it. PhoneLoginDisplayContent
 * forwards to PhoneLoginFormContent, which lays out a title and then calls PhoneInput and
 * PhoneCodeInput inside one Column. PhoneInput reports country-code and number edits through a
 * callback that ends in authViewModel.onPhoneChanged, and its button calls sendVerificationCode.
 * PhoneCodeInput writes the typed code into the view model and submits it with loginLocally. The
 * dropdown's open flag is a MutableState owned by the caller and shared by the toggle box, the
 * arrow rotation and the menu.
 */
package com.dordetor.softstarsdk.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dordetor.softstarsdk.SdkManager

// 顯示手機登入區塊
@Composable
internal fun PhoneLoginFormContent(
    activity: LoginActivity,
    phoneNumber: String,
    countryCode: String,
    verificationCode: String,
    dropdownExpanded: MutableState<Boolean>,
    options: Array<String>,
) {
    // The Column fills the available width and height and starts 40dp down. PhoneInput and
    // PhoneCodeInput add no container of their own, so every field, spacer and button they emit
    // stacks in this Column, centered horizontally.
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(top = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Fixed title; its own align only repeats the Column's centering.
        Text(
            text = "電話登入",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color(0xFF00ABD8),
            fontSize = 20.sp,
        )
        // The lambda drops the third argument, which says whether the number is non-blank, and
        // forwards only the number and country code to the view model. The fields show new values
        // only after the caller recomposes with them.
        activity.PhoneInput(phoneNumber, countryCode, { text, code, _ -> activity.authViewModel.onPhoneChanged(text, code) }, options, dropdownExpanded)
        // The code field is controlled: each keystroke is written to verificationCodeState, while
        // the text the field shows comes from the verificationCode argument passed in by the
        // caller.
        activity.PhoneCodeInput(verificationCode) { newValue -> activity.authViewModel.verificationCodeState.value = newValue }
    }
}

// 國碼選單、手機號碼與寄送驗證碼按鈕；onPhoneChange(手機號碼, 國碼, 是否已填號碼)
@Composable
internal fun LoginActivity.PhoneInput(
    inputText: String,
    selectedCountryCode: String,
    onPhoneChange: (String, String, Boolean) -> Unit,
    available: Array<String>,
    isCountrySelectDialogVisible: MutableState<Boolean>,
) {
    // Alias for the receiver, so the send button's click handler can reach authViewModel.
    val activity = this
        // The country field is read-only with a no-op onValueChange, so only the dropdown changes
        // it. The clickable Box is declared after the field, so it sits on top, takes the taps and
        // toggles the menu. Picking an option passes it to onPhoneChange as the country code, which
        // the field shows.
        Spacer(modifier = Modifier.height(16.dp))
        // region 電話選單
        Box {
            // Country code field (read only, chosen from the dropdown)
            OutlinedTextField(
                value = selectedCountryCode,
                onValueChange = { },
                modifier = Modifier.size(width = 260.dp, height = 56.dp).align(Alignment.Center),
                readOnly = true,
                textStyle = TextStyle(fontSize = 12.sp),
                label = { Text(text = "國家/地區") },
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = null,
                        modifier = Modifier.rotate(if (isCountrySelectDialogVisible.value) 180f else 0f),
                    )
                },
                colors =
                    OutlinedTextFieldDefaults.colors(
                        unfocusedBorderColor = Color.LightGray,
                        disabledBorderColor = Color.Gray,
                    ),
            )
            // Dropdown Arrow clickable area
            Box(
                modifier =
                    Modifier
                        .size(width = 260.dp, height = 56.dp)
                        .padding(top = 4.dp)
                        .clickable { isCountrySelectDialogVisible.value = !isCountrySelectDialogVisible.value },
            ) {
                // DropdownMenu
                DropdownMenu(
                    expanded = isCountrySelectDialogVisible.value,
                    onDismissRequest = { isCountrySelectDialogVisible.value = false },
                ) {
                    // List of Country Codes
                    available.forEach { option ->
                        DropdownMenuItem(
                            text = { Text(text = option, fontSize = 12.sp) },
                            onClick = {
                                onPhoneChange(inputText, option, inputText.isNotBlank())
                                isCountrySelectDialogVisible.value = false
                            },
                        )
                    }
                }
            }
        }
        // endregion 電話選單
        Spacer(modifier = Modifier.height(12.dp))
        // region 電話號碼輸入框
        OutlinedTextField(
            value = inputText,
            onValueChange = { onPhoneChange(it, selectedCountryCode, it.isNotBlank()) },
            modifier =
                Modifier.size(
                    width = 260.dp,
                    height = 56.dp,
                ),
            enabled = true,
            readOnly = false,
            textStyle =
                LocalTextStyle.current.copy(
                    textAlign = TextAlign.Center,
                ),
            label = { Text(text = "手機號碼") },
            maxLines = 1,
            colors =
                OutlinedTextFieldDefaults.colors(
                    unfocusedBorderColor = Color.LightGray,
                    disabledBorderColor = Color.Gray,
                ),
        )
        // The send button below stays disabled until both the country code and the number have at
        // least one character. A click asks the view model to send the code and then logs the
        // Get_otp event, in that order.
        Spacer(modifier = Modifier.height(16.dp))
        // endregion 電話號碼輸入框
        // region 寄送驗證碼按鈕
        Button(
            onClick = {
                activity.authViewModel.sendVerificationCode()
                SdkManager.logEvent("Get_otp")
            },
            modifier =
                Modifier
                    .size(width = 118.dp, height = 34.dp)
                    .background(
                        color = Color.Transparent,
                    ),
            enabled = selectedCountryCode.length > 0 && inputText.length > 0,
            shape = RoundedCornerShape(5.dp),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFFFA620),
                ),
            contentPadding = PaddingValues(1.dp),
        ) {
            // The button's content slot holds only this label; with 1dp content padding it fits
            // inside the fixed 118x34dp size.
            Text(text = "取得驗證碼")
        }
}

// 驗證碼輸入與登入按鈕（LoginType 7）
@Composable
internal fun LoginActivity.PhoneCodeInput(codeFieldText: String, onCodeChange: (String) -> Unit) {
    // Same receiver alias, used by the login click handler.
    val activity = this
    // The number and country code are not passed in but are read from the view model on each
    // composition. The login click captures these local values, so it submits what the last
    // composition saw.
    val phoneNumber = authViewModel.phoneNumber.value
    val countryCode = authViewModel.countryCode.value
        // The code field is controlled by the caller: codeFieldText is shown as given, and each
        // edit goes only through onCodeChange.
        Spacer(modifier = Modifier.height(12.dp))
        // endregion 寄送驗證碼按鈕
        // region 接收中驗證碼
        OutlinedTextField(
            value = codeFieldText,
            onValueChange = onCodeChange,
            modifier =
                Modifier.size(
                    width = 260.dp,
                    height = 56.dp,
                ),
            enabled = true,
            readOnly = false,
            textStyle =
                TextStyle(
                    textAlign = TextAlign.Center,
                ),
            label = { Text(text = "驗證碼") },
            maxLines = 1,
            colors =
                OutlinedTextFieldDefaults.colors(
                    unfocusedBorderColor = Color.LightGray,
                    disabledBorderColor = Color.Gray,
                ),
        )
        // A small gap ties the red notice below to the code field above.
        Spacer(modifier = Modifier.height(4.dp))
        // endregion 接收中驗證碼
        Text(
            text = "*更換號碼會導致無法尋回原綁定帳號 。",
            color = Color.Red,
            fontSize = 10.sp,
        )
        // The login button is enabled only when the code is exactly 6 characters and the number is
        // non-empty; for example "12345" keeps it off and "123456" turns it on. A click calls
        // loginLocally with login type "7", the trimmed number, the code as typed and the country
        // code, then logs Done_otp.
        Spacer(modifier = Modifier.height(12.dp))
        // region 登入按鈕
        Button(
            onClick = {
                activity.authViewModel.loginLocally("7", phoneNumber.trim(), codeFieldText, countryCode)
                SdkManager.logEvent("Done_otp")
            },
            modifier =
                Modifier
                    .size(width = 118.dp, height = 34.dp)
                    .background(
                        color = Color.Transparent,
                    ),
            enabled = codeFieldText.length == 6 && phoneNumber.length > 0,
            shape = RoundedCornerShape(5.dp),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF1BC759),
                ),
            contentPadding = PaddingValues(1.dp),
        ) {
            // Label only; the login logic lives in onClick above.
            Text(text = "登入")
        }
        // endregion 登入按鈕
}

/**
 * Adapter into PhoneLoginFormContent: the number comes from phoneState, and the country code and
 * verification code come from the view model. The dropdown flag is created with remember at this
 * call site, so it starts closed and keeps its value across recompositions of this composable.
 */
@Composable
internal fun PhoneLoginDisplayContent(
    activity: LoginActivity,
    phoneHint: String,
    phoneLabel: String,
    phoneTitle: String,
    phoneState: MutableState<String>,
    options: Array<String>,
) = PhoneLoginFormContent(
    activity, phoneState.value, activity.authViewModel.countryCode.value,
    activity.authViewModel.verificationCode.value, remember { mutableStateOf(false) }, options
)
