/*
 * Runs a workspace screen with a video preview, four horizontal style pickers and a four-column
 * video grid. onCreate first runs the Hilt setup through injectDependencies, which also performs
 * the framework onCreate. It then checks that every required child view exists, fills a
 * WorkspaceBinding, attaches adapters and starts three coroutines on lifecycleScope. The component
 * manager is created lazily under a lock, and componentManager() and generatedComponent() share
 * it; its saved-state holder is cleared in onDestroy. Preview, export and thumbnail work goes to
 * suspend helpers that wrap handler objects, and paused records whether the activity sits between
 * onPause and onResume.
 */
package com.dw.watchtools.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fontlayout.ResourceViewModel
import app.gallery.ElementListAdapter
import app.gallery.GridSpacingDecoration
import app.gallery.ImagePickerAdapter
import app.gallery.MediaAdapter
import app.gallery.SelectionAdapter
import app.loading.LoadingDialog
import app.picker.FileChooserHelper
import app.video.ui.ActivityResultHandler
import app.video.ui.ActivityScopedTask
import app.video.ui.ContextAvailableCallback
import app.video.ui.ExportFinishedHandler
import app.video.ui.PermissionRequestAction
import app.video.ui.LaunchVideoCoroutine
import app.video.ui.PreviewUpdater
import app.video.ui.SetupVideoCoroutine
import app.video.ui.ThumbnailCapture
import app.video.ui.WatchFaceExporter
import app.video.ui.WorkspaceActionHandler
import app.video.ui.WorkspaceDeferredAction
import app.media.FrameGrabber
import com.dw.watchtools.R
import com.dw.watchtools.databinding.WorkspaceBinding
import com.dw.watchtools.ui.view.FontBlockView
import com.dw.watchtools.ui.view.TitleBarView
import com.dw.watchtools.ui.view.VideoPreviewView
import com.dw.watchtools.ui.view.setSafeOnClickListener
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder
import preview.PreviewState
import scaling.PreviewScaler
import privacy.DialogButtonListener
import timber.log.Timber
import watchface.model.ImageSource
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementing GeneratedComponentManagerHolder lets Hilt reach this activity's component through
 * generatedComponent(). Injection runs in injectDependencies, so onCreate calls it before it
 * touches any view or adapter.
 */
class WatchFaceVideoWorkspaceActivity : AppCompatActivity, GeneratedComponentManagerHolder {
    /**
     * Assigned in onCreate only after every required view is found. Reading it before that, or
     * after onCreate has thrown, raises UninitializedPropertyAccessException.
     */
    lateinit var fileChooser: FileChooserHelper

    /**
     * The viewModels() delegate is lazy: the model is built on first access through
     * defaultViewModelProviderFactory, which is overridden below to go through Hilt's activity
     * factory.
     */
    val viewModel: ResourceViewModel by viewModels()

    lateinit var binding: WorkspaceBinding

