@file:JvmName("LoginActivityKt")

package com.dordetor.softstarsdk.auth

private const val Tag = "LoginActivityKt"
