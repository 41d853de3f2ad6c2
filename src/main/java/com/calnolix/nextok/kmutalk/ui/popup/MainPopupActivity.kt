/*
 * Draws a full-screen dimmed popup with a remote image, a close cross above it and, once the image
 * has loaded, a row of two buttons beneath it. PopupContent holds a load flag that PopupImage sets
 * through its onLoaded callback, so the button row appears only after the image succeeds. Both
 * button labels go through AutosizeText, which shrinks its own font until the label fits. Every
 * tap is handed out through the three callbacks, so the caller decides what closing or hiding
 * means.
 */
package com.calnolix.nextok.kmutalk.ui.popup

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.calnolix.nextok.kmutalk.R


/**
 * Both the cross icon and the second button call onClickClose, so the popup can be closed even
 * when the button row is hidden.
 */
@Composable
fun PopupContent(
    url: String,
    onClickImage: () -> Unit,
    onClickTodayNotShowing: () -> Unit,
    onClickClose: () -> Unit,
) {
    // Starts false on first composition and only PopupImage's success callback sets it true;
    // nothing here resets it, so a failed load leaves only the cross as a way out.
    var showButtons = remember { mutableStateOf(false) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = colorResource(id = R.color.colorDimBg)
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(horizontal = 46.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.Start
            ) {
                // The cross sits centred above the image block, separated by 15dp of bottom
                // padding.
                Image(
                    modifier = Modifier
                        .padding(bottom = 15.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable {
                            onClickClose.invoke()
                        },
                    painter = painterResource(id = R.drawable.btn_cross_x),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.colorWhite))
                )

                // Clipping to a 20dp rounded shape here rounds the image and the button row
                // together as one card.
                Column(
                    modifier = Modifier
                        .wrapContentWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .align(Alignment.Start),
                    verticalArrangement = Arrangement.Center
                ) {
                    // The weight gives the image whatever height the column has left after the
                    // button row, and the click handler is attached to the image itself.
                    val modifierImage = Modifier
                        .weight(1f)
                        .clickable {
                            onClickImage.invoke()
                        }
                    // Setting the flag from onLoaded changes state, which recomposes this column
                    // and makes the button row appear below the image.
                    PopupImage(
                        modifier = modifierImage,
                        url = url,
                        onLoaded = {
                            showButtons.value = true
                        }
                    )

                    // The row is left out of composition entirely rather than hidden, so the image
                    // alone decides the card height until the load succeeds.
                    if (showButtons.value) {
                        Row(
                            modifier = Modifier.height(50.dp),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // The button is 50dp square and uses filled button colours on an
                            // outlined button, with square corners so the two buttons meet edge to
                            // edge.
                            OutlinedButton(
                                onClick = onClickTodayNotShowing,
                                modifier = Modifier
                                    .size(50.dp)
                                    .wrapContentSize(Size(50f, 50f)),
                                shape = RoundedCornerShape(0.dp),
                                colors = ButtonDefaults.buttonColors(
                                    contentColor = colorResource(id = R.color.darkBlack),
                                    containerColor = colorResource(id = R.color.colorMainPopupButtonBg1)
                                ),
                                contentPadding = PaddingValues(5.dp)
                            ) {
                                AutosizeText("오늘은 그만 보기")
                            }

                            // Same layout as the first button except for its background colour and
                            // that it calls onClickClose.
                            OutlinedButton(
                                onClick = onClickClose,
                                modifier = Modifier
                                    .size(50.dp)
                                    .wrapContentSize(Size(50f, 50f)),
                                shape = RoundedCornerShape(0.dp),
                                colors = ButtonDefaults.buttonColors(
                                    contentColor = colorResource(id = R.color.darkBlack),
                                    containerColor = colorResource(id = R.color.colorMainPopupButtonBg2)
                                ),
                                contentPadding = PaddingValues(5.dp)
                            ) {
                                AutosizeText("그만 보기")
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * On a load error the failure is logged and onLoaded is never called.
 */
@Composable
fun PopupImage(
    modifier: Modifier = Modifier,
    url: String,
    onLoaded: () -> Unit = {}
) {
    // The image is scaled with Fit, so it keeps its aspect ratio inside the space the caller's
    // modifier gives it.
    AsyncImage(
        model = url,
        contentDescription = null,
        contentScale = ContentScale.Fit,
        onSuccess = { image ->
            onLoaded()
        },
        onError = { error ->
            Log.e("PopupImage", "Failed to load image: $error")
        },
        modifier = modifier
            .background(Color.Transparent),
    )
}

/**
 * Shrinks the font in steps until the text fits in at most two lines, then keeps that size.
 */
@Composable
fun AutosizeText(
    text: String,
) {
    // The multiplier is remembered per call site, so each label shrinks on its own and keeps its
    // size across recompositions.
    val multiplier = remember { mutableFloatStateOf(1f) }
    Text(
        style = LocalTextStyle.current.copy(fontSize = LocalTextStyle.current.fontSize * multiplier.floatValue),
        text = text,
        overflow = TextOverflow.Visible,
        maxLines = 2,
        onTextLayout = { textLayoutResult ->
            // 텍스트가 넘치면 글자 크기를 10%씩 줄인다
            if (textLayoutResult.hasVisualOverflow) {
                // Writing the state triggers another layout, so this repeats until the overflow
                // stops: three overflowing passes give 1 × 0.9 × 0.9 × 0.9 = 0.729 of the base
                // size. The multiplier only ever decreases.
                multiplier.floatValue *= 0.9f
            }
        }
    )
}

/**
 * A transparent outlined button with 10dp padding on all sides around a close icon, passing the
 * caller's modifier through unchanged.
 */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClickClose: () -> Unit
) {
    OutlinedButton(
        onClick = onClickClose,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.colorTransparent)),
        contentPadding = PaddingValues(10.dp, 10.dp, 10.dp, 10.dp)
    ) {
        Icon(
            imageVector = System.Close.toImageVector(),
            contentDescription = "close_popup"
        )
    }
}


/**
 * Renders the popup in the IDE preview with no-op callbacks; the button row will not show unless
 * the image load succeeds.
 */
@Composable
@Preview
fun PopupContentTPreview() {

    PopupContent(url = "",
        onClickImage = {

        }, onClickTodayNotShowing = {

        }, onClickClose = {

        }
    )
}

@Composable
@Preview
fun PopupContentPPreview() {

    PopupContent(url = "",
        onClickImage = {

        }, onClickTodayNotShowing = {

        }, onClickClose = {

        }
    )
}
