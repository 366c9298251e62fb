/*
 * Carries the video workspace's UI callbacks as one Kotlin one-argument function, with mode
 * choosing how the argument is read. The argument may be picked media, a selected or deleted video
 * item, a name for a new watch face, a drag offset, the apply button, a catalog entry, a theme
 * variant, a font item or a colour. Most modes either write a view-model state or launch a
 * coroutine in the activity's or view model's scope. Mode 5 opens a name dialog whose callback is
 * a new handler in mode 3, which runs or defers a PermissionRequestAction that
 * ActivityResultHandler's mode 0 later completes.
 */
package app.video.ui;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;

import com.dw.watchtools.R;
import com.dw.watchtools.ui.VideoEditActivity;
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;
import com.dw.watchtools.ui.view.NameInputDialog;

import app.fontlayout.ResizeBlockCoroutine;
import app.fontlayout.ResourceViewModel;
import app.gallery.MediaAdapter;
import app.media.MediaKind;
import app.media.PickedMedia;
import app.resources.ThemeVariant;
import watchface.model.Asset;
import watchface.model.Content;
import watchface.model.FontBlockOffset;
import watchface.model.ImageSource;

import app.ui.model.CatalogEntry;
import app.ui.model.MediaItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class WorkspaceActionHandler implements Function1<Object, Unit> {
    public final int mode;
    public final WatchFaceVideoWorkspaceActivity activity;

    public WorkspaceActionHandler(WatchFaceVideoWorkspaceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object obj) {
        ImageSource asset;
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                List picked = (List) obj;
                Intrinsics.checkNotNullParameter(picked, "picked");
                ArrayList videos = new ArrayList();
                for (Object media : picked) {
                    // Only video picks are kept; items of any other kind are dropped.
                    if (((PickedMedia) media).kind == MediaKind.VIDEO) {
                        videos.add(media);
                    }
                }
                // The list is presized to the number of videos.
                ArrayList uris = new ArrayList(CollectionsKt.collectionSizeOrDefault(videos, 10));
                Iterator it = videos.iterator();
                while (it.hasNext()) {
                    uris.add(((PickedMedia) it.next()).uri);
                }
                // Only the first video is opened in the editor; further picks are ignored, and a
                // pick with no videos does nothing.
                if (!uris.isEmpty()) {
                    // The editor is granted read access to the URI.
                    Intent intentAddFlags = new Intent(activity, (Class<?>) VideoEditActivity.class).putExtra("videoUri", (Parcelable) uris.get(0)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intrinsics.checkNotNullExpressionValue(intentAddFlags, "addFlags(...)");
                    activity.getFilePicker().launch(intentAddFlags);
                }
                return unit;
            case 1:
                MediaItem video = (MediaItem) obj;
                Intrinsics.checkNotNullParameter(video, "item");
                MediaAdapter mediaAdapter = activity.videoAdapter;
                if (mediaAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoAdapter");
                    throw null;
                }
                // The highlight moves to the tapped item even when its type is not one the view
                // model is given.
                mediaAdapter.selectedId = video.id;
                mediaAdapter.notifyDataSetChanged();
                String type = video.refParent;
                // Only asset_video and uri_video items go to the view model; the matching path or
                // uri must be non-null or this fails.
                if (Intrinsics.areEqual(type, "asset_video")) {
                    String assetPath = video.ref;
                    Intrinsics.checkNotNull(assetPath);
                    asset = new Asset(assetPath);
                } else if (Intrinsics.areEqual(type, "uri_video")) {
                    Uri uri = video.uri;
                    Intrinsics.checkNotNull(uri);
                    asset = new Content(uri);
                } else {
                    asset = null;
                }
                // The built source only decides whether the item is forwarded; the view model
                // receives the item itself.
                if (asset != null) {
                    activity.getViewModel().selectVideo(video);
                }
                return unit;
            case 2:
                MediaItem deletedVideo = (MediaItem) obj;
                Intrinsics.checkNotNullParameter(deletedVideo, "item");
                Uri uri = deletedVideo.uri;
                // Items without a URI cannot be deleted and are ignored.
                if (uri != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoDeleteTask(activity, uri));
                }
                return unit;
            case 3:
                String name = (String) obj;
                Intrinsics.checkNotNullParameter(name, "name");
                PermissionRequestAction permissionRequestAction = new PermissionRequestAction(activity, name, 0);
                // From API 33 the granular image and video read permissions are needed; below it
                // the legacy storage pair is used.
                String[] permissions = Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                int length = permissions.length;
                for (int i = 0; i < length; i++) {
                    // One missing permission is enough to request the whole set. The action is
                    // parked on the activity so the permission result can run it if every
                    // permission is granted.
                    if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        activity.pendingAction = permissionRequestAction;
                        activity.getVideoPicker().launch(permissions);
                        return unit;
                    }
                }
                // With every permission already held, the action runs at once without being
                // stored.
                permissionRequestAction.invoke();
                return unit;
            case 4:
                FontBlockOffset offBase = (FontBlockOffset) obj;
                Intrinsics.checkNotNullParameter(offBase, "offBase");
                ResourceViewModel viewModel = activity.getViewModel();
                // The resize runs in the view model's scope, so it is not tied to the activity's
                // lifecycle.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResizeBlockCoroutine(viewModel, offBase.getDx(), offBase.getDy()));
                Timber.d("drag offset BASE=(" + offBase.getDx() + ", " + offBase.getDy() + ")");
                return unit;
            case 5:
                View applyButton = (View) obj;
                Intrinsics.checkNotNullParameter(applyButton, "it");
                // The dialog is shown under the fragment tag "name" and hands the entered text to
                // mode 3.
                new NameInputDialog(activity.getString(R.string.str_create_watch_face_title), new WorkspaceActionHandler(activity, 3)).show(activity.getSupportFragmentManager(), "name");
                return unit;
            case 6:
                CatalogEntry elementStyle = (CatalogEntry) obj;
                Intrinsics.checkNotNullParameter(elementStyle, "item");
                // ApplyFileNameCoroutine runs in the activity's lifecycle scope and is cancelled
                // with it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyFileNameCoroutine(activity, elementStyle, null));
                return unit;
            case 7:
                ThemeVariant positionStyle = (ThemeVariant) obj;
                Intrinsics.checkNotNullParameter(positionStyle, "item");
                // Resetting to the chosen theme variant likewise runs in the activity's lifecycle
                // scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetLayoutCoroutine(activity, positionStyle, null));
                return unit;
            case 8:
                MediaItem timeFont = (MediaItem) obj;
                Intrinsics.checkNotNullParameter(timeFont, "item");
                // Only the font item's id is stored as the selected font.
                activity.getViewModel().getFontState().setValue(timeFont.id);
                return unit;
            default:
                Integer color = (Integer) obj;
                // Fails fast on a null colour before it is pushed to the flow.
                color.getClass();
                // Setting a value equal to the current one does not re-emit from a
                // MutableStateFlow.
                MutableStateFlow colorState = activity.getViewModel().getColorState();
                colorState.setValue(color);
                return unit;
        }
    }
}
