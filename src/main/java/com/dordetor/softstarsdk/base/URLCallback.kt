/*
 * Declares URLCallback as an empty interface with no methods.
 */
package com.dordetor.softstarsdk.base

interface URLCallback
