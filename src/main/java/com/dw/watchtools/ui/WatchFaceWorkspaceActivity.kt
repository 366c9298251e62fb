package com.dw.watchtools.ui

import android.os.Bundle
import android.widget.Toast
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings as ViewFinder
import app.fontlayout.StickerViewModel
import app.gallery.ElementListAdapter
import app.gallery.GridSpacingDecoration
import app.gallery.ImagePickerAdapter
import app.gallery.SelectableListAdapter
import app.gallery.SelectionAdapter
import app.loading.LoadingDialog
import app.picker.FileChooserHelper
import app.section.StickerSection
import app.section.StickerSection as PendingStateHolder
import app.video.ui.GridCategoryListener
import app.video.ui.ImagesPickerAction
import app.video.ui.PermissionRequestAction
import app.video.ui.StartCollectTask
import app.video.ui.WatchFaceHiltActivity
import app.video.ui.WatchFacePickerCallback
import app.video.ui.WatchFaceRefreshLauncher
import com.dw.watchtools.R
import com.dw.watchtools.databinding.ActivityWatchFaceWorkspaceBinding as SelectionController
import com.dw.watchtools.ui.view.FontBlockView
import com.dw.watchtools.ui.view.setSafeOnClickListener
import com.dw.watchtools.ui.view.StickerBoardViewBak2
import com.dw.watchtools.ui.view.TitleBarView
import kotlinx.coroutines.launch
import privacy.DialogButtonListener
import scaling.PreviewScaler
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.FileInputStream
import java.io.FileOutputStream

class WatchFaceWorkspaceActivity : WatchFaceHiltActivity() {
    lateinit var binding: SelectionController
    private val stickerViewModel by viewModels<StickerViewModel>()
    @get:JvmName("viewModel") val viewModel get() = stickerViewModel

    lateinit var tabsAdapter: SelectableListAdapter

    lateinit var gridAdapter: SelectionAdapter
    lateinit var bgAdapter: SelectionAdapter
    lateinit var elemStyleAdapter: ImagePickerAdapter
    lateinit var posStyleAdapter: ElementListAdapter
    lateinit var timeFontAdapter: ImagePickerAdapter
    lateinit var fontColorAdapter: SelectionAdapter

    private lateinit var pendingStateHolder: PendingStateHolder
    var pendingState: StickerSection? = null
    var previewScaler: PreviewScaler? = null
    private var isPaused = false
    val paused get() = isPaused

