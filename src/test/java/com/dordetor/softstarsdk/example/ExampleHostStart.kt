/*
 * Runs the example game under Robolectric the way a device would start it and prints what the SDK
 * shows. ExampleGameActivity initializes the SDK, registers a callback that prints each event, and
 * starts login. The start test points the SDK at the stub server and registers that Activity as
 * the launcher. It then builds the Activity, takes the screen the SDK started, and waits 1.5 s of
 * real time. Last, it walks the Compose semantics tree and prints every text.
 */
package com.dordetor.softstarsdk.example

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.app
import com.dordetor.softstarsdk.base.SdkCallback
import com.dordetor.softstarsdk.data.UserData
import com.dordetor.softstarsdk.launchStarted
import com.dordetor.softstarsdk.server
import com.dordetor.softstarsdk.waitReal
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The example game's launcher Activity: it starts the SDK as a game does. */
class ExampleGameActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize runs in onCreate, so everything the test sets up must be in place before the
        // Activity is built.
        SdkManager.initialize(this, "A1_B2", "zh")
        // The callback is registered before login starts, so a login result is printed.
        SdkManager.receiveCallback(object : SdkCallback {
            // Each callback only prints, so the run's output shows which events arrived and in
            // what order.
            override fun onLoginSuccess(userData: UserData) = println("callback: onLoginSuccess($userData)")
            override fun onLoginFailure(errorMessage: String) = println("callback: onLoginFailure($errorMessage)")
            override fun onPurchaseSuccess(orderId: String) = println("callback: onPurchaseSuccess($orderId)")
            override fun onPurchaseCancel(orderId: String) = println("callback: onPurchaseCancel($orderId)")
            override fun onPurchaseFailure(errorMessage: String) = println("callback: onPurchaseFailure($errorMessage)")
            override fun onCheckOrderSuccess(orderId: String) = println("callback: onCheckOrderSuccess($orderId)")
            override fun onCheckOrderFailure(errorMessage: String) = println("callback: onCheckOrderFailure($errorMessage)")
            override fun onLogoutSuccess(errorMessage: String) = println("callback: onLogoutSuccess($errorMessage)")
            override fun onQueryCurrencySuccess(currencyBalance: String) = println("callback: onQueryCurrencySuccess($currencyBalance)")
            override fun onQueryCurrencyFailure(errorMessage: String) = println("callback: onQueryCurrencyFailure($errorMessage)")
        })
        SdkManager.authClient.login(this)
    }
}

/**
 * The start: Robolectric hosts the example game, with the SDK server's stand-in on 127.0.0.1, and
 * prints the text of the screen the SDK opens. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHostStart {
    @get:org.junit.Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // The server URL goes in as a system property before the Activity is built, because its
        // onCreate initializes the SDK.
        System.setProperty("softstarsdk.server", server.url)
        // Android's part: the launcher entry of the game's Activity.
        val launcher = ComponentName(app, ExampleGameActivity::class.java)
        // Robolectric's package manager lists no launcher activity on its own; adding this one
        // with MAIN and LAUNCHER lets initialize find it, as mainAppActivityClassName shows below.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        Robolectric.buildActivity(ExampleGameActivity::class.java).setup()
        println("SDK initialized; main activity: ${SdkManager.mainAppActivityClassName}")
        val screen = launchStarted()
        screen.onActivity { println("screen: ${it.javaClass.simpleName}") }
        // waitReal polls until its condition holds, so a deadline 1.5 s out gives the screen that
        // long in real time to load.
        val settled = System.currentTimeMillis() + 1_500
        waitReal { System.currentTimeMillis() > settled }
        // useUnmergedTree keeps each text on its own node, so nested texts print separately rather
        // than merged into a parent.
        compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
            fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  text: $it") }
                node.children.forEach(::walk)
            }
            walk(root)
        }
    }
}
