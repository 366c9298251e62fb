/*
 * Tells DiffUtil when two list entries are the same item and when that item's shown content is
 * unchanged, for several kinds of gallery list chosen by variant. areItemsTheSame matches by an
 * identity, which is a number, an id or a uri-based key. areContentsTheSame then compares the
 * fields that appear on screen. getChangePayload, which DiffUtil consults only for same items with
 * changed contents, returns "thumb" whenever the preview drawable differs. Two static helpers
 * build the fallback key used when an item has no uri or id.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import app.ui.model.CatalogEntry;
import app.ui.model.MediaItem;
import androidx.recyclerview.widget.DiffUtil;
import app.resources.ThemeVariant;

/**
 * Diff callback for the gallery lists; the variant selects which item type is compared.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    /**
     * 0 compares Numbers, 1 CatalogEntry, 2 ThemeVariant, 3 DiffItem (add entry or sticker), 4 and
     * 5 MediaItem, and any other value BackgroundResult (placeholder or photo). The list must hold
     * only that type, or the casts throw.
     */
    public final int variant;

    public ItemDiffCallback(int variant) {
        this.variant = variant;
    }

    /**
     * Returns the uri as a string, or else refParent, "/" and ref, with a null part as empty text.
     * With no uri, refParent "Pictures" and ref null give "Pictures/", and all three null give
     * "/". It never returns null.
     */
    public static String mediaIdKey(MediaItem mediaItem) {
        Uri uri = mediaItem.uri;
        String key = uri != null ? uri.toString() : null;
        if (key == null) {
            String folder = mediaItem.refParent;
            StringBuilder sb = new StringBuilder(folder == null ? "" : folder);
            sb.append("/");
            String name = mediaItem.ref;
            sb.append(name != null ? name : "");
            key = sb.toString();
        }
        return key;
    }

    /**
     * Builds the same key as mediaIdKey by the same rules; variant 5 uses this one and variant 4
     * the other.
     */
    public static String mediaKey(MediaItem mediaItem) {
        Uri uri = mediaItem.uri;
        String uriString = uri != null ? uri.toString() : null;
        if (uriString == null) {
            String folder = mediaItem.refParent;
            if (folder == null) folder = "";
            String name = mediaItem.ref;
            if (name == null) name = "";
            StringBuilder sb = new StringBuilder(folder);
            sb.append("/");
            sb.append(name);
            uriString = sb.toString();
        }
        return uriString;
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                // Identity and contents are the same thing for plain numbers, so both methods
                // compare intValue(), and a Long 2 matches an Integer 2.
                return ((Number) obj).intValue() == ((Number) obj2).intValue();
            case 1: {
                CatalogEntry oldEntry = (CatalogEntry) obj;
                CatalogEntry newEntry = (CatalogEntry) obj2;
                // Contents match when name, metric and id are equal; other fields, preview
                // included, do not count here.
                return Intrinsics.areEqual(oldEntry.name, newEntry.name) && oldEntry.metric == newEntry.metric
                        && Intrinsics.areEqual(oldEntry.id, newEntry.id);
            }
            case 2:
                return ((ThemeVariant) obj).equals((ThemeVariant) obj2);
            case 3: {
                DiffItem oldItem = (DiffItem) obj;
                DiffItem newItem = (DiffItem) obj2;
                // Two add entries always match, and an add entry against a sticker never does.
                if (oldItem instanceof AddStickerEntry && newItem instanceof AddStickerEntry) {
                    return true;
                }
                if (oldItem instanceof StickerWrapper && newItem instanceof StickerWrapper) {
                    MediaItem oldMedia = ((StickerWrapper) oldItem).item;
                    MediaItem newMedia = ((StickerWrapper) newItem).item;
                    Uri oldKey = oldMedia.uri;
                    String oldId = null;
                    String oldStr = oldKey != null ? oldKey.toString() : null;
                    if (oldStr == null) {
                        // Plain concatenation turns a null part into the text "null", so this key
                        // can differ from mediaIdKey: refParent null and ref "a.png" give
                        // "null/a.png" here but "/a.png" there.
                        oldId = oldMedia.refParent + "/" + oldMedia.ref;
                    } else {
                        oldId = oldStr;
                    }
                    Uri newKey = newMedia.uri;
                    String newStr = newKey != null ? newKey.toString() : null;
                    if (newStr == null) {
                        newStr = newMedia.refParent + "/" + newMedia.ref;
                    }
                    // A sticker's contents are its location key and its name.
                    return Intrinsics.areEqual(oldId, newStr) && Intrinsics.areEqual(oldMedia.name, newMedia.name);
                }
                return false;
            }
            case 4: {
                MediaItem oldItem = (MediaItem) obj;
                MediaItem newItem = (MediaItem) obj2;
                // Here and in variant 5, the contents are the name plus the key from the static
                // helper.
                return Intrinsics.areEqual(oldItem.name, newItem.name) && Intrinsics.areEqual(mediaIdKey(oldItem), mediaIdKey(newItem));
            }
            case 5: {
                MediaItem oldMedia = (MediaItem) obj;
                MediaItem newMedia = (MediaItem) obj2;
                {
                    boolean sameTitle = Intrinsics.areEqual(oldMedia.name, newMedia.name);
                    boolean sameKey = Intrinsics.areEqual(mediaKey(oldMedia), mediaKey(newMedia));
                    return sameTitle && sameKey;
                }
            }
            default: {
                BackgroundResult oldResult = (BackgroundResult) obj;
                BackgroundResult newResult = (BackgroundResult) obj2;
                if (oldResult instanceof PlaceholderItem && newResult instanceof PlaceholderItem) {
                    return true;
                }
                if (oldResult instanceof PhotoItem && newResult instanceof PhotoItem) {
                    MediaItem oldItem = ((PhotoItem) oldResult).item;
                    MediaItem newItem = ((PhotoItem) newResult).item;
                    Uri oldKey = oldItem.uri;
                    String oldId = null;
                    String oldStr = oldKey != null ? oldKey.toString() : null;
                    if (oldStr == null) {
                        oldId = oldItem.refParent + "/" + oldItem.ref;
                    } else {
                        oldId = oldStr;
                    }
                    Uri newKey = newItem.uri;
                    String newStr = newKey != null ? newKey.toString() : null;
                    if (newStr == null) {
                        newStr = newItem.refParent + "/" + newItem.ref;
                    }
                    // A photo's contents are its location key and selectable flag, so a change to
                    // selectable alone makes the row rebind.
                    return Intrinsics.areEqual(oldId, newStr)
                            && ((PhotoItem) oldResult).selectable == ((PhotoItem) newResult).selectable;
                }
                return false;
            }
        }
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return ((Number) obj).intValue() == ((Number) obj2).intValue();
            case 1: {
                CatalogEntry oldEntry = (CatalogEntry) obj;
                CatalogEntry newEntry = (CatalogEntry) obj2;
                // Catalog entries are the same item when their ids match; Intrinsics.areEqual
                // treats two null ids as equal.
                return Intrinsics.areEqual(oldEntry.id, newEntry.id);
            }
            case 2:
                // Theme variants are the same item when getId() matches, while their contents use
                // ThemeVariant.equals.
                return Intrinsics.areEqual(((ThemeVariant) obj).getId(), ((ThemeVariant) obj2).getId());
            case 3: {
                DiffItem oldItem = (DiffItem) obj;
                DiffItem newItem = (DiffItem) obj2;
                if (oldItem instanceof AddStickerEntry && newItem instanceof AddStickerEntry) {
                    return true;
                }
                if (oldItem instanceof StickerWrapper) {
                    if (newItem instanceof StickerWrapper) {
                        // Stickers match by item id alone, so two stickers whose ids are both null
                        // count as the same item.
                        return Intrinsics.areEqual(((StickerWrapper) oldItem).item.id, ((StickerWrapper) newItem).item.id);
                    }
                    return false;
                }
                return false;
            }
            case 4: {
                MediaItem oldItem = (MediaItem) obj;
                MediaItem newItem = (MediaItem) obj2;
                String oldId = oldItem.id;
                // An id, when present, is the identity, and only a null id falls back to the
                // location key. An item with an id and one without are therefore compared as id
                // against key.
                String oldKey = oldId != null ? oldId.toString() : null;
                if (oldKey == null) {
                    oldKey = mediaIdKey(oldItem);
                }
                String newId = newItem.id;
                String newKey = newId != null ? newId.toString() : null;
                if (newKey == null) {
                    newKey = mediaIdKey(newItem);
                }
                return Intrinsics.areEqual(oldKey, newKey);
            }
            case 5: {
                MediaItem oldMedia = (MediaItem) obj;
                MediaItem newMedia = (MediaItem) obj2;
                {
                    String oldId = oldMedia.id;
                    String oldKey = oldId != null ? oldId.toString() : null;
                    if (oldKey == null) {
                        oldKey = mediaKey(oldMedia);
                    }
                    String newId = newMedia.id;
                    String newKey = newId != null ? newId.toString() : null;
                    if (newKey == null) {
                        // Same rule as variant 4, with mediaKey as the fallback.
                        newKey = mediaKey(newMedia);
                    }
                    return Intrinsics.areEqual(oldKey, newKey);
                }
            }
            default: {
                BackgroundResult oldResult = (BackgroundResult) obj;
                BackgroundResult newResult = (BackgroundResult) obj2;
                if (oldResult instanceof PlaceholderItem && newResult instanceof PlaceholderItem) {
                    return true;
                }
                if (oldResult instanceof PhotoItem && newResult instanceof PhotoItem) {
                    // Photos match by item id, and any two placeholders match.
                    return Intrinsics.areEqual(((PhotoItem) oldResult).item.id, ((PhotoItem) newResult).item.id);
                }
                return false;
            }
        }
    }

    @Override
    public Object getChangePayload(Object old, Object newVal) {
        switch (variant) {
            case 1: {
                CatalogEntry oldItem = (CatalogEntry) old;
                CatalogEntry newItem = (CatalogEntry) newVal;
                Drawable oldThumb = oldItem.preview;
                // Compares the drawables' ConstantState when there is one, and the drawable object
                // itself otherwise. Two drawables sharing a ConstantState count as the same
                // thumbnail, and a null preview on both sides yields no payload.
                Object oldState = oldThumb != null ? oldThumb.getConstantState() : null;
                if (oldState == null) oldState = oldThumb;
                Drawable newThumb = newItem.preview;
                Object newState = newThumb != null ? newThumb.getConstantState() : null;
                if (newState == null) newState = newThumb;
                // Null means there is no partial-update payload, while "thumb" marks a change of
                // preview.
                return Intrinsics.areEqual(oldState, newState) ? null : "thumb";
            }
            case 4: {
                MediaItem oldItem = (MediaItem) old;
                MediaItem newItem = (MediaItem) newVal;
                Drawable oldThumb = oldItem.preview;
                Object oldState = oldThumb != null ? oldThumb.getConstantState() : null;
                if (oldState == null) oldState = oldThumb;
                Drawable newThumb = newItem.preview;
                Object newState = newThumb != null ? newThumb.getConstantState() : null;
                if (newState == null) newState = newThumb;
                return Intrinsics.areEqual(oldState, newState) ? null : "thumb";
            }
            case 5: {
                MediaItem oldItem = (MediaItem) old;
                MediaItem newItem = (MediaItem) newVal;
                Drawable oldThumb = oldItem.preview;
                Object oldState = oldThumb != null ? oldThumb.getConstantState() : null;
                if (oldState == null) oldState = oldThumb;
                Drawable newThumb = newItem.preview;
                Object newState = newThumb != null ? newThumb.getConstantState() : null;
                if (newState == null) newState = newThumb;
                return Intrinsics.areEqual(oldState, newState) ? null : "thumb";
            }
            default:
                // Other variants defer to DiffUtil.ItemCallback, which supplies no payload.
                return super.getChangePayload(old, newVal);
        }
    }
}
