/*
 * Immutable value holding one report content entry and its creation date.
 */
package com.dordetor.softstarsdk.data

/**
 * Optional fields default to null, and imgUrl to an empty list, when omitted.
 */
data class ReportContentListData(val flag : String,
                                 val content : String,
                                 val createDate : String,
                                 val sort : String? = null,
                                 val sortName : String? = null,
                                 val subject : String? = null,
                                 val imgUrl : List<String> = listOf())
{
}
