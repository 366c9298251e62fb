package app.picker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.media.MediaFilter;
import app.media.MediaKind;
import app.media.PickResultHandler;
import app.media.PickedMedia;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The app's file chooser: opens the system document picker for images (several) or a video (one)
 * and hands the picked items to the callback. Documents keep their read permission across launches,
 * since the stores remember their uris; without a document picker, the content chooser is used.
 */
public final class FileChooserHelper {
    public final ComponentActivity activity;
    public final Function1 callback;
    public final ActivityResultLauncher<String> contentLauncher;
    public final ActivityResultLauncher<String> multipleContentLauncher;
    public final ActivityResultLauncher<Intent> documentLauncher;
    public final ActivityResultLauncher<Intent> multipleDocumentLauncher;

    public FileChooserHelper(ActivityResultCaller caller, ComponentActivity activity, Function1 callback) {
        this.activity = activity;
        this.callback = callback;
        // All four launchers are registered here because registration must happen before the
        // activity starts. The handler's kind tells them apart: 0 and 1 for content, 2 and 3 for
        // documents.
        this.contentLauncher = caller.registerForActivityResult(new ActivityResultContracts.GetContent(), new PickResultHandler(this, 0));
        this.multipleContentLauncher = caller.registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), new PickResultHandler(this, 1));
        this.documentLauncher = caller.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickResultHandler(this, 2));
        this.multipleDocumentLauncher = caller.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickResultHandler(this, 3));
    }

    public void pick(MediaFilter filter) {
        String mimeType = filter == MediaFilter.IMAGES ? "image/*" : filter == MediaFilter.VIDEOS ? "video/*" : "*/*";
        // Only a video pick takes a single item; images and BOTH allow several.
        boolean multiple = filter != MediaFilter.VIDEOS;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(mimeType)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        if (filter == MediaFilter.BOTH) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // When no activity handles ACTION_OPEN_DOCUMENT, the content chooser is used instead, with
        // the same type and the same single or multiple choice.
        try {
            (multiple ? multipleDocumentLauncher : documentLauncher).launch(intent);
        } catch (ActivityNotFoundException e) {
            (multiple ? multipleContentLauncher : contentLauncher).launch(mimeType);
        }
    }

    /** The picked item for a uri: its MIME type from the resolver, else from its extension, decides its kind. */
    public static PickedMedia resolveFile(Uri uri, AppCompatActivity activity) {
        // The resolver's type is used first. The extension is consulted only when the provider
        // gives no type.
        String mimeType = activity.getContentResolver().getType(uri);
        if (mimeType == null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        // Anything not known to be a video counts as an image, including a uri with no type at
        // all.
        MediaKind kind = mimeType != null && mimeType.startsWith("video/") ? MediaKind.VIDEO : MediaKind.IMAGE;
        return new PickedMedia(uri, kind, mimeType);
    }

    /** Keeps the read permission that the picker granted to each document, then hands the items on. */
    public void importUris(Intent data, List<Uri> uris) {
        // Grants are taken only when the result intent carries the persistable flag. With no
        // intent, none is taken.
        boolean persistable = data != null && (data.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0;
        List<PickedMedia> picked = new ArrayList<>();
        for (Uri uri : uris) {
            if (persistable) {
                try {
                    // Only read access is kept, the one access the picker was asked for.
                    activity.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (SecurityException e) {
                    // A provider that offers no persistable grant still lets the uri be read now.
                }
            }
            // The activity must be an AppCompatActivity, or this cast throws.
            picked.add(resolveFile(uri, (AppCompatActivity) activity));
        }
        // Called once with every item, even when the list is empty.
        callback.invoke(picked);
    }
}
