/*
 * Runs one in-app purchase and shows its progress as Compose dialogs. It builds an IapRepository
 * over the Retrofit IAP service and passes it, with the application context, to IapViewModel
 * through a custom factory. On first creation it initializes the billing client with this
 * activity, then starts a purchase for the productId extra, with an optional vendOderId.
 * setContent maps each IapUiState to a dialog, and the success and failure dialogs end the billing
 * connection and finish the activity.
 */
package com.dordetor.softstarsdk.iap

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordetor.softstarsdk.base.myPurchaseFailureDialog
import com.dordetor.softstarsdk.base.myProgressDialog
import com.dordetor.softstarsdk.base.myPurchaseSuccessDialog
import com.dordetor.softstarsdk.network.RetrofitClient

class IapActivity : AppCompatActivity() {
    private val tag = "IapActivity"
    private val apiService = RetrofitClient.apiService_iap
    // 使用 ViewModelProvider.Factory 以便將 Repository 注入 ViewModel
    private val repository = IapRepository(apiService)
    /**
     * A custom factory is needed because IapViewModel takes constructor arguments, and the default
     * factory cannot supply them.
     */
    private val viewModel by viewModels<IapViewModel>(factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(IapViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return IapViewModel(repository, applicationContext) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The bundle is null only on first creation, so recreation after rotation does not
        // reconnect billing or start a second purchase.
        if(savedInstanceState==null){
            // 1. 初始化BillingClient並開始連接
            viewModel.repository.initializeBillingClient(this)

            //2. 開始購買流程
            val productId = intent.getStringExtra("productId")
            val vendOderId = intent.getStringExtra("vendOderId")
            // Without a productId no purchase starts, and the screen shows whatever state the view
            // model begins in.
            productId?.let { itemId ->
                viewModel.inAppPurchase(itemId = itemId, iapActivity = this@IapActivity, vendOderId = vendOderId)
            }
        }


        setContent {
            val nowIapUiState = viewModel.uiStateRef.value

            when (nowIapUiState) {
                is IapViewModel.IapUiState.OrderEstablishment -> {
                    myProgressDialog("訂單建立中")
                }

                is IapViewModel.IapUiState.OrderProcessing -> {
                    myProgressDialog("訂單處理中")
                }

                is IapViewModel.IapUiState.OrderCompleted -> {
                    myPurchaseSuccessDialog {
                        // The connection is closed before finishing, on both the success path and
                        // the failure path.
                        viewModel.repository.billingClient.endConnection()
                        finish()
                    }
                }

                is IapViewModel.IapUiState.OrderFailed -> {
                    myPurchaseFailureDialog(nowIapUiState.message) {
                        viewModel.repository.billingClient.endConnection()
                        finish()
                    }
                }
            }

        }
    }
}
