/*
 * Keeps string and boolean settings in one Preferences DataStore, reached through the application
 * context that init must store first. Writers and clearAllData are suspend functions that edit the
 * store. The Sync readers block the caller with runBlocking until the first snapshot arrives,
 * while getGameId reads on a background scope and replies through a callback. Readers called
 * before init return defaults without touching the store.
 */
package com.dordetor.softstarsdk.base

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// 定义属性委托
private val Context.storageDataStore: DataStore<Preferences> by preferencesDataStore("storage_utils")

public object StorageUtils {
    private var initialized = false
    // SupervisorJob keeps one failed launch from cancelling the scope, so later getGameId calls
    // can still run.
    private val scope =
        CoroutineScope(Dispatchers.Default + SupervisorJob())  // 适用于后台操作
    private lateinit var applicationContext: Context

    fun init(context: Context) {
        // Only the first call takes effect; later contexts are ignored.
        if (!initialized) {
            // Holding the application context means an Activity passed in is not retained by this
            // process-wide object.
            applicationContext = context.applicationContext
            initialized = true
        }
    }
    suspend fun storeString(key: String, value: String) {
        if (!initialized) {
            throw IllegalStateException("StorageUtils has not initialize!")
        }
        val prefKey = stringPreferencesKey(key)
        applicationContext.storageDataStore.edit { it[prefKey] = value }
    }

    fun getStringSync(key: String, defaultValue: String?): String {
        if (!initialized) {
            return defaultValue ?: ""
        }
        val prefKey = stringPreferencesKey(key)
        // Blocks the calling thread until DataStore emits, so a main-thread call waits for the
        // disk read.
        return runBlocking {
            applicationContext.storageDataStore.data
                .map { it[prefKey] ?: defaultValue }
                .first().toString()
        }
    }

    // Always reads the "GameID" key. The callback runs once, on a Default-dispatcher thread, with
    // the first stored value.
    fun getGameId(
        callback: (String) -> Unit
    ) {
        if (!initialized) {
            // Before init the callback runs at once on the caller's thread.
            callback("")
            return
        }
        val prefKey = stringPreferencesKey("GameID")
        scope.launch {
            applicationContext.storageDataStore.data
                .map { it[prefKey] }
                .first().let {
                    data ->
                    callback(data.toString())
                }
        }
    }

    fun getSdkLoginSync(defaultValue: Boolean): Boolean {
        if (!initialized) {
            return defaultValue
        }
        val prefKey = booleanPreferencesKey("SdkLogin")
        return runBlocking {
            applicationContext.storageDataStore.data
                .map { it[prefKey] ?: defaultValue }
                .first()
        }
    }

    suspend fun storeBoolean(key: String, value: Boolean) {
        // Unlike storeString, a missing init or failed edit is caught here, so callers never see
        // an exception.
        try {
            if (!initialized) {
                throw IllegalStateException("StorageUtils has not initialize!")
            }
            val prefKey = booleanPreferencesKey(key)
            applicationContext.storageDataStore.edit { it[prefKey] = value }
        } catch (e: Exception) {
            e.toString()
        }
    }
    suspend fun clearAllData() {
        // With no init check, calling this before init throws on the unset lateinit
        // applicationContext.
        applicationContext.storageDataStore.edit {
            it.clear()
        }
    }
}
