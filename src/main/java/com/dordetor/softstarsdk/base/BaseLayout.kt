/*
 * Provides shared Compose building blocks: fixed-size frames for portrait, landscape and tablet
 * screens, a selector that picks one of three caller-supplied layouts from the device
 * configuration, and several modal dialogs. The frame composables stack a full-size drawable, a
 * smaller drawable, the caller's content and optional corner icon buttons inside one Box, so later
 * children draw over earlier ones. Corner buttons take nullable CustomButtonProps: a null value or
 * isVisible false leaves the slot empty, otherwise its onClick handles the tap. Dialogs hold no
 * state of their own; the caller decides when they are composed and removes them from the
 * callbacks.
 */
package com.dordetor.softstarsdk.base

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.dordetor.softstarsdk.R

@Composable
fun tabletLayout(
    content: @Composable () -> Unit
){
    // fillMaxSize(0.5f) takes half of the incoming maximum width and height, e.g. a 1280x800 dp
    // window gives a 640x400 dp box, and every child without its own alignment is centered in that
    // area.
    Box(
        modifier = Modifier
            .fillMaxSize(fraction = 0.5f),
        contentAlignment = Alignment.Center ) {
        // 背景底圖
        Image(
            painter = painterResource(id = R.drawable.j),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
                .clip(shape = RoundedCornerShape(3)), // 圓角3%
            contentScale = ContentScale.Crop
        )

        // Declared after the full-size image, so drawable a draws on top of it in the bottom-end
        // corner; padding comes after size, so it insets the painted area inside the 47x40 dp
        // bounds to 39x32 dp rather than enlarging them.
        Image(
            painter = painterResource(id = R.drawable.a),
            contentDescription = null,
            modifier = Modifier
                .size(width = 47.dp, height = 40.dp)
                .align(alignment = Alignment.BottomEnd)  // 靠右下角
                .padding(4.dp),
            contentScale = ContentScale.FillBounds
        )

        // Content is the last child, so it draws above both images and is centered by
        // contentAlignment; nothing keeps it away from the corner image, so the two can overlap.
        content()

    }
}


@Composable
fun adaptiveLayout(
    verticalContent: @Composable () -> Unit,
    horizontalContent: @Composable () -> Unit,
    tabletContent: @Composable () -> Unit
) {
    // LocalConfiguration is read during composition, so a rotation or resize that changes the
    // configuration recomposes this function and can switch the branch shown below.
    val configuration = LocalConfiguration.current
    // The size class is read from the context's resources rather than from LocalConfiguration, and
    // is masked below so only the screen-size bits are compared.
    val screenLayout = LocalContext.current.resources.configuration.screenLayout
    val screenWidth = configuration.screenWidthDp
    val bg = when {
        screenWidth < 600 -> painterResource(id = R.drawable.j)
        screenWidth < 840 -> painterResource(id = R.drawable.k)
        else -> painterResource(id = R.drawable.k)
    }

    // Full-screen backdrop; the chosen layout is centered in it, so a fixed-size frame smaller
    // than the window leaves dark gray margins around it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.DarkGray)
        ,
        contentAlignment = Alignment.Center
    ) {
        // A large or xlarge screen shows the tablet content; phones go by orientation. Any other
        // orientation value shows just the dark gray background.
        when {
            // 平板
            (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE -> {
                // Checked first, so a large or xlarge screen gets tabletContent in either
                // orientation and never reaches the portrait or landscape branch.
                tabletContent()
            }

            // 直立模式
            configuration.orientation == Configuration.ORIENTATION_PORTRAIT -> {
                verticalContent()
            }

            // 橫向模式
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> {
                horizontalContent()
            }
        }
    }

}

/**
 * Landscape frame fixed at 486x344 dp whatever the window size; both corner slots, when shown,
 * take their onClick from the matching props.
 */
