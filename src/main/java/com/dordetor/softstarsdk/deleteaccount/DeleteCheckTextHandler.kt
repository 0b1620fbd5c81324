package com.dordetor.softstarsdk.deleteaccount

/**
 * Text-field change handler: forwards the typed confirmation text to the view model.
 */
class DeleteCheckTextHandler(
    private val viewModel: DeleteAccountViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Every change is forwarded, including the empty string after the field is cleared.
        viewModel.setDeleteCheckText(it)
    }
}
