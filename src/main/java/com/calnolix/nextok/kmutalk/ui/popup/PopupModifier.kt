package com.calnolix.nextok.kmutalk.ui.popup

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp

/** Lets the content take its own size, at least [size] (in dp). */
fun Modifier.wrapContentSize(size: Size): Modifier =
    wrapContentSize().defaultMinSize(minWidth = size.width.dp, minHeight = size.height.dp)
