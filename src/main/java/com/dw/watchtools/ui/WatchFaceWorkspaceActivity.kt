/*
 * Hosts the watch-face workspace screen. onCreate inflates the layout, checks that every required
 * view is present and builds the binding. It then gives each of seven RecyclerViews its adapter,
 * starts two coroutines in lifecycleScope and configures the sticker board, font block and
 * buttons. Adapters and views receive callback objects built around this activity. Permission
 * requests go through launcher, which runs and then clears whatever pendingAction holds, so
 * pendingAction must be set before the request is launched. enterEditMode and exitEditMode read
 * binding, so they can only run after onCreate has assigned it.
 */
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
import androidx.viewbinding.ViewBindings
import app.fontlayout.StickerViewModel
import app.gallery.ElementListAdapter
import app.gallery.GridSpacingDecoration
import app.gallery.ImagePickerAdapter
import app.gallery.SelectableListAdapter
import app.gallery.SelectionAdapter
import app.loading.LoadingDialog
import app.picker.FileChooserHelper
import app.section.StickerSection
import app.video.ui.GridCategoryListener
import app.video.ui.ImagesPickerAction
import app.video.ui.PermissionRequestAction
import app.video.ui.StartCollectTask
import app.video.ui.WatchFaceHiltActivity
import app.video.ui.WatchFacePickerCallback
import app.video.ui.WatchFaceRefreshLauncher
import com.dw.watchtools.R
import com.dw.watchtools.databinding.ActivityWatchFaceWorkspaceBinding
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
    /**
     * Assigned only in onCreate, and only after every required view has been found; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityWatchFaceWorkspaceBinding
    /**
     * The viewModels delegate creates the StickerViewModel on first access and scopes it to this
     * activity, so it outlives configuration changes that recreate the activity.
     */
    val viewModel by viewModels<StickerViewModel>()

    /**
     * Each adapter below is assigned once in onCreate and attached to exactly one RecyclerView in
     * the binding; gridAdapter feeds the four-column grid and the rest feed horizontal lists.
     */
    lateinit var tabsAdapter: SelectableListAdapter

    lateinit var gridAdapter: SelectionAdapter
    lateinit var bgAdapter: SelectionAdapter
    lateinit var elemStyleAdapter: ImagePickerAdapter
    lateinit var posStyleAdapter: ElementListAdapter
    lateinit var timeFontAdapter: ImagePickerAdapter
    lateinit var fontColorAdapter: SelectionAdapter

    private lateinit var pendingStateHolder: StickerSection
    var pendingState: StickerSection? = null
    var previewScaler: PreviewScaler? = null
    /**
     * The setter is private, so only the onPause and onResume overrides below change this flag.
     */
    var paused = false
        private set

    @JvmField var isBusy = false
    lateinit var loadingDialog: LoadingDialog
    lateinit var imagesPicker: FileChooserHelper
    /**
     * Holds the action to run once the permission result arrives; the launcher callback sets it
     * back to null after every result, granted or not.
     */
    @JvmField var pendingAction: PermissionRequestAction? = null
    /**
     * Registered as a field initializer, so registration happens before the activity is started.
     * The results map goes from permission name to granted flag. Kotlin's all returns true on an
     * empty map, so an empty result still runs the pending action.
     */
    @JvmField val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        // The held export runs only when every permission was granted; either way it is dropped.
        if (results.values.all { it }) {
            pendingAction?.invoke()
        } else {
            Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show()
        }
        pendingAction = null
    }

    /**
     * The preferred language is looked up lazily on first access, not during construction.
     */
    val preferredLanguage = lazy(ImagesPickerAction(this, 1)) as Lazy<String?>

    /**
     * Edit mode and the font block's touch handling move together: while stickers are edited, the
     * font block passes touches through and cannot be dragged. exitEditMode restores both, so the
     * two methods must stay mirror images.
     */
    fun enterEditMode() {
        binding.stickerBoard.editMode = true
        binding.fontBlockView.setTouchPassthrough(true)
        binding.fontBlockView.setDragEnabled(false)
    }

    fun exitEditMode() {
        binding.stickerBoard.editMode = false
        binding.fontBlockView.setTouchPassthrough(false)
        binding.fontBlockView.setDragEnabled(true)
    }


    /**
     * Looks up the required views one at a time, in a fixed order. Before each lookup, id is set
     * to the view about to be checked. The first lookup that returns null drops out of the nested
     * ifs to the throw at the end, which reports that view's name. Only a run in which every view
     * is found reaches the early return.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Inflated with no parent and attachToRoot false, so the root is not attached to anything
        // until setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_watch_face_workspace, null, false)
        var id = R.id.applyButton
        val applyButton = ViewBindings.findChildViewById(view, R.id.applyButton) as TextView?
        if (applyButton != null) {
            id = R.id.fontBlockView
            val fontBlockView = ViewBindings.findChildViewById(view, R.id.fontBlockView) as FontBlockView?
            if (fontBlockView != null) {
                id = R.id.closeButton
                val closeButton = ViewBindings.findChildViewById(view, R.id.closeButton) as LinearLayout?
                if (closeButton != null) {
                    id = R.id.editBar
                    // editBar is checked for presence only. Like titleBar and stickerTitle further
                    // down, it is not passed into the binding.
                    if ((ViewBindings.findChildViewById(view, R.id.editBar) as LinearLayout?) != null) {
                        id = R.id.backgroundView
                        val backgroundView = ViewBindings.findChildViewById(view, R.id.backgroundView) as ImageView?
                        if (backgroundView != null) {
                            id = R.id.previewArea
                            val previewFrame = ViewBindings.findChildViewById(view, R.id.previewArea) as FrameLayout?
                            if (previewFrame != null) {
                                id = R.id.bgList
                                val bgList = ViewBindings.findChildViewById(view, R.id.bgList) as RecyclerView?
                                if (bgList != null) {
                                    id = R.id.gridList
                                    val gridList = ViewBindings.findChildViewById(view, R.id.gridList) as RecyclerView?
                                    if (gridList != null) {
                                        id = R.id.fontColorList
                                        val fontColorList = ViewBindings.findChildViewById(view, R.id.fontColorList) as RecyclerView?
                                        if (fontColorList != null) {
                                            id = R.id.posStyleList
                                            val posStyleList = ViewBindings.findChildViewById(view, R.id.posStyleList) as RecyclerView?
                                            if (posStyleList != null) {
                                                id = R.id.elemStyleList
                                                val elemStyleList = ViewBindings.findChildViewById(view, R.id.elemStyleList) as RecyclerView?
                                                if (elemStyleList != null) {
                                                    id = R.id.tabsList
                                                    val tabsList = ViewBindings.findChildViewById(view, R.id.tabsList) as RecyclerView?
                                                    if (tabsList != null) {
                                                        id = R.id.timeFontList
                                                        val timeFontList = ViewBindings.findChildViewById(view, R.id.timeFontList) as RecyclerView?
                                                        if (timeFontList != null) {
                                                            // The layout root must be a NestedScrollView; this
                                                            // cast throws ClassCastException otherwise, after
                                                            // the earlier lookups have already succeeded.
                                                            val root = view as NestedScrollView
                                                            id = R.id.stickerBoard
                                                            val stickerBoard = ViewBindings.findChildViewById(view, R.id.stickerBoard) as StickerBoardViewBak2?
                                                            if (stickerBoard != null) {
                                                                id = R.id.titleBar
                                                                if ((ViewBindings.findChildViewById(view, R.id.titleBar) as TitleBarView?) != null) {
                                                                    id = R.id.stickerTitle
                                                                    if ((ViewBindings.findChildViewById(view, R.id.stickerTitle) as TextView?) != null) {
                                                                        // The constructor takes positional arguments, so
                                                                        // their order must match its parameter order
                                                                        // exactly.
                                                                        binding = ActivityWatchFaceWorkspaceBinding(
                                                                            root, applyButton, fontBlockView, closeButton,
                                                                            backgroundView, previewFrame, bgList, gridList,
                                                                            fontColorList, posStyleList, elemStyleList,
                                                                            tabsList, timeFontList, stickerBoard
                                                                        )
                                                                        // Runs only after binding holds every view, so
                                                                        // nothing below sees a half-built screen.
                                                                        setContentView(root)

                                                                        imagesPicker = FileChooserHelper(
                                                                            this,
                                                                            this,
                                                                            WatchFacePickerCallback(this, 0)
                                                                        )
                                                                        tabsAdapter = SelectableListAdapter(
                                                                            WatchFacePickerCallback(this, 4),
                                                                            GridCategoryListener(this)
                                                                        )

                                                                        // The category tabs scroll horizontally, with their
                                                                        // items laid out in normal order.
                                                                        val tabsManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                                                                        val tabs = binding.tabsList
                                                                        tabs.layoutManager = tabsManager
                                                                        tabs.adapter = tabsAdapter
                                                                        gridAdapter = SelectionAdapter(
                                                                            ImagesPickerAction(this, 0),
                                                                            WatchFacePickerCallback(this, 5),
                                                                            WatchFacePickerCallback(this, 6)
                                                                        )
                                                                        // Four columns per row in the main selection grid.
                                                                        val gridManager = GridLayoutManager(this, 4)
                                                                        val grid = binding.gridList
                                                                        grid.layoutManager = gridManager
                                                                        grid.addItemDecoration(
                                                                            GridSpacingDecoration((8 * resources.displayMetrics.density).toInt())
                                                                        )
                                                                        grid.adapter = gridAdapter

                                                                        // Each horizontal list gets its own new
                                                                        // LinearLayoutManager because a RecyclerView rejects
                                                                        // a LayoutManager already attached to another
                                                                        // RecyclerView.
                                                                        bgAdapter = SelectionAdapter(WatchFacePickerCallback(this, 11))
                                                                        binding.bgList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                                                                        binding.bgList.adapter = bgAdapter
                                                                        elemStyleAdapter = ImagePickerAdapter(0, WatchFacePickerCallback(this, 12))
                                                                        binding.elemStyleList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                                                                        binding.elemStyleList.adapter = elemStyleAdapter
                                                                        posStyleAdapter = ElementListAdapter(WatchFacePickerCallback(this, 1))
                                                                        binding.posStyleList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                                                                        binding.posStyleList.adapter = posStyleAdapter
                                                                        timeFontAdapter = ImagePickerAdapter(1, WatchFacePickerCallback(this, 2))
                                                                        binding.timeFontList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                                                                        binding.timeFontList.adapter = timeFontAdapter
                                                                        fontColorAdapter = SelectionAdapter(WatchFacePickerCallback(this, 3) as Function1<*, *>)
                                                                        binding.fontColorList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                                                                        binding.fontColorList.adapter = fontColorAdapter
                                                                        // Logged after every adapter is attached and before
                                                                        // the coroutines start.
                                                                        Timber.d("onCreate started")

                                                                        // Both blocks run in lifecycleScope, so they are
                                                                        // cancelled when the activity is destroyed. They
                                                                        // start only after binding and every adapter are
                                                                        // assigned, so the lateinit fields are already set
                                                                        // when the blocks first run.
                                                                        lifecycleScope.launch(block = StartCollectTask(this, null))
                                                                        lifecycleScope.launch(block = WatchFaceRefreshLauncher(this, null))

                                                                        // The font block reports offset changes, and the
                                                                        // apply button gets a click listener from
                                                                        // setSafeOnClickListener instead of the plain
                                                                        // setOnClickListener.
                                                                        binding.fontBlockView.setOnOffsetChanged(WatchFacePickerCallback(this, 7))
                                                                        binding.applyButton.setSafeOnClickListener(WatchFacePickerCallback(this, 8))
                                                                        val board = binding.stickerBoard
                                                                        // The base size is the full display in pixels, not
                                                                        // the board's measured size. On a 1080 × 2400
                                                                        // display, baseW is 1080 and baseH is 2400.
                                                                        board.baseW = board.context.resources.displayMetrics.widthPixels
                                                                        board.baseH = board.context.resources.displayMetrics.heightPixels
                                                                        // The board is capped at five stickers and starts
                                                                        // out of edit mode. This matches exitEditMode, so
                                                                        // the board and the font block begin in the same
                                                                        // state.
                                                                        board.maxStickers = 5
                                                                        board.editMode = false
                                                                        // Registered after maxStickers and editMode are set,
                                                                        // so the change callback is attached only once the
                                                                        // board is configured.
                                                                        board.onStickerChanged = WatchFacePickerCallback(this, 9)

                                                                        // The close button uses a DialogButtonListener built
                                                                        // with 4 and this activity.
                                                                        binding.closeButton.setOnClickListener(DialogButtonListener(4, this))

                                                                        // Returning here skips the missing-view throw below,
                                                                        // which runs only when a lookup above came back
                                                                        // null.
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
        // getResourceName turns the stored id into its full resource name, so the message names
        // the exact layout id that was absent.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onPause() {
        super.onPause()
        // paused reflects only the onPause and onResume callbacks. It is false before the first
        // pause, so code that reads it cannot tell "not yet resumed" from "resumed".
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every resume, so after the first pause the flag is true only between onPause
        // and the next onResume.
        paused = false
    }

    companion object {
        /**
         * A compile-time constant, so its value is inlined at each use site rather than read from
         * the companion.
         */
        const val DEFAULT_INDEX = 0

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun copyFile(from: File, to: File) {
            val parent = to.parentFile
            // The result of mkdirs is ignored. If the directory cannot be created, the
            // FileOutputStream below throws FileNotFoundException instead.
            parent?.mkdirs()
            // use closes both streams even when copyTo throws, with the output closed before the
            // input.
            FileInputStream(from).use { input ->
                FileOutputStream(to).use { output ->
                    input.copyTo(output, bufferSize = 8192)
                }
            }
            // Runs only after both streams are closed, so no later write follows it. The Boolean
            // result of setLastModified is ignored.
            to.setLastModified(from.lastModified())
        }
    }
}
