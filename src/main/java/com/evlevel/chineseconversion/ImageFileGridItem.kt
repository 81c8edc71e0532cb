package com.evlevel.chineseconversion

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import java.io.File

/**
 * the Text composable displays the file name without full path
 *
 * the AndroidView composable displays the image file loaded by Glide
 *
 * when the item is tapped, the focus is cleared, an intent for
 * activity_convert_scan carrying the image file path is created,
 * the current activity is finished and activity_convert_scan is started
 */
internal fun imageFileGridItem(
    focusManager: FocusManager,
    activity: activity_select_image_file,
    file: File,
    itemFile: File
): @Composable LazyGridItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .padding(10.dp)
                .clickable {
                    focusManager.clearFocus()
                    val intent = Intent(
                        activity.applicationContext, activity_convert_scan::class.java
                    )
                    intent.extras?.clear()
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra("toBeScannedImageLocalFilePath", file.toString())
                    activity.finish()
                    activity.startActivity(intent)
                }
        ) {
            AndroidView(
                factory = {
                    val view = ImageView(activity.applicationContext)
                    view.layoutParams = ViewGroup.LayoutParams(300, 300)
                    Glide.with(activity.applicationContext).load("file://$file").into(view)
                    view
                },
                update = {
                    Glide.with(activity.applicationContext).load("file://$file").into(it)
                }
            )
            Text(
                text = itemFile.toString().substringAfterLast("/"),
                color = Color.Gray
            )
        }
}
