/*
 * One Function1 shared by many workspace callbacks: kind picks the handler, and the argument is
 * cast to that handler's type. The argument may be picked media, a theme variant, a font, a
 * colour, a grid click, a sticker, a drag offset, the apply button, a sticker state list, a watch
 * face name, a background or a catalog entry. Most handlers either write a value into a view model
 * flow or launch a coroutine in the activity's lifecycle scope, which is cancelled when the
 * activity is destroyed. Kind 8 opens a name dialog whose result returns through a new kind-10
 * instance, which checks media permissions before running a PermissionRequestAction.
 */
package app.video.ui;

import timber.log.Timber;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.dw.watchtools.R;
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;
import com.dw.watchtools.ui.view.NameInputDialog;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import app.fontlayout.OffsetAdjuster;
import app.fontlayout.StickerViewModel;
import app.media.MediaKind;
import app.media.PickedMedia;
import app.resources.ThemeVariant;
import com.dw.watchtools.databinding.ActivityWatchFaceWorkspaceBinding;
import app.ui.model.CatalogEntry;
import app.ui.model.MediaItem;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import watchface.model.FontBlockOffset;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WatchFacePickerCallback implements Function1<Object, Unit> {

     public final int kind;
     public final WatchFaceWorkspaceActivity activity;

    public WatchFacePickerCallback(WatchFaceWorkspaceActivity activity, int kind) {
                this.kind = kind;
                this.activity = activity;
            }

    @Override
    public final Unit invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
                    case 0:
                        List picked = (List) obj;

                        Intrinsics.checkNotNullParameter(picked, "picked");
                        // Only images survive this filter; for example, three picked items
                        // including one video produce a two-URI list.
                        ArrayList<Object> images = new ArrayList();
                        for (Object media : picked) {
                            if (((PickedMedia) media).kind == MediaKind.IMAGE) {
                                images.add(media);
                            }
                        }
                        // Sized from the filtered images; collectionSizeOrDefault uses 10 only for
                        // iterables that are not collections.
                        ArrayList uris = new ArrayList(CollectionsKt.collectionSizeOrDefault(images, 10));
                        Iterator it = images.iterator();
                        while (it.hasNext()) {
                            uris.add(((PickedMedia) it.next()).uri);
                        }
                        // An empty URI list is still passed on when every picked item was a video.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyItemsTask(activity, uris));
                        return unit;
                    case 1:
                        ThemeVariant positionStyle = (ThemeVariant) obj;
                        Intrinsics.checkNotNullParameter(positionStyle, "item");
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetWorkspaceState(activity, positionStyle, null));
                        return unit;
                    case 2:
                        MediaItem timeFont = (MediaItem) obj;
                        Intrinsics.checkNotNullParameter(timeFont, "item");
                        // The font id is written directly without launching a coroutine, unlike
                        // the other media kinds.
                        activity.getViewModel().fontState.setValue(timeFont.id);
                        return unit;

                    case 3:
                        Integer color = (Integer) obj;
                        // Throws on a null colour before it reaches the view model.
                        color.getClass();

                        activity.getViewModel().getColorState().setValue(color);
                        return unit;
                    case 4:
                        ((Integer) obj).intValue();
                        ActivityWatchFaceWorkspaceBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The clicked index is used only for its null check on unboxing; edit mode
                        // starts when the grid has at least one item, whichever one was clicked.
                        if (binding.gridList.getAdapter().getItemCount() > 0) {
                            activity.enterEditMode();
                        }
                        return unit;

                    case 5:
                        MediaItem sticker = (MediaItem) obj;
                        Intrinsics.checkNotNullParameter(sticker, "item");

                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StickerImageLoadJob(activity, sticker));
                        return unit;

                    case 6:
                        MediaItem customSticker = (MediaItem) obj;
                        Intrinsics.checkNotNullParameter(customSticker, "item");
                        Uri uri = customSticker.uri;
                        // Custom stickers without a URI are ignored and nothing is launched.
                        if (uri != null) {
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WatchFaceUriLoadJob(activity, uri));
                        }
                        return unit;

                    case 7:
                        FontBlockOffset offBase = (FontBlockOffset) obj;
                        Intrinsics.checkNotNullParameter(offBase, "offBase");
                        StickerViewModel viewModel = activity.getViewModel();
                        // The offset is applied in the view model's scope rather than the
                        // activity's, so the adjustment is not cancelled when the activity is
                        // recreated while the view model survives.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OffsetAdjuster(viewModel, offBase.getDx(), offBase.getDy()));
                        Timber.d("drag offset BASE=(" + offBase.getDx() + ", " + offBase.getDy() + ')');
                        return unit;

                    case 8:
                        View applyButton = (View) obj;
                        Intrinsics.checkNotNullParameter(applyButton, "it");
                        String title = activity.getString(R.string.str_create_watch_face_title);
                        // The dialog receives a kind-10 instance as its result callback, so the
                        // entered name comes back into this same switch.
                        new NameInputDialog(title, new WatchFacePickerCallback(activity, 10)).show(activity.getSupportFragmentManager(), "name");
                        return unit;
                    case 9:
                        List states = (List) obj;
                        Intrinsics.checkNotNullParameter(states, "states");
                        // An empty state list means no stickers remain, so edit mode is left; a
                        // non-empty list is only logged.
                        if (states.isEmpty()) {
                            activity.exitEditMode();
                        }
                        Timber.d("onStickerChanged " + states);
                        return unit;
                    case 10:
                        String name = (String) obj;
                        Intrinsics.checkNotNullParameter(name, "name");
                        PermissionRequestAction action = new PermissionRequestAction(activity, name, 1);
                        String[] permissions;
                        // From API 33, media access is split into image and video read
                        // permissions; older versions use the external storage read and write
                        // pair.
                        if (Build.VERSION.SDK_INT >= 33) {
                            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
                        } else {
                            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                        }
                        boolean hasPermission = true;
                        for (String permission : permissions) {
                            // One missing permission is enough to request all of them.
                            if (ContextCompat.checkSelfPermission(this.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                                hasPermission = false;
                                break;
                            }
                        }
                        // When every permission is granted, the action runs at once. Otherwise it
                        // is stored in pendingAction before the launcher starts, so it is already
                        // in place when the result arrives, and the whole array is requested.
                        if (hasPermission) {
                            action.invoke();
                        } else {
                            activity.pendingAction = action;
                            activity.launcher.launch(permissions);
                        }
                        return unit;

                    case 11:
                        MediaItem background = (MediaItem) obj;
                        Intrinsics.checkNotNullParameter(background, "item");
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectBackgroundAction(activity, background, null));
                        return unit;

                    // Any kind not listed above, including negative values and those of 12 and
                    // above, is treated as a catalog entry.
                    default:
                        CatalogEntry elementStyle = (CatalogEntry) obj;
                        Intrinsics.checkNotNullParameter(elementStyle, "item");
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectCurrentItem(activity, elementStyle, null));
                        return unit;
                }
            }
        }
