package app.gallery;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import a3.h_2;
import media.CatalogEntry;
import media.MediaItem;
import p1.b_2;
import app.resources.ThemeVariant;

/**
 * Diff callback for the gallery lists; the variant selects which item type is compared.
 */
public final class ItemDiffCallback extends b_2 {
    /**
     * 0 compares Numbers, 1 CatalogEntry, 2 ThemeVariant, 3 DiffItem, 4 and 5 MediaItem, and any
     * other value BackgroundResult.
     */
    public final int variant;

    public ItemDiffCallback(int i) {
        this.variant = i;
    }

    /**
     * Uses the uri text when present, or else "folder/name" with null parts as empty; for example,
     * folder "a" with a null name gives "a/".
     */
    public static String mediaIdKey(MediaItem mediaItem) {
        Uri uri = mediaItem.uri;
        String key = uri != null ? uri.toString() : null;
        if (key == null) {
            String folder = mediaItem.folder;
            StringBuilder sb = new StringBuilder(folder == null ? "" : folder);
            sb.append("/");
            String name = mediaItem.fileName;
            sb.append(name != null ? name : "");
            key = sb.toString();
        }
        return key;
    }

    /**
     * Builds the same key as mediaIdKey, written out in separate steps.
     */
    public static String mediaKey(MediaItem mediaItem) {
        Uri uri = mediaItem.uri;
        String uriString = uri != null ? uri.toString() : null;
        if (uriString == null) {
            String folder = mediaItem.folder;
            if (folder == null) folder = "";
            String name = mediaItem.fileName;
            if (name == null) name = "";
            StringBuilder sb = new StringBuilder(folder);
            sb.append("/");
            sb.append(name);
            uriString = sb.toString();
        }
        return uriString;
    }

