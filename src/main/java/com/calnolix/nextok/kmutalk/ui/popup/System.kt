/*
 * Builds the popup's icons on request: toImageVector turns each constant into a black stroked
 * ImageVector, 24 dp square, named after the constant.
 */
package com.calnolix.nextok.kmutalk.ui.popup

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** System icons of the popup, drawn as vectors on a 24-unit grid. */
enum class System {
    Close;

    fun toImageVector(): ImageVector = when (this) {
        Close -> ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).path(stroke = SolidColor(Color.Black), strokeLineWidth = 2f) {
            // Two diagonals between grid points 6 and 18 cross to form the X, leaving 6 units of
            // margin on every side.
            moveTo(6f, 6f); lineTo(18f, 18f)
            moveTo(18f, 6f); lineTo(6f, 18f)
        }.build()
    }
}
