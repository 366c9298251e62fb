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
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;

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

/**
 * Callback shared by many workspace events; mode picks the branch and argument type, and every
 * branch returns Unit.
 */
public final class WorkspaceActionHandler implements Function1<Object, Unit> {
    public final int mode;
    public final WatchFaceVideoWorkspaceActivity activity;

    public WorkspaceActionHandler(WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity, int i) {
        this.mode = i;
        this.activity = watchFaceVideoWorkspaceActivity;
    }

    // Function1 calls b() under its real name.
    @Override
    public final Unit invoke(Object obj) {
        return (Unit) b(obj);
    }

    public final Object b(Object obj) {
        ImageSource asset;
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                List picked = (List) obj;
                int i = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(picked, "picked");
                ArrayList arrayList = new ArrayList();
                // Non-video picks are dropped; only the first remaining video is sent to the
                // editor and an empty list does nothing.
                for (Object obj2 : picked) {
                    if (((PickedMedia) obj2).kind == MediaKind.VIDEO) {
                        arrayList.add(obj2);
                    }
                }
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(((PickedMedia) it.next()).uri);
                }
                if (!arrayList2.isEmpty()) {
                    // Flag 1 grants the editor read access to the URI.
                    Intent intentAddFlags = new Intent(activity, (Class<?>) VideoEditActivity.class).putExtra("videoUri", (Parcelable) arrayList2.get(0)).addFlags(1);
                    Intrinsics.checkNotNullExpressionValue(intentAddFlags, "addFlags(...)");
                    activity.getFilePicker().launch(intentAddFlags);
                }
                return unit;
            case 1:
                MediaItem item4 = (MediaItem) obj;
                int i2 = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity = this.activity;
                Intrinsics.checkNotNullParameter(watchFaceVideoWorkspaceActivity, "this$0");
                Intrinsics.checkNotNullParameter(item4, "item");
                MediaAdapter mediaAdapter4 = watchFaceVideoWorkspaceActivity.videoAdapter;
                if (mediaAdapter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoAdapter");
                    throw null;
                }
                // Selection is updated and the list redrawn before the type is checked, so an
                // unknown type still highlights.
                mediaAdapter4.selectedId = item4.id;
                mediaAdapter4.notifyDataSetChanged();
                String str = item4.refParent;
                // Only asset_video and uri_video items go to the view model; the matching path or
                // uri must be non-null or b fails.
                if (Intrinsics.areEqual(str, "asset_video")) {
                    String str2 = item4.ref;
                    Intrinsics.checkNotNull(str2);
                    asset = new Asset(str2);
                } else if (Intrinsics.areEqual(str, "uri_video")) {
                    Uri uri = item4.uri;
                    Intrinsics.checkNotNull(uri);
                    asset = new Content(uri);
                } else {
                    asset = null;
                }
                if (asset != null) {
                    watchFaceVideoWorkspaceActivity.getViewModel().selectVideo(item4);
                }
                return unit;
            case 2:
                MediaItem item5 = (MediaItem) obj;
                int i3 = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(watchFaceVideoWorkspaceActivity2, "this$0");
                Intrinsics.checkNotNullParameter(item5, "item");
                Uri uri2 = item5.uri;
                // Items without a URI cannot be deleted and are ignored.
                if (uri2 != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(watchFaceVideoWorkspaceActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoDeleteTask(watchFaceVideoWorkspaceActivity2, uri2));
                }
                return unit;
            case 3:
                String name2 = (String) obj;
                int i4 = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(watchFaceVideoWorkspaceActivity3, "this$0");
                Intrinsics.checkNotNullParameter(name2, "name");
                PermissionRequestAction permissionRequestAction = new PermissionRequestAction(watchFaceVideoWorkspaceActivity3, name2, 0);
                // Android 13 (API 33) split storage into per-media read permissions; older
                // versions need the general storage pair.
                String[] strArr = Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                int length = strArr.length;
                for (int i5 = 0; i5 < length; i5++) {
                    // Any missing permission stores the action and asks for all; the result
                    // handler runs it later only if all are granted.
                    if (ContextCompat.checkSelfPermission(watchFaceVideoWorkspaceActivity3, strArr[i5]) != 0) {
                        watchFaceVideoWorkspaceActivity3.previewTask = permissionRequestAction;
                        watchFaceVideoWorkspaceActivity3.getVideoPicker().launch(strArr);
                        return unit;
                    }
                }
                // Everything already granted, so the action runs at once.
                permissionRequestAction.c();
                return unit;
            case 4:
                FontBlockOffset offBase2 = (FontBlockOffset) obj;
                int i6 = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(watchFaceVideoWorkspaceActivity4, "this$0");
                Intrinsics.checkNotNullParameter(offBase2, "offBase");
                ResourceViewModel viewModel = watchFaceVideoWorkspaceActivity4.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResizeBlockCoroutine(viewModel, offBase2.getDx(), offBase2.getDy()));
                Timber.d("drag offset BASE=(" + offBase2.getDx() + ", " + offBase2.getDy() + ")");
                return unit;
            case 5:
                View it2 = (View) obj;
                int i7 = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity5 = this.activity;
                Intrinsics.checkNotNullParameter(watchFaceVideoWorkspaceActivity5, "this$0");
                Intrinsics.checkNotNullParameter(it2, "it");
                // The dialog result comes back through mode 3, which checks permissions before
                // creating the face.
                new NameInputDialog(watchFaceVideoWorkspaceActivity5.getString(2131886350), new WorkspaceActionHandler(watchFaceVideoWorkspaceActivity5, 3)).show(watchFaceVideoWorkspaceActivity5.getSupportFragmentManager(), "name");
                return unit;
            case 6:
                CatalogEntry item6 = (CatalogEntry) obj;
                int i8 = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity6 = this.activity;
                Intrinsics.checkNotNullParameter(watchFaceVideoWorkspaceActivity6, "this$0");
                Intrinsics.checkNotNullParameter(item6, "item");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(watchFaceVideoWorkspaceActivity6), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyFileNameCoroutine(watchFaceVideoWorkspaceActivity6, item6, null));
                return unit;
            case 7:
                ThemeVariant item7 = (ThemeVariant) obj;
                int i9 = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity7 = this.activity;
                Intrinsics.checkNotNullParameter(watchFaceVideoWorkspaceActivity7, "this$0");
                Intrinsics.checkNotNullParameter(item7, "item");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(watchFaceVideoWorkspaceActivity7), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetLayoutCoroutine(watchFaceVideoWorkspaceActivity7, item7, null));
                return unit;
            case 8:
                MediaItem item8 = (MediaItem) obj;
                int i10 = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity8 = this.activity;
                Intrinsics.checkNotNullParameter(watchFaceVideoWorkspaceActivity8, "this$0");
                Intrinsics.checkNotNullParameter(item8, "item");
                watchFaceVideoWorkspaceActivity8.getViewModel().getFontState().setValue(item8.id);
                return unit;
            default:
                Integer value = (Integer) obj;
                // Fails fast on a null value before it is pushed to the flow.
                value.getClass();
                int i11 = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity9 = this.activity;
                Intrinsics.checkNotNullParameter(watchFaceVideoWorkspaceActivity9, "this$0");
                MutableStateFlow progressFlow = watchFaceVideoWorkspaceActivity9.getViewModel().getProgressFlow();
                progressFlow.getClass();
                progressFlow.setValue(value);
                return unit;
        }
    }
}