@Composable
fun horizontalLayout(
    firstProps: CustomButtonProps? = null,
    secondProps: CustomButtonProps? = null,
    content: @Composable () -> Unit
) {
    // TopCenter only affects children without their own alignment; the Column fills the box
    // anyway, and the buttons override it with TopStart and TopEnd.
    Box(
        modifier = Modifier
            .width(width = 486.dp)
            .height(height = 344.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // 背景圖
        Image(
            painter = painterResource(id = R.drawable.j),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        //桌面大圖
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // FillBounds stretches the drawable to exactly 120x90 dp without keeping its aspect
            // ratio; content follows directly below it with no spacing.
            Image(
                painter = painterResource(id = R.drawable.a),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 120.dp, height = 90.dp)
                    .align(alignment = Alignment.CenterHorizontally)
                ,
                contentScale=ContentScale.FillBounds
            )
            // Content starts under the 90 dp image and has the remaining height of the 344 dp
            // frame, about 254 dp; the Column does not scroll.
            content()
        }
        // 關閉按鈕  if isVisible == false 就隱藏
        if (firstProps != null) {
            // A null props value and isVisible false both hide the button; no space is reserved
            // for it, so the content layout is the same either way.
            if (firstProps.isVisible) {
                // Composed after the Column, so the button draws above the content in the
                // top-start corner and takes taps there.
                IconButton (
                    onClick = firstProps.onClick,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .size(size = 42.dp)
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        }


        // 關閉按鈕  if isVisible == false 就隱藏
        if (secondProps != null) {
            // This end slot also shows a close icon, unlike the Settings icon in verticalLayout.
            if (secondProps.isVisible) {
                IconButton (
                    onClick = secondProps.onClick,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(size = 42.dp)
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        }

    }



}

/**
 * onDismissRequest is empty, so a back press or an outside tap does not close this dialog; it goes
 * away only when the caller stops composing it.
 */
@Composable
fun myProgressDialog(
    message: String
) {
    Dialog(onDismissRequest = {}) {
        Column(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No progress value is passed, so the indicator spins indefinitely.
            CircularProgressIndicator()
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = message)
        }
    }
}


/**
 * Both the button and the dialog's own dismiss request (back press or outside tap) call onDismiss,
 * so the caller must stop composing the dialog in that callback for it to close.
 */
@Composable
fun myCustomDialog(
    message: String,
    onDismiss: () -> Unit
) {
    androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = message)
            Spacer(modifier = Modifier.height(16.dp))
            Button(onClick = onDismiss) {
                Text(text = "確認")
            }
        }
    }
}


/**
 * Same layout and dismiss behaviour as myCustomDialog, but with a fixed message.
 */
@Composable
fun MyCustomDialogForLogin(
    onDismiss: () -> Unit
) {
    // The text is fixed, so callers cannot supply a message here, unlike myCustomDialog.
    val message = "\u767b\u5165\u6210\u529f"
    androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = message)
            Spacer(modifier = Modifier.height(16.dp))
            Button(onClick = onDismiss) {
                Text(text = "確認")
            }
        }
    }
}



/**
 * Portrait frame fixed at 303x578 dp; the end slot uses a Settings icon, and both slots draw over
 * the content in the top corners.
 */
@Composable
fun verticalLayout(
    firstButton: CustomButtonProps? = null,
    secondButton: CustomButtonProps? = null,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .width(303.dp)
            .height(578.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // Crop fills the frame while keeping the aspect ratio and trims the overflow; clip then
        // rounds the corners by 3 percent of the shorter side, about 9 dp for the 303 dp width.
        Image(
            painter = painterResource(id = R.drawable.k),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(3)), // 圓角3%
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 70 dp top padding is taken from inside the 160 dp height, so the drawable is
            // laid out in the lower 120x90 dp, and Fit keeps its aspect ratio within that area.
            Image(
                painter = painterResource(id = R.drawable.a),
                contentDescription = null,
                modifier = Modifier
                    .width(width = 120.dp)
                    .height(height = 160.dp)
                    .padding(top = 70.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit
            )

            content()
        }


        // 關閉按鈕 if isVisible == false 就隱藏
        if (firstButton != null) {
            if (firstButton.isVisible) {
                // Padding is applied after the 42 dp size, so it is taken from inside those bounds
                // and leaves 34 dp for the icon button rather than moving it.
                IconButton(
                    onClick = firstButton.onClick,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .size(size = 42.dp)
                        .padding(start = 8.dp, top = 8.dp)
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        }

        // 設變按鈕 if isVisible == false 就隱藏
        if (secondButton != null) {
            if (secondButton.isVisible) {
                IconButton(
                    onClick = secondButton.onClick,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(size = 42.dp)
                        .padding(top = 8.dp, end = 8.dp)
                ) {
                    Icon(imageVector = Icons.Filled.Settings, contentDescription = null)
                }
            }
        }

    }



}


/**
 * Same layout as myCustomDialog; both the button and the dismiss request call onConfirm, so the
 * caller must stop composing the dialog in that callback for it to close.
 */
@Composable
fun myPurchaseFailureDialog(
    message: String,
    onConfirm: () -> Unit
) {
    androidx.compose.ui.window.Dialog(onDismissRequest = onConfirm) {
        Column(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = message)
            Spacer(modifier = Modifier.height(16.dp))
            Button(onClick = onConfirm) {
                Text(text = "確認")
            }
        }
    }
}


/**
 * Not a Dialog: a full-screen black Box drawn inline, so it covers only the area the caller gives
 * it, and nothing here handles a back press.
 */
@Composable
fun myPurchaseSuccessDialog(
    onConfirm: () -> Unit
) {

    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // No size modifier is set, so the drawable takes its intrinsic size within the
            // incoming constraints, and Crop only matters when those constraints are smaller.
            Image(
                painter = painterResource(id = R.drawable.b),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(3)), // 圓角3%
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.height(height = 32.dp))

            // Centered within the Column, whose width follows the image above; the lambda just
            // forwards the tap to onConfirm.
            Button(
                onClick = { onConfirm() },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF1BC759)
                )
            ) {
                Text(text = "確認")
            }
        }
    }
}
