package com.dordetor.softstarsdk.example

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.dordetor.softstarsdk.SSGApplication

/**
 * The example game's Application: SSGApplication, as a game's is. Android starts the content
 * providers of the manifest (Firebase's and Facebook's init providers) before Application.onCreate;
 * Robolectric starts them only when first queried, so this host does that part of Android first.
 */
class ExampleGameApplication : SSGApplication() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}
