package app.video.ui;

import android.support.v4.media.session.SessionBase;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import app.fontlayout.VideoWorkspaceViewModel;
import async.AsyncScope;
import catalog.CatalogEntry;
import core.Unit;
import coroutines.Continuation;
import functions.Function2;
import lambdas.SuspendLambda;

/**
 * Coroutine body that publishes the chosen catalog entry's name as the selected value in the view
 * model.
 */
public final class ApplyFileNameCoroutine extends SuspendLambda implements Function2 {

    public final WatchFaceVideoWorkspaceActivity activity;
    public final CatalogEntry config;

  public ApplyFileNameCoroutine(WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity, CatalogEntry item, Continuation continuation) {
     super(2, continuation);
     this.activity = watchFaceVideoWorkspaceActivity;
     this.config = item;
  }

  @Override
   public final Continuation create(Continuation continuation, Object obj) {
     // The scope argument is ignored; a new instance keeps only the activity and the entry.
     return new ApplyFileNameCoroutine(this.activity, this.config, continuation);
  }

    @Override
   public final Object invoke(Object obj, Object obj2) {
     AsyncScope scope = (AsyncScope) obj;
     ApplyFileNameCoroutine coroutine = (ApplyFileNameCoroutine) create((Continuation) obj2, scope);
     Unit unit = Unit.INSTANCE;
     coroutine.invokeSuspend(unit);
     return unit;
   }

  @Override
  public final Object invokeSuspend(Object obj) {

      // Rethrows a failure result before touching the view model.
      SessionBase.throwOnFailure(obj);

      int i = WatchFaceVideoWorkspaceActivity.DEFAULT_INDEX;
      VideoWorkspaceViewModel fileNameViewModel = activity.getViewModel();

      String str = config.name;

      // Setting the flow value notifies its collectors with the new name.
      fileNameViewModel.selectedFlow.setValue(str);

      return Unit.INSTANCE;
  }
}
