/*
 * Callback that finishes the hosting login activity, closing its screen.
 */
package com.dordetor.softstarsdk.auth

internal class PhoneLoginDisplayRightProps (
	private val activity: LoginActivity,
) : () -> Unit {
			override fun invoke() {
				activity.finish()
			}
		}
