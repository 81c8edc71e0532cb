/*
 * Shows a grid of image files the user can pick for scanning, and is opened with a file path
 * extra. Each composition of SelectImageFileContent walks the app directory and four shared media
 * folders, adding matching images to chooseImageFilePreliminaryList. The grid then narrows that
 * list by the text in the filter field, removes repeats, sorts it with NewestFirstComparator and
 * passes each file to imageFileGridItem. The back icon starts activity_main, while the system back
 * press does nothing. The MediaMetadataRetriever lives as long as the activity and is released in
 * onDestroy.
 */
package com.evlevel.chineseconversion

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Environment
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlevel.chineseconversion.common.g
import java.io.File

/**
 * Activity holding the scan roots and the lists as fields, so the directory walk and the grid
 * share the same collections across compositions.
 */
class activity_select_image_file : AppCompatActivity() {

    /**
     * Images under the app directory are kept only if their full path contains "scan", with no
     * size limit, unlike the other roots.
     */
    val scanImagePath = File(g.appPath)
    val pictureFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    val DCIMFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
    val moviesFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
    /**
     * This root is walked separately from DCIMFilePath. If both resolve to one folder under
     * different path strings, its files are added twice, because File equality compares path
     * strings.
     */
    val sdcardDCIMPath = "/sdcard/DCIM"
    /**
     * Collects every match from all five roots. Nothing here clears it before a later walk, so it
     * can hold repeated entries that distinct() removes in the grid.
     */
    var chooseImageFilePreliminaryList = ArrayList<File>()
    var chooseFileList = ArrayList<File>()
    var chooseFilePreliminaryList = ArrayList<File>()
    var filteredChooseImageList = ArrayList<File>()
    /**
     * Owned by this activity for its whole lifetime; onDestroy releases it.
     */
    val retriever = MediaMetadataRetriever()
    var title = ""
    var mediaFilePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.selectImageToScan_text)

        val bundle: Bundle? = intent.extras
        // If the extra is absent, the safe call gives null and toString() turns it into the text
        // "null", so mediaFilePath is never a Kotlin null.
        mediaFilePath = bundle?.getString("toBeScannedImageLocalFilePath").toString()

        setContent {
            if(title != null){
                SelectImageFileContent(title)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        retriever.release()
    }

    // Back press is ignored on this screen.
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
    }

    @Composable
    fun SelectImageFileContent(title: String){
        Surface(
            color = Color(0xFFF7F7F7)
        ){
            val focusManager = LocalFocusManager.current

            // listFiles() returns null when the path is not a readable directory, so the walk is
            // skipped for missing or inaccessible folders. The extension is lowercased so
            // "IMG.JPG" matches "jpg".
            if(scanImagePath.listFiles() != null){
                scanImagePath.walkTopDown().forEach {
                    val extension = it.extension.lowercase()
                    if (extension in listOf("jpg", "jpeg", "png", "gif")) {
                        if(it.toString().contains("scan")) chooseImageFilePreliminaryList.add(it)
                    }
                }
            }

            if(pictureFilePath.listFiles() != null){
                pictureFilePath.walkTopDown().forEach {
                    val extension = it.extension.lowercase()
                    if (extension in listOf("jpg", "jpeg", "png", "gif")) {
                        // Files under 1000 bytes are dropped: a 999-byte png is skipped, a
                        // 1000-byte one is kept. The same limit applies to the DCIM, Movies and
                        // sdcard roots below.
                        if(it.length() >= 1000L) chooseImageFilePreliminaryList.add(it)
                    }
                }
            }

            if(DCIMFilePath.listFiles() != null){
                DCIMFilePath.walkTopDown().forEach {
                    val extension = it.extension.lowercase()
                    if (extension in listOf("jpg", "jpeg", "png", "gif")) {
                        if(it.length() >= 1000L) chooseImageFilePreliminaryList.add(it)
                    }
                }
            }

            if(moviesFilePath.listFiles() != null){
                moviesFilePath.walkTopDown().forEach {
                    val extension = it.extension.lowercase()
                    if (extension in listOf("jpg", "jpeg", "png", "gif")) {
                        if(it.length() >= 1000L) chooseImageFilePreliminaryList.add(it)
                    }
                }
            }

            if(File(sdcardDCIMPath).listFiles() != null){
                File(sdcardDCIMPath).walkTopDown().forEach {
                    val extension = it.extension.lowercase()
                    if (extension in listOf("jpg", "jpeg", "png", "gif")) {
                        if(it.length() >= 1000L) chooseImageFilePreliminaryList.add(it)
                    }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF30A0FF))
                ){

                    Image(
                        painterResource(R.drawable.back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(
                                horizontal = 10.dp,
                                vertical = 15.dp,
                            )
                            .size(20.dp)
                            .align(Alignment.TopStart)
                            .clickable {
                                // Goes to activity_main by starting it from the application
                                // context, since the system back press is ignored.
                                startActivity(Intent(getApplicationContext(), activity_main::class.java))
                            }
                    )

                    Text(
                        title,
                        modifier = Modifier
                            .align(Alignment.Center),
                        color = Color.White,
                        fontSize = 16.sp
                    )
                }

                Spacer(modifier = Modifier.height(15.dp))

                // rememberSaveable keeps the typed filter across recomposition and configuration
                // changes. Each edit recomposes the grid, which filters again.
                val filterStringMutableState = rememberSaveable{mutableStateOf("")}
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Text(
                        stringResource(R.string.filterByFilename_text),
                        color = Color.Black
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    Image(
                        painterResource(R.drawable.search),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    val filterTextStyle = TextStyle(
                        color = Color.Gray,
                    )

                    // The decoration box draws only the inner field, so the input has no border or
                    // placeholder and sits in a fixed 150 by 30 dp area.
                    BasicTextField(
                        value = filterStringMutableState.value,
                        onValueChange = { filterStringMutableState.value = it
                        },
                        modifier = Modifier
                            .width(150.dp)
                            .height(30.dp)
                            .onFocusChanged {

                            }
                            .onFocusEvent {

                            },
                        textStyle = filterTextStyle,
                        decorationBox = @Composable { innerTextField ->
                            innerTextField()
                        }
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))

                // Adaptive(90.dp) fits as many columns of at least 90 dp as the width allows. For
                // example, a 360 dp wide grid gets 4 columns.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(90.dp)
                ) {

                    if(filterStringMutableState.value.isEmpty()){
                        // An empty filter shows everything found. The variable then refers to the
                        // same list object as the preliminary list.
                        filteredChooseImageList = chooseImageFilePreliminaryList
                    }else{
                        // Matching ignores case and checks the whole path, not just the file name.
                        // For example, typing "dcim" keeps "/x/DCIM/a.jpg".
                        filteredChooseImageList = chooseImageFilePreliminaryList.filter {
                            it.path.contains(filterStringMutableState.value, true)
                        } as ArrayList
                    }

                    // distinct() compares File objects by path string, so a file reached twice
                    // through the same path appears once. The new ArrayList copy means the sort
                    // below reorders the copy rather than chooseImageFilePreliminaryList. Lists of
                    // zero or one item skip both steps.
                    if(filteredChooseImageList.size > 1) filteredChooseImageList = ArrayList(filteredChooseImageList.distinct())
                    if(filteredChooseImageList.size > 1) filteredChooseImageList.sortWith(NewestFirstComparator())
                    // Each file becomes its own grid cell. The same File is passed as both file
                    // arguments of imageFileGridItem.
                    filteredChooseImageList.forEach {
                        item(content = imageFileGridItem(focusManager, this@activity_select_image_file, it, it))
                    }
                }
            }
        }
    }
}
