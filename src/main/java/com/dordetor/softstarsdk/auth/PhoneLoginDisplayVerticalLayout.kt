/*
 * Renders the phone login content inside verticalLayout with the given left and right button
 * props, passing the stored hint, label, title, phone state and options through unchanged.
 */
package com.dordetor.softstarsdk.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.verticalLayout

internal class PhoneLoginDisplayVerticalLayout (
	private val leftProps: CustomButtonProps,
	private val rightProps: CustomButtonProps,
	private val activity: LoginActivity,
	private val phoneHint: String,
	private val phoneLabel: String,
	private val phoneTitle: String,
	private val phoneState: MutableState<String>,
	private val options: Array<String>,
) {
	/**
	 * The operator form lets an instance be called like a composable function.
	 */
	@Composable
	operator fun invoke() {
		verticalLayout(leftProps, rightProps) {
			PhoneLoginDisplayContent(
				activity=activity,
				phoneHint=phoneHint,
				phoneLabel=phoneLabel,
				phoneTitle=phoneTitle,
				phoneState=phoneState,
				options=options
			)
		}
	}
}