    @Override
    public final boolean a(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return ((Number) obj).intValue() == ((Number) obj2).intValue();
            case 1: {
                CatalogEntry oldEntry = (CatalogEntry) obj;
                CatalogEntry newEntry = (CatalogEntry) obj2;
                return h_2.a(oldEntry.title, newEntry.title) && oldEntry.version == newEntry.version
                        && h_2.a(oldEntry.key, newEntry.key);
            }
            case 2:
                return ((ThemeVariant) obj).equals((ThemeVariant) obj2);
            case 3: {
                DiffItem oldItem = (DiffItem) obj;
                DiffItem newItem = (DiffItem) obj2;
                if (oldItem instanceof PlaceholderDiffItem && newItem instanceof PlaceholderDiffItem) {
                    return true;
                }
                if (oldItem instanceof StickerWrapper && newItem instanceof StickerWrapper) {
                    MediaItem oldMedia = ((StickerWrapper) oldItem).item;
                    MediaItem newMedia = ((StickerWrapper) newItem).item;
                    Uri oldKey = oldMedia.uri;
                    String oldId = null;
                    String oldStr = oldKey != null ? oldKey.toString() : null;
                    if (oldStr == null) {
                        // Plain concatenation writes a null part as "null", unlike mediaIdKey,
                        // which uses an empty string.
                        oldId = oldMedia.folder + "/" + oldMedia.fileName;
                    } else {
                        oldId = oldStr;
                    }
                    Uri newKey = newMedia.uri;
                    String newStr = newKey != null ? newKey.toString() : null;
                    if (newStr == null) {
                        newStr = newMedia.folder + "/" + newMedia.fileName;
                    }
                    return h_2.a(oldId, newStr) && h_2.a(oldMedia.title, newMedia.title);
                }
                // Rows of different kinds are never treated as equal content.
                return false;
            }
            case 4: {
                MediaItem oldItem = (MediaItem) obj;
                MediaItem newItem = (MediaItem) obj2;
                return a3.h_2.a(oldItem.title, newItem.title) && oldItem.dateModified == newItem.dateModified && a3.h_2.a(mediaIdKey(oldItem), mediaIdKey(newItem));
            }
            case 5: {
                MediaItem oldMedia = (MediaItem) obj;
                MediaItem newMedia = (MediaItem) obj2;
                {
                    boolean sameTitle = h_2.a(oldMedia.title, newMedia.title);
                    boolean sameDate = oldMedia.dateModified == newMedia.dateModified;
                    boolean sameKey = h_2.a(mediaKey(oldMedia), mediaKey(newMedia));
                    return sameTitle && sameDate && sameKey;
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
                        oldId = oldItem.folder + "/" + oldItem.fileName;
                    } else {
                        oldId = oldStr;
                    }
                    Uri newKey = newItem.uri;
                    String newStr = newKey != null ? newKey.toString() : null;
                    if (newStr == null) {
                        newStr = newItem.folder + "/" + newItem.fileName;
                    }
                    // A change in selectable forces a rebind, so the button's visibility updates.
                    return h_2.a(oldId, newStr)
                            && ((PhotoItem) oldResult).selectable == ((PhotoItem) newResult).selectable;
                }
                return false;
            }
        }
    }

    @Override
    public final boolean b(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return ((Number) obj).intValue() == ((Number) obj2).intValue();
            case 1: {
                CatalogEntry oldEntry = (CatalogEntry) obj;
                CatalogEntry newEntry = (CatalogEntry) obj2;
                return h_2.a(oldEntry.key, newEntry.key);
            }
            case 2:
                return h_2.a(((ThemeVariant) obj).getId(), ((ThemeVariant) obj2).getId());
            case 3: {
                DiffItem oldItem = (DiffItem) obj;
                DiffItem newItem = (DiffItem) obj2;
                if (oldItem instanceof PlaceholderDiffItem && newItem instanceof PlaceholderDiffItem) {
                    return true;
                }
                if (oldItem instanceof StickerWrapper) {
                    if (newItem instanceof StickerWrapper) {
                        return h_2.a(((StickerWrapper) oldItem).item.id, ((StickerWrapper) newItem).item.id);
                    }
                    return false;
                }
                return false;
            }
            case 4: {
                MediaItem oldItem = (MediaItem) obj;
                MediaItem newItem = (MediaItem) obj2;
                String oldId = oldItem.id;
                // toString() on a String returns the same value; only the null check matters here.
                String oldKey = oldId != null ? oldId.toString() : null;
                if (oldKey == null) {
                    oldKey = mediaIdKey(oldItem);
                }
                String newId = newItem.id;
                String newKey = newId != null ? newId.toString() : null;
                if (newKey == null) {
                    newKey = mediaIdKey(newItem);
                }
                return h_2.a(oldKey, newKey);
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
                        newKey = mediaKey(newMedia);
                    }
                    return h_2.a(oldKey, newKey);
                }
            }
            default: {
                BackgroundResult oldResult = (BackgroundResult) obj;
                BackgroundResult newResult = (BackgroundResult) obj2;
                if (oldResult instanceof PlaceholderItem && newResult instanceof PlaceholderItem) {
                    return true;
                }
                if (oldResult instanceof PhotoItem && newResult instanceof PhotoItem) {
                    // Photos match by id alone, so two null ids count as the same item.
                    return h_2.a(((PhotoItem) oldResult).item.id, ((PhotoItem) newResult).item.id);
                }
                return false;
            }
        }
    }

    @Override
    public Object f(Object old, Object newVal) {
        switch (variant) {
            case 1: {
                CatalogEntry oldItem = (CatalogEntry) old;
                CatalogEntry newItem = (CatalogEntry) newVal;
                Drawable oldThumb = oldItem.thumbnail;
                // Comparing the ConstantState lets two Drawables loaded from the same resource
                // count as equal; Drawables without one are compared directly.
                Object oldState = oldThumb != null ? oldThumb.getConstantState() : null;
                if (oldState == null) oldState = oldThumb;
                Drawable newThumb = newItem.thumbnail;
                Object newState = newThumb != null ? newThumb.getConstantState() : null;
                if (newState == null) newState = newThumb;
                return h_2.a(oldState, newState) ? null : "thumb";
            }
            case 4: {
                MediaItem oldItem = (MediaItem) old;
                MediaItem newItem = (MediaItem) newVal;
                Drawable oldThumb = oldItem.thumbnail;
                Object oldState = oldThumb != null ? oldThumb.getConstantState() : null;
                if (oldState == null) oldState = oldThumb;
                Drawable newThumb = newItem.thumbnail;
                Object newState = newThumb != null ? newThumb.getConstantState() : null;
                if (newState == null) newState = newThumb;
                return a3.h_2.a(oldState, newState) ? null : "thumb";
            }
            case 5: {
                MediaItem oldItem = (MediaItem) old;
                MediaItem newItem = (MediaItem) newVal;
                Drawable oldThumb = oldItem.thumbnail;
                Object oldState = oldThumb != null ? oldThumb.getConstantState() : null;
                if (oldState == null) oldState = oldThumb;
                Drawable newThumb = newItem.thumbnail;
                Object newState = newThumb != null ? newThumb.getConstantState() : null;
                if (newState == null) newState = newThumb;
                return h_2.a(oldState, newState) ? null : "thumb";
            }
            default:
                // Other variants send no payload, so changes cause a full rebind.
                return super.f(old, newVal);
        }
    }
}
