package watchface.model;

/**
 * Where a video or image comes from: a bundled asset (Asset) or a user's content Uri (Content).
 */
public abstract sealed class ImageSource permits Asset, Content {

    public final boolean isAsset() {
        return this instanceof Asset;
    }

    /** The asset path of an Asset, or the Uri of a Content as a string. */
    public final String getPath() {
        // The class is sealed to Asset and Content, so anything not an Asset is a Content and the
        // cast cannot fail.
        return this instanceof Asset ? ((Asset) this).getAssetPath() : ((Content) this).getUri().toString();
    }
}
