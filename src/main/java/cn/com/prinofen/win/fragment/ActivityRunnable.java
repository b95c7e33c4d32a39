/*
 * Carries a request id and its loaded ModelItem from a network callback to the UI thread.
 * BaseFragment.onSuccess posts it through runOnUiThread, and run then passes both values to the
 * fragment's onDataLoaded.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;

import com.renrelor.model.ModelItem;

final class ActivityRunnable
  implements Runnable
{
  final BaseFragment fragment;
  private final Activity activity;
  private final int id;
  private final ModelItem model;

  ActivityRunnable(BaseFragment paramBaseFragment, Activity paramActivity, int paramInt, ModelItem paramModelItem)
  {
    this.fragment = paramBaseFragment;
    this.activity = paramActivity;
    this.id = paramInt;
    this.model = paramModelItem;
  }

  @Override
  public final void run()
  {
    this.fragment.onDataLoaded(this.id, this.model);
  }
}
