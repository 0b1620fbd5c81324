package com.dordetor.softstarsdk.data

import org.json.JSONObject

/**
 * Desc keeps a reference to a mutable JSONObject, so later edits to it show here.
 */
data class VerifyRequest(val Uid: Long,
                         val OrderID: String,
                         val GameID: String,
                         val PaySite: String,
                         val timecall: Long,
                         val sign: String,
                         val Desc: JSONObject)
