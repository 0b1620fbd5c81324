/*
 * Shows the user's order list: onCreate builds an OrderInfoRepository, hands it to an
 * OrderInfoViewModel through a custom factory, starts the load in lifecycleScope and draws the
 * screen that matches the view model's uiState. The loading, message and list screens each build
 * left and right CustomButtonProps whose clicks all go to navigateToAccountCenter, then give
 * adaptiveLayout one composable for each of its three slots. ListItem draws one OrderData, shaped
 * by the current orientation. repository and viewModel are lateinit, so onCreate must set them
 * before setContent or the load coroutine reads them.
 */
package com.dordetor.softstarsdk.order

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dordetor.softstarsdk.R
import com.dordetor.softstarsdk.account.RoundedBackgroundModifier
import com.dordetor.softstarsdk.accountcenter.AccountCenterActivity
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.adaptiveLayout
import com.dordetor.softstarsdk.data.OrderData
import kotlinx.coroutines.launch

/**
 * Screen that lists the user's orders. It draws one of three screens, chosen by the state in
 * viewModel.uiState. Every button press finishes it and opens AccountCenterActivity.
 */
class OrderInfoActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before the view model factory reads it; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: OrderInfoRepository
    /**
     * Obtained from ViewModelProvider, so the same instance survives configuration changes;
     * setContent and the load coroutine both read it, so it must be assigned before either runs.
     */
    lateinit var viewModel: OrderInfoViewModel

    /**
     * Shown while uiState is OrderProcessing. Either button, when shown, finishes this activity
     * and opens the account center.
     */
    @Composable
    fun OrderLoadingScreen() {
        // With enabled = false this handler does not take the back press, so its lambda does not
        // run and back gets the default handling; the other two screens do the same.
        BackHandler(enabled = false) { navigateToAccountCenter(this) }

        // remember keeps the flag across recompositions, and reading .value below subscribes this
        // screen to it, so setting it to false would recompose and pass isVisible = false.
        val isLeftButtonVisible = remember { mutableStateOf(true) }
        // A new CustomButtonProps is built on every recomposition; the click leaves for
        // AccountCenterActivity.
        val leftButtonProps = CustomButtonProps(onClick = { navigateToAccountCenter(this) },
            isVisible = isLeftButtonVisible.value)

        val isRightButtonVisible = remember { mutableStateOf(true) }
        val rightButtonProps = CustomButtonProps(onClick = { navigateToAccountCenter(this) },
            isVisible = isRightButtonVisible.value)

        // Kept as a composable lambda so the same content can go into two adaptiveLayout slots; it
        // composes only where adaptiveLayout calls it.
        val loadingContent = @Composable {
            // IntrinsicSize.Min sizes the row to its tallest child's minimum intrinsic height, and
            // CenterVertically centres the image, text and spinner against that height.
            Row(Modifier.height(IntrinsicSize.Min), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.order_loading),
                    contentDescription = "Loading order detail",
                    contentScale = ContentScale.FillWidth,
                )
                Spacer(modifier = Modifier.height(8.dp))

                // Fixed text meaning "loading order details", not a string resource, so it does
                // not change with the device locale.
                Text("讀取訂單明細中", style = TextStyle(fontWeight = FontWeight.Bold))

                // Spinning animation for loading
                val infiniteTransition = rememberInfiniteTransition(label = "infinite loop")
                // A linear 1000 ms tween from 0 to 360 with Restart gives one full turn per second
                // at even speed; at 250 ms the angle is 90. The reset from 360 to 0 is the same on
                // screen, so no jump shows.
                val angle by infiniteTransition.animateFloat(
                    initialValue = 0f,
                    targetValue = 360f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 1000, easing = LinearEasing),
                        repeatMode = RepeatMode.Restart
                    ), label = ""
                )

                // rotate(angle) reads the animated value, so the spinner image turns about its
                // centre on each frame.
                Image(
                    painter = painterResource(id = R.drawable.loading),
                    contentDescription = stringResource(R.string.login_loading),
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier.rotate(angle)
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
        }

        // The same content goes in the first and third slots, so the loading view does not depend
        // on which slot adaptiveLayout picks. The second slot is the framed landscape screen.
        adaptiveLayout(
            loadingContent,
            {
                // OrderLoadingScreenContent returns a function, and invoke() calls it at once so
                // its content composes inside this slot.
                OrderLoadingScreenContent(leftButtonProps, rightButtonProps).invoke()
            },
            loadingContent
        )
    }

    /**
     * orderList is read through .value, so giving it a new list recomposes the list. Changing
     * elements of the current list in place does not notify Compose.
     */
    @Composable
    fun OrderInfoScreen(orderList: State<List<OrderData>>) {
        BackHandler(enabled = false) { navigateToAccountCenter(this) }
        val isLeftButtonVisible = remember { mutableStateOf(true) }

        // Same click as the right button: finish this activity and open the account center.
        val leftButtonProps = CustomButtonProps(onClick = { navigateToAccountCenter(this) },
            isVisible = isLeftButtonVisible.value)


        val isRightButtonVisible = remember { mutableStateOf(true) }
        val rightButtonProps = CustomButtonProps(onClick = {navigateToAccountCenter(this)},
            isVisible = isRightButtonVisible.value)

        // The framed portrait, landscape and tablet screens; the tablet one has no buttons.
        adaptiveLayout(
            {
                // orderList goes on as the State, not its value, so the read happens inside the
                // slot content that shows the list.
                OrderInfoScreenVertical(leftButtonProps, rightButtonProps, orderList, this).invoke()
            },
            {
                OrderInfoScreenHorizontal(leftButtonProps, rightButtonProps, orderList, this).invoke()
            },
            {
                OrderInfoScreenTablet(orderList, this).invoke()
            }
        )
    }

    /**
     * Draws one order. The branch follows the orientation from LocalConfiguration, so a rotation
     * recomposes it with the other layout. Landscape puts the four fields in one unlabelled row;
     * portrait and the else branch stack four label and value rows.
     */
    @Composable
    fun ListItem(item: OrderData) {
        val configuration = LocalConfiguration.current
        when(configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Weights 2:2:1:1 split the width into sixths: payDate and orderID get a third
                // each, serverName and point a sixth each.
                Row(modifier = RoundedBackgroundModifier.roundedBackground(6f, Modifier
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
                        .fillMaxSize(), Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    Text(text = item.payDate,
                        modifier = Modifier.weight(2f),
                        textAlign = TextAlign.Center)
                    Text(text = item.orderID,
                        modifier = Modifier.weight(2f),
                        textAlign = TextAlign.Center)
                    // The narrow server column is held to one line and cut with an ellipsis; the
                    // other three columns may wrap.
                    Text(text = item.serverName,
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                    Text(text = item.point,
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center)
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // Portrait card on a light grey background with 8.dp side padding.
                Column(modifier = RoundedBackgroundModifier.roundedBackground(6f, Modifier
                        .padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 2.dp)
                        .fillMaxSize(), Color(0xFFEEEEEE))
                    ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Row(modifier = Modifier.padding(2.dp)) {
                        // Fixed label meaning "order date". Weights 1 and 2.4 give the label 1/3.4
                        // of the row, about 29%, and the value about 71%. Only this first row adds
                        // 10.dp on top, and only the last row adds 10.dp below, so the extra space
                        // sits at the card's two ends.
                        Text("訂單日期",
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 6.dp, top = 10.dp),
                            color = Color(0xFF00ABD8))
                        Text(text = item.payDate,
                            modifier = Modifier
                                .weight(2.4f)
                                .padding(top = 10.dp))
                    }
                    Row(modifier = Modifier.padding(2.dp)) {
                        // Fixed label meaning "order number"; same 1 to 2.4 split as the row
                        // above.
                        Text("訂單編號",
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 6.dp),
                            color = Color(0xFF00ABD8))
                        Text(text = item.orderID,
                            modifier = Modifier
                                .weight(2.4f))
                    }
                    Row(modifier = Modifier.padding(2.dp)) {
                        // Fixed label meaning "server"; the value here has no line limit, unlike
                        // the landscape column.
                        Text("伺服器",
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 6.dp),
                            color = Color(0xFF00ABD8))
                        Text(text = item.serverName,
                            modifier = Modifier.weight(2.4f))
                    }
                    // Fixed label meaning "order amount", shown beside item.point.
                    Row(modifier = Modifier.padding(2.dp)) {
                        Text("訂單金額",
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 6.dp, bottom = 10.dp),
                            color = Color(0xFF00ABD8))
                        Text(text = item.point,
                            modifier = Modifier
                                .weight(2.4f)
                                .padding(bottom = 10.dp))
                    }
                }
            }
            else -> {
                // Any other orientation value, such as ORIENTATION_UNDEFINED, lands here: a white
                // card with 4.dp side padding and 1:2 weights, so labels take a third of each row
                // and values two thirds, with no extra space at the card's ends.
                Column(modifier = RoundedBackgroundModifier.roundedBackground(6f, Modifier
                        .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 8.dp)
                        .fillMaxSize(), Color.White)
                    ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Row(modifier = Modifier.padding(2.dp)) {
                        Text("訂單日期",
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 6.dp),
                            color = Color(0xFF00ABD8))
                        Text(text = item.payDate,
                            modifier = Modifier.weight(2f))
                    }
                    Row(modifier = Modifier.padding(2.dp)) {
                        Text("訂單編號",
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 6.dp),
                            color = Color(0xFF00ABD8))
                        Text(text = item.orderID,
                            modifier = Modifier
                                .weight(2f))
                    }
                    Row(modifier = Modifier.padding(2.dp)) {
                        Text("伺服器",
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 6.dp),
                            color = Color(0xFF00ABD8))
                        Text(text = item.serverName,
                            modifier = Modifier.weight(2f))
                    }
                    Row(modifier = Modifier.padding(2.dp)) {
                        Text("訂單金額",
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 6.dp),
                            color = Color(0xFF00ABD8))
                        Text(text = item.point,
                            modifier = Modifier
                                .weight(2f))
                    }
                }
            }
        }

    }

    /**
     * Shows a single message with the same two buttons, in the framed portrait and landscape
     * screens; the tablet screen has no buttons.
     */
    @Composable
    fun OrderMessageScreen(message: String) {
        BackHandler(enabled = false) { navigateToAccountCenter(this) }

        val isLeftButtonVisible = remember { mutableStateOf(true) }
        // Both buttons leave for the account center, so a failed load always ends on that screen
        // when either is pressed.
        val leftButtonProps = CustomButtonProps(
            onClick = { navigateToAccountCenter(this) },
            isVisible = isLeftButtonVisible.value
        )

        val isRightButtonVisible = remember { mutableStateOf(true) }
        val rightButtonProps = CustomButtonProps(
            onClick = { navigateToAccountCenter(this) },
            isVisible = isRightButtonVisible.value
        )

        // The same message string goes unchanged to each of the three slots.
        adaptiveLayout(
            {
                OrderMessageScreenContent(leftButtonProps, rightButtonProps, message).invoke()
            },
            {
                OrderMessageScreenContentHorizontal(leftButtonProps, rightButtonProps, message).invoke()
            },
            {
                OrderMessageScreenTablet(message).invoke()
            }
        )
    }

    /**
     * Order matters here: the repository must exist before the factory runs, and the view model
     * before setContent and the coroutines read uiState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent, so the Compose content can draw behind the system bars.
        enableEdgeToEdge()

        // A new repository is made on every onCreate; after a configuration change
        // ViewModelProvider returns the view model it already holds, the factory does not run, and
        // that view model keeps the repository it was first built with.
        repository = OrderInfoRepository()
        // The anonymous factory is needed because OrderInfoViewModel takes a repository argument,
        // which the default no-argument factory cannot supply.
        viewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The unchecked cast holds only when modelClass is OrderInfoViewModel, the one
                    // class requested just below.
                    return OrderInfoViewModel(repository) as T
                }
            })[OrderInfoViewModel::class.java]

        setContent {
            // Surface gives the whole tree the theme's surface background and matching content
            // colour.
            Surface {
                // Reading uiState.value recomposes this block on each new state and replaces the
                // whole screen for that state.
                when(val state = viewModel.uiState.value) {
                    is OrderInfoViewModel.OrderInfoUiState.OrderProcessing -> {
                        OrderLoadingScreen()
                    }
                    is OrderInfoViewModel.OrderInfoUiState.OrderFailed -> {
                        OrderMessageScreen(state.message)
                    }
                    is OrderInfoViewModel.OrderInfoUiState.OrderCompleted -> {
                        // The State itself is passed, so a new order list recomposes the screens
                        // that read it, not this when block.
                        OrderInfoScreen(orderList = viewModel.orders)
                    }
                }
            }
        }

        // this@OrderInfoActivity is needed because inside launch, this is the CoroutineScope.
        // lifecycleScope cancels the job when the activity is destroyed, and the load is launched
        // again on each onCreate, including after a rotation recreates the activity.
        lifecycleScope.launch { loadOrderInfoOnCreate(this@OrderInfoActivity) }
        lifecycleScope.launch {
            snapshotFlow { viewModel.uiState.value }.collect {viewState ->
                when(viewState) {
                    is OrderInfoViewModel.OrderInfoUiState.OrderProcessing -> {}
                    else -> {}
                }
            }
        }
    }

    /**
     * A companion function, so it needs the activity passed in; every button and back handler
     * above passes this activity.
     */
    companion object {
        fun navigateToAccountCenter(activity: OrderInfoActivity) {
            // Explicit intent to AccountCenterActivity within the same app.
            val intent = Intent(activity, AccountCenterActivity::class.java)
            activity.startActivity(intent)
            // finish removes this activity from the back stack, so pressing back in the account
            // center does not return to the order list.
            activity.finish()
        }
    }
}
