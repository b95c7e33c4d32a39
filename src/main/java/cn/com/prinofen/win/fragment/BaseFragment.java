/*
 * Base fragment that moves model callbacks onto the UI thread, filters UI messages and opens child
 * fragments. onSuccess and onError each re-post through the host activity's runOnUiThread to the
 * subclass's onDataLoaded or onLoadError, and drop the result when no activity is attached. A
 * Handler created in onCreate throttles toasts for message 1001 and passes every other message to
 * handleUiMessage. A shared click-repeat flag on WinContext is set whenever another screen is
 * started, and cleared on popBack or 500 ms after onResume. Children opened with startFragment or
 * startFragmentForResult get this fragment as their target and return data through
 * sendResultToParent to onResult.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.control.ToastUtil;

import com.renrelor.oauth.ModelCallback;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment
  extends Fragment
  implements ModelCallback
{
  /**
   * Holds the last time, in epoch milliseconds, that each toast text was shown. It is created in
   * onCreate and entries are never removed.
   */
  private Map<String, Long> callTimes;
  private Handler messageHandler;

  @Override
  public final void onSuccess(int requestId, Object result)
  {
    // The cast throws ClassCastException for any non-null result that is not a ModelItem.
    ModelItem localModelItem = (ModelItem)result;
    if (getActivity() != null)
    {
      Activity localActivity = getActivity();
      localActivity.runOnUiThread(new ActivityRunnable(this, localActivity, requestId, localModelItem));
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The Handler binds to the calling UI thread's looper. The 500 ms delay clears the
    // click-repeat flag left by the navigation away, so taps work again once this fragment is
    // showing.
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public final void run()
      {
        BaseFragment.clearClickRepeat();
      }
    }, 500L);
  }

  protected final Handler getHandler()
  {
    return this.messageHandler;
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    this.messageHandler = new Handler(new Handler.Callback()
    {
      @Override
      public final boolean handleMessage(Message paramMessage)
      {
        switch (paramMessage.what)
        {
        case 1001:
          BaseFragment.this.showThrottledToast(paramMessage.obj.toString());
          break;
        default:
          BaseFragment.this.handleUiMessage(paramMessage);
          break;
        }
        return false;
      }
    });
    this.callTimes = new HashMap();
    super.onCreate(paramBundle);
  }

  /**
   * Hook for every message except 1001. It does nothing by default.
   */
  protected void handleUiMessage(Message paramMessage)
  {
  }

  /**
   * The fragments' view: each subclass builds it here (the support library's three-argument
   * onCreateView hands over to this one).
   */
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
  {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return onCreateView(paramLayoutInflater, paramViewGroup);
  }

  @Override
  public void onError(final int requestId, final ApiException exception)
  {
    if (getActivity() != null)
    {
      final Activity localActivity = getActivity();
      localActivity.runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          BaseFragment.this.onLoadError(localActivity, requestId, exception);
        }
      });
    }
  }

  public final void startFragment(Class<? extends Fragment> fragmentClass, Bundle args, int enterAnim, int exitAnim)
  {
    // The flag is set before the transaction, so code that checks isClickRepeat ignores taps until
    // popBack or the next onResume clears it.
    WinContext.getInstance().setClickRepeat(true);
    Fragment fragment = Fragment.instantiate(getActivity(), fragmentClass.getName(), args);
    android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
    // Custom animations are used only when both ids are non-zero. The same pair is reused for the
    // pop transition.
    if ((enterAnim != 0) && (exitAnim != 0))
      transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
    fragment.setTargetFragment(this, 0);
    // The child is added on top of the activity's content rather than replacing this fragment,
    // which stays underneath. getTag is null for a fresh instance.
    transaction.add(android.R.id.content, fragment, fragment.getTag());
    transaction.addToBackStack(AppConstants.FragmentTags.popupFragmentTag);
    transaction.commit();
  }

  public final void startFragmentForResult(Class<? extends Fragment> fragmentClass, Bundle args, int requestCode, int enterAnim, int exitAnim)
  {
    WinContext.getInstance().setClickRepeat(true);
    Fragment fragment = Fragment.instantiate(getActivity(), fragmentClass.getName(), args);
    android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
    if ((enterAnim != 0) && (exitAnim != 0))
      transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
    // The request code travels with the target and comes back as the second argument of onResult.
    fragment.setTargetFragment(this, requestCode);
    transaction.add(android.R.id.content, fragment, fragment.getTag());
    transaction.addToBackStack(AppConstants.FragmentTags.popupFragmentTag);
    transaction.commit();
  }

  public void onResult(Object paramObject, int paramInt)
  {
  }

  public final void sendResultToParent(Object paramObject)
  {
    // Nothing is delivered unless the target is a BaseFragment. Children opened by startFragment
    // report request code 0.
    if ((getTargetFragment() != null) && ((getTargetFragment() instanceof BaseFragment)))
      ((BaseFragment)getTargetFragment()).onResult(paramObject, getTargetRequestCode());
  }

  protected void popBack()
  {
    // The flag is cleared before popping, so the fragment underneath accepts taps at once.
    WinContext.getInstance().setClickRepeat(false);
    getFragmentManager().popBackStack();
  }

  public static void clearClickRepeat()
  {
    WinContext.getInstance().setClickRepeat(false);
  }

  public static boolean isClickRepeat()
  {
    return WinContext.getInstance().isClickRepeat();
  }

  @Override
  public final void startActivityForResult(Intent paramIntent, int paramInt)
  {
    WinContext.getInstance().setClickRepeat(true);
    super.startActivityForResult(paramIntent, paramInt);
  }

  @Override
  public final void startActivity(Intent paramIntent)
  {
    WinContext.getInstance().setClickRepeat(true);
    super.startActivity(paramIntent);
  }

  // Shows the text as a toast, skipping the same text again within 2.5 seconds.
  private void showThrottledToast(String text)
  {
    long now = System.currentTimeMillis();
    // Example: a text shown at 10000 ms is skipped until now exceeds 12500. A repeat at 11000 is
    // dropped and does not move the stored time.
    if ((this.callTimes != null) && (this.callTimes.containsKey(text)))
    {
      if ((now - this.callTimes.get(text).longValue() > 2500L) && (getActivity() != null))
      {
        ToastUtil.showToast(getActivity(), text);
        this.callTimes.put(text, now);
      }
    }
    else if (getActivity() != null)
    {
      // The first showing of a text is displayed and recorded. With no activity attached, nothing
      // is shown or recorded.
      ToastUtil.showToast(getActivity(), text);
      if (this.callTimes != null)
        this.callTimes.put(text, now);
    }
  }

  /**
   * Runs on the UI thread with the id the request was issued under.
   */
  protected abstract void onDataLoaded(int requestId, ModelItem data);

  protected abstract void onLoadError(Context context, int requestId, ApiException exception);
}
