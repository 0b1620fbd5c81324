package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders the report form from captured state. subject and content are plain strings fixed at
 * construction, so edits go through the view model callbacks and appear only when a new instance
 * is built with the updated text.
 */
internal class CustomerServiceReportScreenLambda(
    private val dropdownExpanded: MutableState<Boolean>,
    private val attachment: MutableState<String?>,
    private val activity: CustomerServiceActivity,
    private val subject: String,
    private val content: String,
    private val footnote: String,
    private val scope: CoroutineScope,
    private val menuItems: Array<String>
) {
    @Composable
    operator fun invoke() {
        // The outer weights are 0.2, 0.5, 5.5 and 1, which sum to 7.2. The scrolling form
        // therefore gets 5.5/7.2, about 76% of the height, and the action row gets about 14%.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.weight(0.2f))
            Text(
                "\u5ba2\u670d\u7cfb\u7d71",
                modifier = Modifier.weight(0.5f),
                color = Color(0xFF00ABD8),
                fontSize = 16.sp
            )
            Column(
                modifier = Modifier
                    .weight(5.5f)
                    .padding(horizontal = 18.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                val selected = attachment.value
                // Read-only field showing the current menu choice; its icon opens the menu below
                if (selected != null) {
                    OutlinedTextField(
                        value = selected,
                        onValueChange = {},
                        modifier = Modifier.weight(1f),
                        readOnly = true,
                        textStyle = TextStyle(fontSize = 12.sp),
                        label = `ComposableSingletons$CustomerServiceActivityKt`.categoryLabel,
                        trailingIcon = {
                            IconButton(onClick = { dropdownExpanded.value = !dropdownExpanded.value }) {
                                Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
                            }
                        },
                        colors = OutlinedTextFieldDefaults.colors(
                            unfocusedBorderColor = Color.LightGray,
                            disabledBorderColor = Color.Gray
                        )
                    )
                }
                DropdownMenu(
                    expanded = dropdownExpanded.value,
                    onDismissRequest = { dropdownExpanded.value = false }
                ) {
                    // An empty menuItems array opens an empty menu. Each click stores the item as
                    // the new choice and closes the menu in the same handler.
                    menuItems.forEach { item ->
                        DropdownMenuItem(
                            text = { Text(item) },
                            onClick = {
                                attachment.value = item
                                dropdownExpanded.value = false
                            }
                        )
                    }
                }
                OutlinedTextField(
                    value = subject,
                    onValueChange = activity.customerServiceViewModel::onSubjectChange,
                    modifier = Modifier.padding(horizontal = 0.dp),
                    readOnly = false,
                    label = `ComposableSingletons$CustomerServiceActivityKt`.subjectLabel,
                    maxLines = 1,
                    colors = OutlinedTextFieldDefaults.colors(
                        unfocusedBorderColor = Color.LightGray,
                        disabledBorderColor = Color.Gray
                    )
                )
                OutlinedTextField(
                    value = content,
                    onValueChange = activity.customerServiceViewModel::onContentChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .padding(horizontal = 0.dp),
                    readOnly = false,
                    label = `ComposableSingletons$CustomerServiceActivityKt`.contentLabel,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.None
                    ),
                    singleLine = false,
                    colors = OutlinedTextFieldDefaults.colors(
                        unfocusedBorderColor = Color.LightGray,
                        disabledBorderColor = Color.Gray
                    )
                )
                Row(
                    modifier = Modifier
                        .weight(0.7f)
                        .padding(top = 8.dp, bottom = 8.dp)
                        .align(Alignment.CenterHorizontally)
                ) {
                    // The end padding of 11dp here and the start padding of 11dp on the next
                    // button give the same 22dp gap as the bottom row.
                    Button(
                        onClick = { activity.pickImage() },
                        modifier = Modifier
                            .weight(1f)
                            .height(34.dp)
                            .padding(end = 11.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFA520)),
                        contentPadding = PaddingValues(horizontal = 2.dp, vertical = 1.dp),
                        content = `ComposableSingletons$CustomerServiceActivityKt`.pickImageButtonContent
                    )
                    Button(
                        onClick = { activity.removeImage() },
                        modifier = Modifier
                            .weight(1f)
                            .height(34.dp)
                            .padding(start = 11.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF838383)),
                        contentPadding = PaddingValues(horizontal = 2.dp, vertical = 1.dp),
                        content = `ComposableSingletons$CustomerServiceActivityKt`.removeImageButtonContent
                    )
                }
                Text(
                    "*\u6a94\u6848\u5927\u5c0f\u70ba5MB\u4ee5\u5167\uff0c\u50c5\u63a5\u53d7 JPG / PNG\ufe01\u3002",
                    modifier = Modifier
                        .weight(0.2f)
                        .padding(horizontal = 0.dp),
                    color = Color(0xFFC24922),
                    fontSize = 10.sp
                )
                Text(
                    footnote,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 4.dp, bottom = 4.dp)
                        .align(Alignment.Start),
                    color = Color.LightGray,
                    fontSize = 8.sp
                )
            }
            // Both buttons have weight 1, so each takes half the row. The outer 18dp padding
            // matches the form's horizontal padding, and the inner 11dp on each side leaves a 22dp
            // gap.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterHorizontally)
            ) {
                // Clears the choice before finish(), so any holder of the same MutableState sees
                // null rather than the last selection.
                Button(
                    onClick = {
                        attachment.value = null
                        activity.finish()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(34.dp)
                        .padding(start = 18.dp, end = 11.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF838383)),
                    contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp),
                    content = `ComposableSingletons$CustomerServiceActivityKt`.cancelButtonContent
                )
                Button(
                    onClick = {
                        scope.launch {
                            // Runs in scope, not in the click handler. attachment is read when the
                            // coroutine runs, while subject and content are the values captured at
                            // construction.
                            activity.submitReport(attachment.value, subject, content)
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(34.dp)
                        .padding(start = 11.dp, end = 18.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1BC759)),
                    contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp),
                    content = `ComposableSingletons$CustomerServiceActivityKt`.submitButtonContent
                )
            }
        }
    }
}
