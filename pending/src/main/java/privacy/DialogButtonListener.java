package privacy;

import app.video.ui.ImagesPickerAction;
import app.video.ui.MainActivityAction;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import com.dw.watchtools.ui.VideoCutActivity;
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;
import com.google.android.material.datepicker.l_2;

import controls.ControlsLayoutManager;
import controls.ParentView;
import controls.SettingViewHolder;
import controls.TrackAdapter;

import engine.MediaPlayerImpl;

import app.gallery.MediaAdapter;
import app.gallery.SelectionAdapter;

import kotlin.jvm.internal.Intrinsics;

import lists.ItemsAdapter;

import media.PlaybackController;

import mediabase.AbstractPlayer;

import playback.TrackParams;
import playback.TrackParamsBuilder;

import textfield.ClearTextIcon;
import textfield.EndIconLayout;
import textfield.PasswordToggleIcon;

/**
 * Routes a click to one of several handlers chosen by kind; target must be of the type that case
 * casts to, or the click throws ClassCastException.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Editable text;
        // Kinds 0 to 14 have their own cases; any other value falls to the password toggle in
        // default.
        switch (this.kind) {
            // Kinds 0 and 1 serve the privacy dialog's cancel and agree buttons; a null action
            // makes the click do nothing.
            case 0:
                MainActivityAction cancelAction = (MainActivityAction) this.target;
                if (cancelAction != null) {
                    cancelAction.run();
                    return;
                }
                return;
            case 1:
                MainActivityAction mainActivityAction = (MainActivityAction) this.target;
                if (mainActivityAction != null) {
                    mainActivityAction.run();
                    return;
                }
                return;
            case 2:
                int defaultState = VideoCutActivity.DEFAULT_STATE;
                BaseActivity baseActivity = (VideoCutActivity) this.target;
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                baseActivity.getBackDispatcher().onBackPressed();
                return;
            case 3:
                int defaultFlag = WatchFaceVideoWorkspaceActivity.DEFAULT_FLAG;
                WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity = (WatchFaceVideoWorkspaceActivity) this.target;
                Intrinsics.checkNotNullParameter(watchFaceVideoWorkspaceActivity, "this$0");
                MediaAdapter mediaAdapter = watchFaceVideoWorkspaceActivity.videoAdapter;
                if (mediaAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoAdapter");
                    throw null;
                } else if (mediaAdapter.selectionMode) {
                    mediaAdapter.selectionMode = false;
                    mediaAdapter.notifier.notifyChanged();
                    return;
                } else {
                    return;
                }
            case 4:
                int defaultIndex = WatchFaceWorkspaceActivity.DEFAULT_INDEX;
                WatchFaceWorkspaceActivity watchFaceWorkspaceActivity = (WatchFaceWorkspaceActivity) this.target;
                Intrinsics.checkNotNullParameter(watchFaceWorkspaceActivity, "this$0");
                // Edit mode is exited before the grid's selection is turned off; a missing
                // gridAdapter throws after exitEditMode has already run.
                watchFaceWorkspaceActivity.exitEditMode();
                SelectionAdapter selectionAdapter = watchFaceWorkspaceActivity.gridAdapter;
                if (selectionAdapter != null) {
                    selectionAdapter.setSelectionActive(false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
                    throw null;
                }
            case 5:
                SelectionAdapter selectionAdapter2 = (SelectionAdapter) this.target;
                Intrinsics.checkNotNullParameter(selectionAdapter2, "this$0");
                ((ImagesPickerAction) selectionAdapter2.selectionListener).run();
                return;
            case 6:
                MediaAdapter mediaAdapter2 = (MediaAdapter) this.target;
                Intrinsics.checkNotNullParameter(mediaAdapter2, "this$0");
                mediaAdapter2.clickAction.run();
                return;
            case 7:
                l_2 picker = (l_2) this.target;
                picker.J();
                // This case never returns normally: it always ends by throwing.
                throw null;
            case 8:
                ParentView.handleClick((ParentView) this.target);
                return;
            case 9:
                TrackAdapter trackAdapter = (TrackAdapter) this.target;
                ParentView parentView = trackAdapter.controlView;
                PlaybackController playbackController = parentView.player;
                // Track parameters are only changed when a player exists and reports command 29 as
                // available; otherwise the click is ignored.
                if (playbackController != null && ((AbstractPlayer) playbackController).isCommandAvailable(29)) {
                    TrackParams trackParams = ((MediaPlayerImpl) parentView.player).getTrackParams();
                    PlaybackController player = parentView.player;
                    TrackParamsBuilder builder = new TrackParamsBuilder(trackParams);
                    // Clears overrides for track type 1 and re-enables it, then rebuilds the
                    // parameters so the player sees one new immutable value.
                    builder.clearOverrides(1);
                    builder.enableTrackType(1);
                    ((MediaPlayerImpl) player).setTrackParams(new TrackParams(builder));
                    // Updates subtext index 1 of the settings list to match the reset track choice
                    // before the window closes.
                    parentView.settingsAdapter.subtexts[1] = parentView.getResources().getString(2131886181);
                    parentView.settingsWindow.dismiss();
                    return;
                }
                return;
            case 10:
                SettingViewHolder settingViewHolder = (SettingViewHolder) this.target;
                ItemsAdapter boundAdapter = settingViewHolder.boundAdapter;
                int position = -1;
                // Position is only valid while the holder is bound to the list's current adapter.
                if (!(boundAdapter == null || settingViewHolder.ownerView == null)) {
                    ItemsAdapter currentAdapter = settingViewHolder.ownerView.getAdapter();
                    if (currentAdapter != null) {
                        int adapterPosition = settingViewHolder.ownerView.G(settingViewHolder);
                        // A stale holder whose boundAdapter differs from the list's adapter keeps
                        // position -1 and only dismisses the window.
                        if (adapterPosition != -1 && settingViewHolder.boundAdapter == currentAdapter) {
                            position = adapterPosition;
                        }
                    }
                }
                ParentView parentView2 = settingViewHolder.controlView;
                View view2 = parentView2.settingsButton;
                // Row 0 opens the speed list and row 1 the audio list, anchored to the settings
                // button; any other row, including -1, dismisses the window.
                if (position == 0) {
                    view2.getClass();
                    parentView2.showSettingsWindow(parentView2.speedAdapter, view2);
                    return;
                } else if (position == 1) {
                    view2.getClass();
                    parentView2.showSettingsWindow(parentView2.audioAdapter, view2);
                    return;
                } else {
                    parentView2.settingsWindow.dismiss();
                    return;
                }
            case 11:
                TrackAdapter trackAdapter2 = (TrackAdapter) this.target;
                ParentView parentView3 = trackAdapter2.controlView;
                PlaybackController playbackController2 = parentView3.player;
                if (playbackController2 != null && ((AbstractPlayer) playbackController2).isCommandAvailable(29)) {
                    TrackParams trackParams2 = ((MediaPlayerImpl) parentView3.player).getTrackParams();
                    PlaybackController player2 = parentView3.player;
                    TrackParamsBuilder builder2 = new TrackParamsBuilder(trackParams2);
                    builder2.clearOverrides(3);
                    // Sets ignoredSelectionFlags to -3 after clearing overrides for track type 3,
                    // then applies the rebuilt parameters.
                    builder2.ignoredSelectionFlags = -3;
                    ((MediaPlayerImpl) player2).setTrackParams(new TrackParams(builder2));
                    parentView3.settingsWindow.dismiss();
                    return;
                }
                return;
            case 12:
                ControlsLayoutManager layoutManager = (ControlsLayoutManager) this.target;
                // The hide timer is reset on every click, even when the view id matches neither
                // animator.
                layoutManager.resetHideTimer();
                if (view.getId() == 2131362010) {
                    layoutManager.showAnimator.start();
                    return;
                } else if (view.getId() == 2131362009) {
                    layoutManager.hideAnimator.start();
                    return;
                } else {
                    return;
                }
            case 13:
                ClearTextIcon clearTextIcon = (ClearTextIcon) this.target;
                EditText editText = clearTextIcon.editText;
                if (editText != null) {
                    text = editText.getText();
                    // The Editable may be null even with an EditText present; the icon is
                    // refreshed either way.
                    if (text != null) {
                        text.clear();
                    }
                    clearTextIcon.refreshIcon();
                    return;
                }
                return;
            case 14:
                EndIconLayout endIconLayout = (EndIconLayout) this.target;
                endIconLayout.onEndIconClicked();
                return;
            default:
                PasswordToggleIcon passwordToggleIcon = (PasswordToggleIcon) this.target;
                TextView textView = passwordToggleIcon.editText;
                if (textView != null) {
                    // The caret position is saved first because swapping the transformation method
                    // can move it; negative means no selection, so it is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggleIcon.editText;
                    // Toggles between masked and plain text: a password transformation is removed,
                    // anything else, including none, becomes masked.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleIcon.editText.setTransformationMethod(null);
                    } else {
                        passwordToggleIcon.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleIcon.editText.setSelection(selectionEnd);
                    }
                    passwordToggleIcon.refreshIcon();
                    return;
                }
                return;
        }
    }
}
