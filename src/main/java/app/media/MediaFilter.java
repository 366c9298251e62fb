/*
 * Three choices for which media to include: images, videos or both.
 */
package app.media;

public enum MediaFilter {
    IMAGES,
    VIDEOS,
    BOTH;

    private MediaFilter() {
    }

}
