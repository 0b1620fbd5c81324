/*
 * Declares SSGLog as an empty class with no members.
 */
package com.dordetor.softstarsdk.base

class SSGLog