    /**
     * These five adapters are created in onCreate. Each one gets its own WorkspaceActionHandler,
     * which differs only by the integer passed with the activity.
     */
    lateinit var videoAdapter: MediaAdapter
    lateinit var fontColorAdapter: SelectionAdapter
    lateinit var posStyleAdapter: ElementListAdapter
    lateinit var timeFontAdapter: ImagePickerAdapter
    lateinit var elemStyleAdapter: ImagePickerAdapter

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so the call sits in
     * a property initializer. This launcher asks for several permissions, and the map of
     * permission name to granted flag goes to ActivityResultHandler with index 0.
     */
    val videoPicker = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ActivityResultHandler(this, 0) as ActivityResultCallback<Map<String, Boolean>>)

    /**
     * Starts another activity for a result and passes the ActivityResult to the same handler class
     * with index 1, so both launchers share one callback type told apart by that index.
     */
    val filePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1) as ActivityResultCallback<ActivityResult>)

    /**
     * Does nothing when sourceState holds null. Otherwise it grabs a frame off the main thread and
     * writes it only if a Bitmap came back. A null frame leaves destinationFile untouched and
     * raises no error.
     */
    suspend fun saveFirstFrame(destinationFile: File) {
        val result = viewModel.sourceState.value as ImageSource? ?: return
        // FrameGrabber runs on Dispatchers.IO with the constant 1 * 1000000L and the current
        // source. Its result is cast to Bitmap?, so a null result is allowed.
        val bitmap = withContext(Dispatchers.IO, FrameGrabber(1 * 1000000L, result, null, this)) as Bitmap?

        if (bitmap != null) {
            // Returns to Dispatchers.Main to hand the bitmap and target file to ThumbnailCapture,
            // which runs as a coroutine block.
            withContext(Dispatchers.Main, ThumbnailCapture(this, bitmap, destinationFile, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * The context-available listener fires once the activity has a context, and that happens
     * before onCreate. This gives the callback a hook ahead of any lifecycle method.
     */
    private fun initiate() {
        addOnContextAvailableListener(ContextAvailableCallback(this, 0))
    }

    /**
     * The listener is registered here, in the constructor, so it is in place before the framework
     * can make the context available.
     */
    constructor() : super() {
        initiate()
    }

    // Component manager for DI
    @Volatile
    var componentManager: ActivityComponentManager? = null

    // Need to use a shared objects so that we can perform injection safely
    val lock: Any = Any()
    @JvmField
    var injected = false

    /**
     * Set only when the Application implements GeneratedComponentManagerHolder. Otherwise it stays
     * null, and onDestroy's ?.clear() does nothing.
     */
    var componentHolder: SavedStateHandleHolder? = null
    lateinit var sharedConfig: SavedStateHandleHolder

    @JvmField var pendingAction: PermissionRequestAction? = null
    @JvmField var exportFlag = false

    /**
     * Wraps the default factory in Hilt's activity factory, so every viewModels() lookup in this
     * activity goes through it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /**
     * This calls super.onCreate, so it must be the first call in onCreate, and onCreate must not
     * call super again. When the holder reports isInvalid, it is given
     * defaultViewModelCreationExtras before any view model is requested.
     */
    fun injectDependencies(bundle: Bundle?) {
        super.onCreate(bundle)
        val application = application
        if (application is GeneratedComponentManagerHolder) {
            val holder = componentManager().savedStateHandleHolder
            componentHolder = holder
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    @JvmField
    var loadingDialog: LoadingDialog? = null
    /**
     * Starts false. It is true only between onPause and onResume, so other code can check it
     * before doing UI work.
     */
    var paused = false
    @JvmField var scaler: PreviewScaler? = null

    /** Redraws the preview for one preview state. */
    suspend fun updatePreview(state: PreviewState) = (PreviewUpdater(this, null) as suspend (PreviewState) -> Any?)(state)

    /** Packages the dial folder and hands it to the launcher. */
    suspend fun packageDial(dialId: String, clockDir: File, dialRoot: File) =
        coroutineScope(WatchFaceExporter(this, dialId, clockDir, dialRoot, null) as suspend CoroutineScope.() -> Any?)

    /** Ends an export: a toast, the loading dialog dismissed. */
    suspend fun onExportFinished() = coroutineScope(ExportFinishedHandler(this, null) as suspend CoroutineScope.() -> Any?)

    /**
     * The flag is set after super.onPause, so it reads true only once the framework has finished
     * pausing.
     */
    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * The flag is cleared after super.onResume, so during the framework's resume work it still
     * reads true.
     */
    override fun onResume() {
        super.onResume()
        paused = false
    }

    /**
     * Goes through componentManager(), so calling this first also creates the manager.
     */
    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * The holder is cleared after the framework's own destroy work. The ?. skips it when
     * injectDependencies never set it.
     */
    override fun onDestroy() {
        super.onDestroy()
        componentHolder?.clear()
    }

    companion object {
        /**
         * Overwrites destinationFile if it exists, because FileOutputStream truncates it. An empty
         * source gives an empty destination. If the source is missing, or the destination cannot
         * be opened, FileNotFoundException is thrown before any bytes are copied.
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun copyFile(
            sourceFile: File,
            destinationFile: File,
        ) {
            // parentFile is null when the path has no parent part, and then no directories are
            // made. The mkdirs result is ignored; if mkdirs fails, the FileOutputStream below
            // throws instead.
            destinationFile.parentFile?.mkdirs()

            // The nested use blocks close the output stream first and then the input stream, even
            // when copyTo throws.
            FileInputStream(sourceFile).use { input ->
                FileOutputStream(destinationFile).use { output ->
                    input.copyTo(output)
                }
            }

            // The timestamp is copied only after both streams have closed, so the last write
            // cannot change it again.
            destinationFile.setLastModified(sourceFile.lastModified())
        }

        /**
         * A static entry point that just forwards to the instance method, for callers that hold
         * the activity as an argument.
         */
        @JvmStatic
        suspend fun saveFirstFrame(activity: WatchFaceVideoWorkspaceActivity, destinationFile: File) =
            activity.saveFirstFrame(destinationFile)
    }

    /**
     * Order matters: injection and super.onCreate run first, then the view lookups, then the
     * adapters, and the coroutines start only after the binding and adapters exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies(savedInstanceState)

        // Inflated with no parent and not attached; setContentView attaches it later, and only if
        // every lookup succeeds.
        val view = layoutInflater.inflate(R.layout.activity_workspace, null, false)
        // id always holds the view being looked up, so the throw at the end names the first
        // missing view. For example, if btnExport is absent, id still equals R.id.btnExport when
        // control reaches the throw.
        var id = R.id.btnApply
        val binding: WorkspaceBinding
        val btnApply = ViewBindings.findChildViewById(view, R.id.btnApply) as TextView?
        if (btnApply != null) {
            id = R.id.previewView
            // The view with ID previewView is expected to be a FontBlockView and is stored as
            // fontBlock in the binding.
            val fontBlock = ViewBindings.findChildViewById(view, R.id.previewView) as FontBlockView?

            if (fontBlock != null) {
                id = R.id.btnExport
                val btnExport = ViewBindings.findChildViewById(view, R.id.btnExport) as ImageView?

                if (btnExport != null) {
                    id = R.id.btnNew
                    val btnNew = ViewBindings.findChildViewById(view, R.id.btnNew) as LinearLayout?

                    if (btnNew != null) {
                        id = R.id.expandIcon
                        val expandIcon = ViewBindings.findChildViewById(view, R.id.expandIcon) as ImageView?

                        if (expandIcon != null) {
                            id = R.id.expandableContainer
                            val expandableContainer = ViewBindings.findChildViewById(view, R.id.expandableContainer) as FrameLayout?

                            if (expandableContainer != null) {
                                id = R.id.player
                                val player = ViewBindings.findChildViewById(view, R.id.player) as VideoPreviewView?

                                if (player != null) {
                                    id = R.id.rvElemStyle
                                    val rvElemStyle = ViewBindings.findChildViewById(view, R.id.rvElemStyle) as RecyclerView?

                                    if (rvElemStyle != null) {
                                        id = R.id.rvFontColor
                                        val rvFontColor = ViewBindings.findChildViewById(view, R.id.rvFontColor) as RecyclerView?

                                        if (rvFontColor != null) {
                                            id = R.id.rvPosStyle
                                            val rvPosStyle = ViewBindings.findChildViewById(view, R.id.rvPosStyle) as RecyclerView?

                                            if (rvPosStyle != null) {
                                                id = R.id.rvTimeFont
                                                val rvTimeFont = ViewBindings.findChildViewById(view, R.id.rvTimeFont) as RecyclerView?

                                                if (rvTimeFont != null) {
                                                    id = R.id.rvVideoList
                                                    val rvVideoList: RecyclerView? = ViewBindings.findChildViewById(view, R.id.rvVideoList) as RecyclerView?

                                                    if (rvVideoList != null) {
                                                        id = R.id.scrollView
                                                        // The inflated root is cast directly; a root of
                                                        // another type throws ClassCastException here, not
                                                        // the NullPointerException below.
                                                        val root = view as NestedScrollView

                                                        // The binding is built only when this last lookup
                                                        // succeeds. If it fails, control falls through to
                                                        // the throw with id set to scrollView.
                                                        if (ViewBindings.findChildViewById(view, R.id.scrollView) as TitleBarView? != null) {
                                                            // Fills a fresh binding from views that have already
                                                            // been checked, so the later casts of these fields
                                                            // to their view types hold.
                                                            binding = WorkspaceBinding(0)
                                                            binding.btnApply = btnApply

                                                            binding.fontBlock = fontBlock
                                                            binding.btnExport = btnExport

                                                            binding.btnNew = btnNew
                                                            binding.expandIcon = expandIcon

                                                            binding.expandableContainer = expandableContainer
                                                            binding.player = player

                                                            binding.rvFontColor = rvFontColor
                                                            binding.rvPosStyle = rvPosStyle

                                                            binding.rvElemStyle = rvElemStyle

                                                            binding.rvTimeFont = rvTimeFont

                                                            binding.rvVideoList = rvVideoList
                                                            // These three lookups use findViewById without a
                                                            // null check, so they are optional and may leave
                                                            // null in the binding.
                                                            binding.previewRoot = view.findViewById(R.id.previewRoot)
                                                            binding.backgroundImage = view.findViewById(R.id.backgroundImage)
                                                            binding.overlayImage = view.findViewById(R.id.overlayImage)

                                                            // The binding field is assigned before
                                                            // setContentView, so handlers created below can read
                                                            // it.
                                                            this.binding = binding
                                                            setContentView(root)

                                                            val videoView = binding.player as VideoPreviewView
                                                            // Passing the activity ties the preview view to this
                                                            // activity's lifecycle.
                                                            videoView.bindLifecycle(this)

                                                            // The activity is passed twice to FileChooserHelper,
                                                            // and results come back through
                                                            // WorkspaceActionHandler index 0.
                                                            fileChooser =
                                                                FileChooserHelper(
                                                                    this,
                                                                    this,
                                                                    WorkspaceActionHandler(
                                                                        this,
                                                                        0,
                                                                    ),
                                                                )

                                                            // Each of the four style lists uses a horizontal,
                                                            // non-reversed LinearLayoutManager. The two
                                                            // ImagePickerAdapter instances differ only by their
                                                            // first argument, 0 here and 1 for time fonts, and
                                                            // by their handler index.
                                                            elemStyleAdapter = ImagePickerAdapter(0, WorkspaceActionHandler(this, 6))
                                                            (binding.rvElemStyle as RecyclerView).layoutManager =
                                                                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                                                            (binding.rvElemStyle as RecyclerView).adapter = elemStyleAdapter

                                                            posStyleAdapter = ElementListAdapter(WorkspaceActionHandler(this, 7))
                                                            (binding.rvPosStyle as RecyclerView).layoutManager =
                                                                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                                                            (binding.rvPosStyle as RecyclerView).adapter = posStyleAdapter

                                                            timeFontAdapter = ImagePickerAdapter(1, WorkspaceActionHandler(this, 8))
                                                            (binding.rvTimeFont as RecyclerView).layoutManager =
                                                                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                                                            (binding.rvTimeFont as RecyclerView).adapter = timeFontAdapter

                                                            fontColorAdapter = SelectionAdapter(WorkspaceActionHandler(this, 9))
                                                            (binding.rvFontColor as RecyclerView).layoutManager =
                                                                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                                                            (binding.rvFontColor as RecyclerView).adapter = fontColorAdapter

                                                            // The video grid has four columns. Item spacing is
                                                            // 6dp converted to pixels and truncated: density 2.0
                                                            // gives 12, and density 2.75 gives 16.5, which
                                                            // becomes 16.
                                                            videoAdapter =
                                                                MediaAdapter(
                                                                    WorkspaceDeferredAction(0, this),
                                                                    WorkspaceActionHandler(this, 1),
                                                                    WorkspaceActionHandler(this, 2),
                                                                )

                                                            (binding.rvVideoList as RecyclerView).layoutManager =
                                                                GridLayoutManager(this, 4)
                                                            (binding.rvVideoList as RecyclerView).addItemDecoration(
                                                                GridSpacingDecoration((6 * resources.displayMetrics.density).toInt()),
                                                            )
                                                            (binding.rvVideoList as RecyclerView).adapter = videoAdapter

                                                            Timber.d("onCreate started")
                                                            // The three coroutines start in this order, but they
                                                            // run concurrently, so none can assume another has
                                                            // finished. lifecycleScope cancels them when the
                                                            // activity is destroyed.
                                                            lifecycleScope.launch(block = SetupVideoCoroutine(this, null))

                                                            lifecycleScope.launch(block = LaunchVideoCoroutine(this, null))

                                                            lifecycleScope.launch(block = ActivityScopedTask(this, null))

                                                            (binding.fontBlock as FontBlockView).setOnOffsetChanged(WorkspaceActionHandler(this, 4))
                                                            (binding.btnApply as TextView).setSafeOnClickListener(WorkspaceActionHandler(this, 5))
                                                            (binding.btnNew as LinearLayout).setOnClickListener(
                                                                DialogButtonListener(3, this),
                                                            )
                                                            // Returning here skips the throw below, which is
                                                            // reached only when a required view was not found.
                                                            return
                                                        }

                                                        // Reached only when the TitleBarView lookup failed,
                                                        // so the exception names scrollView.
                                                        id = R.id.scrollView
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

        // Every failed lookup falls through to here; id still holds the ID that was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