    private var isBusy = false
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var permissionRequestAction: PermissionRequestAction
    // The fields under the names that the Java helpers read and write.
    @JvmField var ready = false
    lateinit var launcherHelper: LoadingDialog
    lateinit var imagesPicker: FileChooserHelper
    private lateinit var fileChooserHelper: FileChooserHelper
    @JvmField var fileHelper: PermissionRequestAction? = null
    /**
     * The launcher is registered as a field initialiser, during construction, because result
     * launchers must be registered before the activity reaches STARTED.
     */
    @JvmField val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        // The held export runs only when every permission was granted; either way it is dropped.
        if (results.values.all { it }) {
            fileHelper?.invoke()
        } else {
            Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show()
        }
        fileHelper = null
    }

    /**
     * The dispatcher is built lazily on first access, not during construction.
     */
    val dispatcher = lazy(ImagesPickerAction(this, 1)) as Lazy<String?>

    /**
     * Edit mode and the title bar's touch handling move together: while stickers are edited, the
     * title bar passes touches through and cannot be dragged. exitEditMode restores both, so the
     * two methods must stay mirror images.
     */
    fun enterEditMode() {
        binding.stickerBoard.setEditMode(true)
        binding.titleBar.setTouchPassthrough(true)
        binding.titleBar.setDragEnabled(false)
    }

    fun exitEditMode() {
        binding.stickerBoard.setEditMode(false)
        binding.titleBar.setTouchPassthrough(false)
        binding.titleBar.setDragEnabled(true)
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val view = layoutInflater.inflate(2131558432, null, false)
        // Each id is stored before its lookup, so when a lookup returns null the fall-through
        // after this block reports exactly that resource name. Any new required view needs the
        // same id assignment before its lookup, or the error names the wrong view.
        var id = 2131361894
        val applyButton = ViewFinder.findChildViewById(view, 2131361894) as TextView?
        if (applyButton != null) {
            id = 2131362054
            val fontBlockView = ViewFinder.findChildViewById(view, 2131362054) as FontBlockView?
            if (fontBlockView != null) {
                id = 2131362115
                val closeButton = ViewFinder.findChildViewById(view, 2131362115) as LinearLayout?
                if (closeButton != null) {
                    id = 2131362113
                    if ((ViewFinder.findChildViewById(view, 2131362113) as LinearLayout?) != null) {
                        id = 2131362234
                        val imageView = ViewFinder.findChildViewById(view, 2131362234) as ImageView?
                        if (imageView != null) {
                            id = 2131362235
                            val previewFrame = ViewFinder.findChildViewById(view, 2131362235) as FrameLayout?
                            if (previewFrame != null) {
                                id = 2131362254
                                val bgList = ViewFinder.findChildViewById(view, 2131362254) as RecyclerView?
                                if (bgList != null) {
                                    id = 2131362260
                                    val gridList = ViewFinder.findChildViewById(view, 2131362260) as RecyclerView?
                                    if (gridList != null) {
                                        id = 2131362255
                                        val fontColorList = ViewFinder.findChildViewById(view, 2131362255) as RecyclerView?
                                        if (fontColorList != null) {
                                            id = 2131362256
                                            val posStyleList = ViewFinder.findChildViewById(view, 2131362256) as RecyclerView?
                                            if (posStyleList != null) {
                                                id = 2131362257
                                                val elemStyleList = ViewFinder.findChildViewById(view, 2131362257) as RecyclerView?
                                                if (elemStyleList != null) {
                                                    id = 2131362261
                                                    val tabsList = ViewFinder.findChildViewById(view, 2131362261) as RecyclerView?
                                                    if (tabsList != null) {
                                                        id = 2131362258
                                                        val timeFontList = ViewFinder.findChildViewById(view, 2131362258) as RecyclerView?
                                                        if (timeFontList != null) {
                                                            // The cast runs only after the earlier lookups
                                                            // succeed. If the inflated root is not a
                                                            // NestedScrollView, this throws ClassCastException
                                                            // instead of the missing-view error.
                                                            val root = view as NestedScrollView
                                                            id = 2131362320
                                                            val stickerBoard = ViewFinder.findChildViewById(view, 2131362320) as StickerBoardViewBak2?
                                                            if (stickerBoard != null) {
                                                                id = 2131362360
                                                                if ((ViewFinder.findChildViewById(view, 2131362360) as TitleBarView?) != null) {
                                                                    id = 2131362383
                                                                    if ((ViewFinder.findChildViewById(view, 2131362383) as TextView?) != null) {
                                                                        // This is reached only when every required view was
                                                                        // found. The title bar and the last text view are
                                                                        // checked for presence but not passed to the
                                                                        // binding.
                                                                        binding = SelectionController(
                                                                            root, applyButton, fontBlockView, closeButton,
                                                                            imageView, previewFrame, bgList, gridList,
                                                                            fontColorList, posStyleList, elemStyleList,
                                                                            tabsList, timeFontList, stickerBoard
                                                                        )
                                                                        // setContentView is called only after the binding
                                                                        // exists, so every view read later through the
                                                                        // binding is already attached.
                                                                        setContentView(root)

                                                                        fileChooserHelper = FileChooserHelper(
                                                                            this,
                                                                            this,
                                                                            WatchFacePickerCallback(this, 0)
                                                                        )
                                                                        imagesPicker = fileChooserHelper
                                                                        tabsAdapter = SelectableListAdapter(
                                                                            WatchFacePickerCallback(this, 4),
                                                                            GridCategoryListener(this)
                                                                        )

                                                                        val tabsManager = LinearLayoutManager(0)
                                                                        val tabs = binding.tabsList
                                                                        tabs.layoutManager = tabsManager
                                                                        tabs.adapter = tabsAdapter
                                                                        gridAdapter = SelectionAdapter(
                                                                            ImagesPickerAction(this, 0),
                                                                            WatchFacePickerCallback(this, 5),
                                                                            WatchFacePickerCallback(this, 6)
                                                                        )
                                                                        val gridManager = GridLayoutManager()
                                                                        val grid = binding.gridList
                                                                        grid.layoutManager = gridManager
                                                                        grid.addItemDecoration(
                                                                            GridSpacingDecoration((8 * resources.displayMetrics.density).toInt())
                                                                        )
                                                                        grid.adapter = gridAdapter

                                                                        bgAdapter = SelectionAdapter(WatchFacePickerCallback(this, 11))
                                                                        binding.bgList.layoutManager = LinearLayoutManager(0)
                                                                        binding.bgList.adapter = bgAdapter
                                                                        elemStyleAdapter = ImagePickerAdapter(0, WatchFacePickerCallback(this, 12))
                                                                        binding.elemStyleList.layoutManager = LinearLayoutManager(0)
                                                                        binding.elemStyleList.adapter = elemStyleAdapter
                                                                        posStyleAdapter = ElementListAdapter(WatchFacePickerCallback(this, 1))
                                                                        binding.posStyleList.layoutManager = LinearLayoutManager(0)
                                                                        binding.posStyleList.adapter = posStyleAdapter
                                                                        timeFontAdapter = ImagePickerAdapter(1, WatchFacePickerCallback(this, 2))
                                                                        binding.timeFontList.layoutManager = LinearLayoutManager(0)
                                                                        binding.timeFontList.adapter = timeFontAdapter
                                                                        fontColorAdapter = SelectionAdapter(WatchFacePickerCallback(this, 3) as Function1<*, *>)
                                                                        binding.fontColorList.layoutManager = LinearLayoutManager(0)
                                                                        binding.fontColorList.adapter = fontColorAdapter
                                                                        Timber.d("onCreate started")

                                                                        // These coroutines belong to lifecycleScope, so they
                                                                        // are cancelled when the activity is destroyed. They
                                                                        // start only after all adapters are assigned, so any
                                                                        // work they hand to the adapters finds them
                                                                        // initialised.
                                                                        lifecycleScope.launch(block = StartCollectTask(this, null))
                                                                        lifecycleScope.launch(block = WatchFaceRefreshLauncher(this, null))

                                                                        binding.titleBar.setOnOffsetChanged(WatchFacePickerCallback(this, 7))
                                                                        binding.applyButton.setSafeOnClickListener(WatchFacePickerCallback(this, 8))
                                                                        val board = binding.stickerBoard
                                                                        // The board's base size is the full display in
                                                                        // pixels, not the board's own measured size. On a
                                                                        // 1080 x 2400 screen the base is 1080 x 2400 even
                                                                        // though the board fills only part of it.
                                                                        board.setBaseW(board.context.resources.displayMetrics.widthPixels)
                                                                        board.setBaseH(board.context.resources.displayMetrics.heightPixels)
                                                                        // The board is capped at five stickers and starts
                                                                        // out of edit mode. This matches exitEditMode, so
                                                                        // the board and the title bar begin in the same
                                                                        // state.
                                                                        board.setMaxStickers(5)
                                                                        board.setEditMode(false)
                                                                        board.setOnStickerChanged(WatchFacePickerCallback(this, 9))

                                                                        binding.closeButton.setOnClickListener(DialogButtonListener(4, this))

                                                                        // Returning here is the only normal exit. Falling
                                                                        // out of the nested checks always ends in the
                                                                        // exception below, so nothing after this block runs
                                                                        // for a complete layout.
                                                                        return
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Report the first required view that is missing from the layout
        val resourceName = view.resources.getResourceName(id)
        // A missing view fails fast during creation rather than leaving a lateinit property unset
        // and failing later on first use.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onPause() {
        super.onPause()
        // isPaused reflects only the onPause and onResume callbacks. It is false before the first
        // pause, so code that reads it cannot tell "not yet resumed" from "resumed".
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    fun getViewModel(): StickerViewModel = stickerViewModel

    companion object {
        const val DEFAULT_INDEX = 0
        const val initFlag = 0

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun copyFile(from: File, to: File) {
            // parentFile is null for a bare file name, and then no directory is created.
            val parent = to.parentFile
            // The return value of mkdirs is ignored. If the directory still cannot be created, the
            // failure shows up when the output stream is opened.
            parent?.mkdirs()
            // The nested use blocks close both streams even if the copy throws. If the copy fails
            // partway, the target may keep a partial file.
            FileInputStream(from).use { input ->
                FileOutputStream(to).use { output ->
                    input.copyTo(output, bufferSize = 8192)
                }
            }
            // The target's modification time is set to the source's after the copy, so the two
            // files compare equal by timestamp. The result of setLastModified is ignored.
            to.setLastModified(from.lastModified())
        }
    }
}

/** The views and the board's settings under the names this screen uses: titleBar is the draggable font block. */
private val SelectionController.titleBar get() = fontBlockView
private fun WatchFaceWorkspaceActivity.LinearLayoutManager(orientation: Int): LinearLayoutManager = LinearLayoutManager(this, orientation, false)
private fun WatchFaceWorkspaceActivity.GridLayoutManager(): GridLayoutManager = GridLayoutManager(this, 4)
private fun StickerBoardViewBak2.setBaseW(width: Int) { baseW = width }
private fun StickerBoardViewBak2.setBaseH(height: Int) { baseH = height }
private fun StickerBoardViewBak2.setMaxStickers(max: Int) { maxStickers = max }
private fun StickerBoardViewBak2.setEditMode(on: Boolean) { editMode = on }
private fun StickerBoardViewBak2.setOnStickerChanged(callback: (List<StickerBoardViewBak2.StickerState>) -> Unit) { onStickerChanged = callback }
