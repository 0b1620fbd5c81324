package com.dordetor.softstarsdk.auth

// 點擊時不做任何事
internal val NoOpAction = action@{
}
