/*
 * Holds shared login-flow composables: a theme wrapper, a back/close top bar, and the account
 * display page's UID header and account/password body. None of them handles an action; each button
 * only calls the lambda its caller passes in.
 */
package com.dordetor.softstarsdk.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dordetor.softstarsdk.base.CustomButtonProps

private const val Tag = "LoginActivityKt"

/**
 * Applies MaterialTheme with no custom colours, typography or shapes.
 */
@Composable
internal fun SSSDKTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)

// 上方列：左為返回、右為關閉，isVisible 為 false 的按鈕不顯示；enabled 為 false 時返回鍵停用
@Composable
internal fun TopContent(leftProps: CustomButtonProps, rightProps: CustomButtonProps, enabled: Boolean = true) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        // The back button stays in the row even when hidden, so the close icon keeps the right
        // edge under SpaceBetween; a hidden back button is disabled and shows no icon.
        IconButton(onClick = leftProps.onClick, enabled = enabled && leftProps.isVisible) {
            if (leftProps.isVisible) Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "返回")
        }
        if (rightProps.isVisible) {
            IconButton(onClick = rightProps.onClick) { Icon(imageVector = Icons.Filled.Close, contentDescription = "關閉") }
        }
    }
}

// 帳號顯示頁上方：返回、關閉與 UID（可複製）
@Composable
internal fun TopAccountDisplayContent(
    userIdText: String,
    closeOnTap: () -> Unit,
    finishOnTap: () -> Unit,
    copyUserId: (String) -> Unit,
) {
    // Both top buttons are forced visible, with closeOnTap in the back slot and finishOnTap in the
    // close slot.
    TopContent(CustomButtonProps(onClick = closeOnTap, isVisible = true), CustomButtonProps(onClick = finishOnTap, isVisible = true))
    Text(text = "UID：$userIdText")
    // The copy action receives the same UID string that is displayed above it.
    Button(onClick = { copyUserId(userIdText) }) { Text(text = "複製 UID") }
}

// 帳號顯示頁內容：帳號、密碼，複製與保存截圖
@Composable
internal fun AccountDisplayBody(
    onTap: () -> Unit,
    saveOnTap: () -> Unit,
    account: String,
    password: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = "帳號：$account")
        Text(text = "密碼：$password")
        Button(onClick = onTap) { Text(text = "複製帳號密碼") }
        Button(onClick = saveOnTap) { Text(text = "保存截圖") }
    }
}
