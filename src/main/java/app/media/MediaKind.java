/*
 * Two media kinds, image or video, as recorded by PickedMedia.
 */
package app.media;

public enum MediaKind {
    IMAGE,
    VIDEO;

    private MediaKind() {
    }

}
