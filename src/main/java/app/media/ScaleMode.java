/*
 * Five scaling options; no behavior is attached to them here.
 */
package app.media;

public enum ScaleMode {
    STRETCH,
    FIT,
    FILL,
    FIT_WIDTH,
    FIT_HEIGHT;

    private ScaleMode() {
    }

}
