package app.media;

import app.picker.FileChooserHelper;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns results from the file picker into a list handed to the owner's callback. The mode chooses
 * how the incoming object is read.
 */
public final class PickResultHandler implements e.b_2 {
    public final int mode;
    public final FileChooserHelper owner;

    public PickResultHandler(FileChooserHelper owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void f(Object obj) {
        int mode = this.mode;
        switch (mode) {
            // Single Uri: a null Uri means nothing was picked, so the callback gets an empty list.
            // Otherwise it gets a one-element list.
            case 0: {
                Uri uri = (Uri) obj;
                FileChooserHelper owner = this.owner;
                a3.h_2.e(owner, "this$0");
                List files = uri != null ? a.a_2.L(FileChooserHelper.resolveFile(uri, (h.i) owner.activity)) : O2.q_2.a;
                ((Z2.l_2) owner.callback).b(files);
                break;
            }
            // List of Uris: a null list is treated as empty, and each Uri is resolved in order.
            case 1: {
                Iterable iterable = (List) obj;
                FileChooserHelper owner = this.owner;
                a3.h_2.e(owner, "this$0");
                if (iterable == null) {
                    iterable = O2.q_2.a;
                }
                Iterable<Uri> uris = iterable;
                List files = new ArrayList(O2.k_2.g0(iterable));
                for (Uri uri : uris) {
                    files.add(FileChooserHelper.resolveFile(uri, (h.i) owner.activity));
                }
                ((Z2.l_2) owner.callback).b(files);
                break;
            }
            // Activity result holding a single Uri: any result code other than -1 (RESULT_OK)
            // sends an empty list to the callback.
            case 2: {
                e.a_2 result = (e.a_2) obj;
                FileChooserHelper owner = this.owner;
                a3.h_2.e(owner, "this$0");
                if (result.a != -1) {
                    ((Z2.l_2) owner.callback).b(O2.q_2.a);
                } else {
                    Intent data = result.b;
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();
                    }
                    owner.importUris(data, uri != null ? a.a_2.L(uri) : O2.q_2.a);
                }
                break;
            }
            // Activity result allowing several picks: ClipData items are used first and entries
            // with a null Uri are skipped. The single getData() Uri is used only when there is no
            // ClipData.
            default: {
                e.a_2 result2 = (e.a_2) obj;
                FileChooserHelper owner = this.owner;
                a3.h_2.e(owner, "this$0");
                if (result2.a != -1) {
                    ((Z2.l_2) owner.callback).b(O2.q_2.a);
                } else {
                    P2.c_2 uris = new P2.c_2(10);
                    Intent data2 = result2.b;
                    ClipData clipData = null;
                    if (data2 != null) {
                        clipData = data2.getClipData();
                    }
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
                        if ((data2 != null ? data2.getData() : null) != null) {
                            Uri uri = data2.getData();
                            a3.h_2.b(uri);
                            uris.add(uri);
                        }
                    }
                    List importUrisToCache = a.a_2.b(uris);
                    owner.importUris(data2, importUrisToCache);
                }
                break;
            }
        }
    }

}
