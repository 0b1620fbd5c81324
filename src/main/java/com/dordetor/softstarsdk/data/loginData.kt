/*
 * Login payload holding an auth string, a timecall that may be null, and a Desc.
 */
package com.dordetor.softstarsdk.data

data class loginData(val auth: String, val timecall: Long?, val desc: Desc)
