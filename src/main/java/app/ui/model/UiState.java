package app.ui.model;

/**
 * One section of a workspace's catalog (stickers, position styles, or a single list), as the view
 * models publish it.
 */
public abstract class UiState {
}
