package app.video.ui;

/**
 * The video workspace's injector, which Hilt's processor would generate: the activity component
 * implements it. The workspace has no injected fields, so it declares no member.
 */
public interface VideoWorkspaceInjector {
}
