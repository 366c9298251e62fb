/*
 * Coroutine step that resets the dragged font block to the origin and then selects the given theme
 * variant. It zeroes the view model's stored block position in place, publishes a new zero offset,
 * and finally sets themeSelection to the variant's id. It runs once without suspending, and create
 * gives each launch its own instance with the same activity and variant.
 */
package app.video.ui;

import kotlin.ResultKt;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import app.fontlayout.ResourceViewModel;
import app.resources.ThemeVariant;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import watchface.model.FontBlockOffset;

public final class ResetLayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WatchFaceVideoWorkspaceActivity activity;

   public final ThemeVariant item;

  public ResetLayoutCoroutine(WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity, ThemeVariant item, Continuation continuation) {
     super(2, continuation);
     this.activity = watchFaceVideoWorkspaceActivity;
     this.item = item;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
     return new ResetLayoutCoroutine(this.activity, this.item, continuation);
  }

    @Override
   public final Object invoke(Object obj, Object obj2) {
     CoroutineScope scope = (CoroutineScope) obj;
     ResetLayoutCoroutine coroutine = (ResetLayoutCoroutine) this.create(scope, (Continuation) obj2);
     Unit unit = Unit.INSTANCE;
     coroutine.invokeSuspend(unit);
     return unit;
   }

  @Override
  public final Object invokeSuspend(Object obj) {

     ResultKt.throwOnFailure(obj);

      ResourceViewModel viewModel = this.activity.getViewModel();

      FontBlockOffset offset = viewModel.blockPosition;

      // Zeroing both axes in place changes this shared object for every holder of the same
      // reference, such as code reading blockPosition directly.
      offset.setDx(0);
      offset.setDy(0);

      // A fresh zero offset is stored, so the flow's collectors drop the dragged offset.
      viewModel.offsetState.setValue(new FontBlockOffset(0, 0));

      ResourceViewModel viewModel2 = this.activity.getViewModel();

      // The position style id is set after the reset, so observers of the id see the zeroed offset.
      viewModel2.themeSelection.setValue(item.getId());

      return Unit.INSTANCE;
  }
}
