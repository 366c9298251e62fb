/*
 * Activity-result callback in which mode decides how to read the result object. Modes 0 and 1
 * receive Uris that were already picked. They resolve each one through
 * FileChooserHelper.resolveFile with the owner's activity and pass the list straight to
 * owner.callback. Other modes receive a raw ActivityResult. A result that is not RESULT_OK sends
 * an empty list to the callback. A successful one collects Uris from the returned Intent and
 * passes the Intent and the Uris to owner.importUris.
 */
package app.media;

import app.picker.FileChooserHelper;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PickResultHandler implements ActivityResultCallback {
    /**
     * Fixes the cast applied to the result object, so a mode that does not match the launcher's
     * result type fails with ClassCastException.
     */
    public final int mode;
    public final FileChooserHelper owner;

    public PickResultHandler(FileChooserHelper owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                // A single Uri result, null when nothing was chosen; null becomes an empty list,
                // so the callback still runs.
                Uri uri = (Uri) obj;
                FileChooserHelper owner = this.owner;
                List files = uri != null ? CollectionsKt.listOf(FileChooserHelper.resolveFile(uri, (AppCompatActivity) owner.activity)) : CollectionsKt.emptyList();
                owner.callback.invoke(files);
                break;
            }
            case 1: {
                // A list-of-Uris result. A null list is treated as empty, and the output keeps the
                // input order, with one file per Uri.
                Iterable iterable = (List) obj;
                FileChooserHelper owner = this.owner;
                if (iterable == null) {
                    iterable = CollectionsKt.emptyList();
                }
                Iterable<Uri> uris = iterable;
                List files = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Uri uri : uris) {
                    files.add(FileChooserHelper.resolveFile(uri, (AppCompatActivity) owner.activity));
                }
                owner.callback.invoke(files);
                break;
            }
            // Activity result holding a single Uri: any result code other than RESULT_OK sends an
            // empty list to the callback.
            case 2: {
                ActivityResult result = (ActivityResult) obj;
                FileChooserHelper owner = this.owner;
                if (result.getResultCode() != Activity.RESULT_OK) {
                    owner.callback.invoke(CollectionsKt.emptyList());
                } else {
                    // A successful result with no Intent or no data Uri still reaches importUris,
                    // with an empty list.
                    Intent data = result.getData();
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();
                    }
                    owner.importUris(data, uri != null ? CollectionsKt.listOf(uri) : CollectionsKt.emptyList());
                }
                break;
            }
            // Multi-select result. Any mode besides 0, 1 and 2 lands here and reads Uris from
            // ClipData when it is present.
            default: {
                ActivityResult result2 = (ActivityResult) obj;
                FileChooserHelper owner = this.owner;
                if (result2.getResultCode() != Activity.RESULT_OK) {
                    owner.callback.invoke(CollectionsKt.emptyList());
                } else {
                    List uris = CollectionsKt.createListBuilder(10);
                    Intent data2 = result2.getData();
                    ClipData clipData = null;
                    if (data2 != null) {
                        clipData = data2.getClipData();
                    }
                    // Items whose Uri is null are skipped, so the list can be shorter than
                    // getItemCount.
                    if (clipData != null) {
                        int count = clipData.getItemCount();
                        int i = 0;
                        while (true) {
                            int index = i;
                            if (index < count) {
                                ClipData.Item item = clipData.getItemAt(index);
                                if (item != null) {
                                    Uri uri2 = item.getUri();
                                    if (uri2 != null) {
                                        uris.add(uri2);
                                    }
                                }
                                i = index + 1;
                            } else {
                                break;
                            }
                        }
                    } else {
                        // Without ClipData, a lone data Uri gives a one-element list; with
                        // neither, the list is empty.
                        if ((data2 != null ? data2.getData() : null) != null) {
                            Uri uri = data2.getData();
                            Intrinsics.checkNotNull(uri);
                            uris.add(uri);
                        }
                    }
                    List importUrisToCache = CollectionsKt.build(uris);
                    owner.importUris(data2, importUrisToCache);
                }
                break;
            }
        }
    }
}
