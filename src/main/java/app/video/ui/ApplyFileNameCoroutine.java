/*
 * Coroutine step that runs once without suspending. create binds a fresh instance to the given
 * continuation, invoke builds that instance and calls invokeSuspend directly, and invokeSuspend
 * reads the activity's view model and the captured entry. The activity and the entry are fixed at
 * construction and copied into each new instance.
 */
package app.video.ui;

import kotlin.ResultKt;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import app.fontlayout.ResourceViewModel;
import kotlinx.coroutines.CoroutineScope;
import app.ui.model.CatalogEntry;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that publishes the chosen catalog entry's id as the selected value in the view
 * model.
 */
public final class ApplyFileNameCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WatchFaceVideoWorkspaceActivity activity;
    public final CatalogEntry config;

  public ApplyFileNameCoroutine(WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity, CatalogEntry item, Continuation continuation) {
     super(2, continuation);
     this.activity = watchFaceVideoWorkspaceActivity;
     this.config = item;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
     // Each launch gets its own instance carrying the same activity and entry; the scope argument
     // is not stored.
     return new ApplyFileNameCoroutine(this.activity, this.config, continuation);
  }

    @Override
   public final Object invoke(Object obj, Object obj2) {
     CoroutineScope scope = (CoroutineScope) obj;
     ApplyFileNameCoroutine coroutine = (ApplyFileNameCoroutine) create(scope, (Continuation) obj2);
     Unit unit = Unit.INSTANCE;
     // The result of invokeSuspend is discarded and Unit returned, which holds only because the
     // body never suspends.
     coroutine.invokeSuspend(unit);
     return unit;
   }

  @Override
  public final Object invokeSuspend(Object obj) {

      // Rethrows if the coroutine was resumed with a failure result, before the view model is
      // touched.
      ResultKt.throwOnFailure(obj);

      ResourceViewModel viewModel = activity.getViewModel();

      String id = config.id;

      // Setting the flow value notifies its collectors with the new id.
      viewModel.entrySelection.setValue(id);

      return Unit.INSTANCE;
  }
}
