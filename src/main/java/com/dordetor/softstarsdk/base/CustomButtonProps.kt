package com.dordetor.softstarsdk.base

data class CustomButtonProps(
    val onClick: () -> Unit,  // 按鈕點擊時的 callback
    val isVisible: Boolean    // 按鈕是否顯示
) {
    // 呼叫端使用的其他參數名稱：onTap/onlick 即 onClick，enable/enabled/visible 即 isVisible
    constructor(
        onClick: () -> Unit = {}, onTap: () -> Unit = onClick, onlick: () -> Unit = onTap,
        isVisible: Boolean = true, enable: Boolean = isVisible, enabled: Boolean = enable, visible: Boolean = enabled
    ) : this(onlick, visible)
}
