package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// 定义所有 ComposableSingletons 实例
internal val composableLambda1 = composableLambdaInstance(-1199148010, false) { _: Composer, _: Int -> }
/**
 * Each instance is created once, when this file's top-level properties are initialized, and is
 * then shared by every caller. A recomposition therefore reuses the same object instead of
 * allocating a new lambda each time.
 */
internal val composableLambda12 = composableLambdaInstance(-782851585, false) { _: Composer, _: Int -> }
internal val composableLambda23 = composableLambdaInstance(810232593, false) { _: Composer, _: Int -> }
internal val composableLambda34 = composableLambdaInstance(-197466194, false) { _: Composer, _: Int -> }
internal val composableLambda45 = composableLambdaInstance(-150028890, false) { _: Composer, _: Int -> }
internal val composableLambda48 = composableLambdaInstance(1723027919, false) { _: Composer, _: Int -> }
internal val composableLambda49 = composableLambdaInstance(-1397581802, false) { _: Composer, _: Int -> }
internal val composableLambda50 = composableLambdaInstance(651259446, false) { _: Composer, _: Int -> }
internal val composableLambda51 = composableLambdaInstance(-1502928120, false) { _: Composer, _: Int -> }
/**
 * Declaration order does not follow the numeric suffix. No initializer reads another property, so
 * reordering these lines has no effect on initialization.
 */
internal val composableLambda2 = composableLambdaInstance(774495295, false) { _: Composer, _: Int -> }
internal val composableLambda3 = composableLambdaInstance(1682222914, false) { _: Composer, _: Int -> }
internal val composableLambda4 = composableLambdaInstance(-2034507079, false) { _: Composer, _: Int -> }
internal val composableLambda5 = composableLambdaInstance(-1918131508, false) { _: Composer, _: Int -> }
internal val composableLambda6 = composableLambdaInstance(312054723, false) { _: Composer, _: Int -> }
internal val composableLambda7 = composableLambdaInstance(2037743081, false) { _: Composer, _: Int -> }
internal val composableLambda8 = composableLambdaInstance(-142371831, false) { _: Composer, _: Int -> }
internal val composableLambda9 = composableLambdaInstance(-532308773, false) { _: Composer, _: Int -> }
internal val composableLambda10 = composableLambdaInstance(-930433289, false) { _: Composer, _: Int -> }
internal val composableLambda11 = composableLambdaInstance(1111683795, false) { _: Composer, _: Int -> }
internal val composableLambda13 = composableLambdaInstance(-1548016502, false) { _: Composer, _: Int -> }
internal val composableLambda14 = composableLambdaInstance(-508930629, false) { _: Composer, _: Int -> }
internal val composableLambda15 = composableLambdaInstance(-488643342, false) { _: Composer, _: Int -> }
internal val composableLambda16 = composableLambdaInstance(2133583676, false) { _: Composer, _: Int -> }
internal val composableLambda17 = composableLambdaInstance(1778362867, false) { _: Composer, _: Int -> }
internal val composableLambda18 = composableLambdaInstance(1363039850, false) { _: Composer, _: Int -> }
internal val composableLambda19 = composableLambdaInstance(1292663946, false) { _: Composer, _: Int -> }
internal val composableLambda20 = composableLambdaInstance(1808252508, false) { _: Composer, _: Int -> }
internal val composableLambda21 = composableLambdaInstance(-1526315400, false) { _: Composer, _: Int -> }
internal val composableLambda22 = composableLambdaInstance(-224825943, false) { _: Composer, _: Int -> }
internal val composableLambda24 = composableLambdaInstance(-1032783565, false) { _: Composer, _: Int -> }
internal val composableLambda25 = composableLambdaInstance(1197402666, false) { _: Composer, _: Int -> }
internal val composableLambda26 = composableLambdaInstance(1216022617, false) { _: Composer, _: Int -> }
internal val composableLambda27 = composableLambdaInstance(860801808, false) { _: Composer, _: Int -> }
internal val composableLambda28 = composableLambdaInstance(-1110065493, false) { _: Composer, _: Int -> }
internal val composableLambda29 = composableLambdaInstance(-1290041770, false) { _: Composer, _: Int -> }
internal val composableLambda30 = composableLambdaInstance(-587625792, false) { _: Composer, _: Int -> }
internal val composableLambda31 = composableLambdaInstance(172128220, false) { _: Composer, _: Int -> }
internal val composableLambda32 = composableLambdaInstance(739568901, false) { _: Composer, _: Int -> }
internal val composableLambda33 = composableLambdaInstance(-2060434980, false) { _: Composer, _: Int -> }
internal val composableLambda35 = composableLambdaInstance(1076021959, false) { _: Composer, _: Int -> }
internal val composableLambda36 = composableLambdaInstance(1787911345, false) { _: Composer, _: Int -> }
internal val composableLambda37 = composableLambdaInstance(1767076557, false) { _: Composer, _: Int -> }
internal val composableLambda38 = composableLambdaInstance(1616724406, false) { _: Composer, _: Int -> }
internal val composableLambda39 = composableLambdaInstance(-1897973076, false) { _: Composer, _: Int -> }
internal val composableLambda40 = composableLambdaInstance(-24916267, false) { _: Composer, _: Int -> }
internal val composableLambda41 = composableLambdaInstance(-1920995807, false) { _: Composer, _: Int -> }
internal val composableLambda42 = composableLambdaInstance(-2104461145, false) { _: Composer, _: Int -> }
internal val composableLambda43 = composableLambdaInstance(-2083347632, false) { _: Composer, _: Int -> }
internal val composableLambda44 = composableLambdaInstance(1130081839, false) { _: Composer, _: Int -> }
internal val composableLambda46 = composableLambdaInstance(539045984, false) { _: Composer, _: Int -> }
internal val composableLambda47 = composableLambdaInstance(-672775735, false) { _: Composer, _: Int -> }
