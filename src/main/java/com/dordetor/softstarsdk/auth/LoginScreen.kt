package com.dordetor.softstarsdk.auth

// LoginActivity 的畫面，由 AuthViewModel.currentScreen 決定
enum class LoginScreen { PHONE_LOGIN, TERMS, SIGNIN_SELECTOR, ACCOUNT_DISPLAY, NULL }
