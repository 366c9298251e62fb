package com.dw.watchtools.ui.view

import app.video.ui.EmptyRunnable

/** The cut timeline's frame setup under the name VideoCutInitCoroutine gives it: DispatchRunnable kind 0. */
class FrameSetupRunnable(layout: MediaCutLayout, then: EmptyRunnable, frameWidth: Int) : Runnable by DispatchRunnable(layout, then, frameWidth)
