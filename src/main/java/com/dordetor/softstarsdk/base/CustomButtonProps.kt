package com.dordetor.softstarsdk.base

data class CustomButtonProps(
    val onClick: () -> Unit,  // 按鈕點擊時的 callback
    val isVisible: Boolean    // 按鈕是否顯示
)
