package app.video.ui

// The workspaces' injectors, in place of the ones Hilt's processor generates: ContextAvailableCallback
// casts the activity component to them. Neither workspace has injected fields.

interface VideoWorkspaceInjector

interface WorkspaceInjector
