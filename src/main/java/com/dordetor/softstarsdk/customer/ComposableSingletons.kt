/*
 * Provides internal, file-level composable lambdas that take no arguments and emit nothing when
 * invoked, so code in this module can pass one wherever a `@Composable () -> Unit` slot is
 * required and get no UI. Each value is created once, when the file's top-level properties are
 * initialized, and is then shared by every caller. None of them reads or writes state, so call
 * order and recomposition have no effect on them.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composable

// 定义所有 ComposableSingletons 实例
internal val composableLambda1: @Composable () -> Unit = {}
/**
 * Names run from 1 to 51 with none repeated, but they are not declared in numeric order; since no
 * initializer refers to another property, reordering these lines changes nothing.
 */
internal val composableLambda12: @Composable () -> Unit = {}
internal val composableLambda23: @Composable () -> Unit = {}
internal val composableLambda34: @Composable () -> Unit = {}
internal val composableLambda45: @Composable () -> Unit = {}
internal val composableLambda48: @Composable () -> Unit = {}
internal val composableLambda49: @Composable () -> Unit = {}
internal val composableLambda50: @Composable () -> Unit = {}
internal val composableLambda51: @Composable () -> Unit = {}
/**
 * Visibility is internal, so only code in the same module can reach these lambdas; making one
 * private would break any in-module caller that uses it by name.
 */
internal val composableLambda2: @Composable () -> Unit = {}
internal val composableLambda3: @Composable () -> Unit = {}
internal val composableLambda4: @Composable () -> Unit = {}
internal val composableLambda5: @Composable () -> Unit = {}
internal val composableLambda6: @Composable () -> Unit = {}
internal val composableLambda7: @Composable () -> Unit = {}
internal val composableLambda8: @Composable () -> Unit = {}
internal val composableLambda9: @Composable () -> Unit = {}
internal val composableLambda10: @Composable () -> Unit = {}
internal val composableLambda11: @Composable () -> Unit = {}
internal val composableLambda13: @Composable () -> Unit = {}
internal val composableLambda14: @Composable () -> Unit = {}
internal val composableLambda15: @Composable () -> Unit = {}
internal val composableLambda16: @Composable () -> Unit = {}
internal val composableLambda17: @Composable () -> Unit = {}
internal val composableLambda18: @Composable () -> Unit = {}
internal val composableLambda19: @Composable () -> Unit = {}
internal val composableLambda20: @Composable () -> Unit = {}
internal val composableLambda21: @Composable () -> Unit = {}
internal val composableLambda22: @Composable () -> Unit = {}
/**
 * Giving one of these a real body changes the output everywhere that lambda is passed, because
 * every caller shares the same instance.
 */
internal val composableLambda24: @Composable () -> Unit = {}
internal val composableLambda25: @Composable () -> Unit = {}
internal val composableLambda26: @Composable () -> Unit = {}
internal val composableLambda27: @Composable () -> Unit = {}
internal val composableLambda28: @Composable () -> Unit = {}
internal val composableLambda29: @Composable () -> Unit = {}
internal val composableLambda30: @Composable () -> Unit = {}
internal val composableLambda31: @Composable () -> Unit = {}
internal val composableLambda32: @Composable () -> Unit = {}
internal val composableLambda33: @Composable () -> Unit = {}
internal val composableLambda35: @Composable () -> Unit = {}
internal val composableLambda36: @Composable () -> Unit = {}
internal val composableLambda37: @Composable () -> Unit = {}
internal val composableLambda38: @Composable () -> Unit = {}
internal val composableLambda39: @Composable () -> Unit = {}
internal val composableLambda40: @Composable () -> Unit = {}
internal val composableLambda41: @Composable () -> Unit = {}
internal val composableLambda42: @Composable () -> Unit = {}
internal val composableLambda43: @Composable () -> Unit = {}
internal val composableLambda44: @Composable () -> Unit = {}
internal val composableLambda46: @Composable () -> Unit = {}
/**
 * A new entry needs a name not already used above, because two top-level properties with the same
 * name in one package fail to compile.
 */
internal val composableLambda47: @Composable () -> Unit = {}
