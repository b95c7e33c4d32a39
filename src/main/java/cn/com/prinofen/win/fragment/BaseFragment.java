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
  private Map<String, Long> callTimes;
  private Handler messageHandler;

  @Override
  public final void onSuccess(int paramInt, Object paramObject)
  {
    ModelItem localModelItem = (ModelItem)paramObject;
    if (getActivity() != null)
    {
      Activity localActivity = getActivity();
      localActivity.runOnUiThread(new ActivityRunnable(this, localActivity, paramInt, localModelItem));
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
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
  public void onError(final int paramInt, final ApiException paramApiException)
  {
    if (getActivity() != null)
    {
      final Activity localActivity = getActivity();
      localActivity.runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          BaseFragment.this.onLoadError(localActivity, paramInt, paramApiException);
        }
      });
    }
  }

  public final void startFragment(Class<? extends Fragment> paramClass, Bundle paramBundle, int paramInt1, int paramInt2)
  {
    WinContext.getInstance().setClickRepeat(true);
    Fragment localFragment = Fragment.instantiate(getActivity(), paramClass.getName(), paramBundle);
    android.support.v4.app.FragmentTransaction localTransaction = getFragmentManager().beginTransaction();
    if ((paramInt1 != 0) && (paramInt2 != 0))
      localTransaction.setCustomAnimations(paramInt1, paramInt2, paramInt1, paramInt2);
    localFragment.setTargetFragment(this, 0);
    localTransaction.add(android.R.id.content, localFragment, localFragment.getTag());
    localTransaction.addToBackStack(AppConstants.FragmentTags.popupFragmentTag);
    localTransaction.commit();
  }

  public final void startFragmentForResult(Class<? extends Fragment> paramClass, Bundle paramBundle, int paramInt1, int paramInt2, int paramInt3)
  {
    WinContext.getInstance().setClickRepeat(true);
    Fragment localFragment = Fragment.instantiate(getActivity(), paramClass.getName(), paramBundle);
    android.support.v4.app.FragmentTransaction localTransaction = getFragmentManager().beginTransaction();
    if ((paramInt2 != 0) && (paramInt3 != 0))
      localTransaction.setCustomAnimations(paramInt2, paramInt3, paramInt2, paramInt3);
    localFragment.setTargetFragment(this, paramInt1);
    localTransaction.add(android.R.id.content, localFragment, localFragment.getTag());
    localTransaction.addToBackStack(AppConstants.FragmentTags.popupFragmentTag);
    localTransaction.commit();
  }

  public void onResult(Object paramObject, int paramInt)
  {
  }

  public final void sendResultToParent(Object paramObject)
  {
    if ((getTargetFragment() != null) && ((getTargetFragment() instanceof BaseFragment)))
      ((BaseFragment)getTargetFragment()).onResult(paramObject, getTargetRequestCode());
  }

  protected void popBack()
  {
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
  private void showThrottledToast(String paramString)
  {
    long l = System.currentTimeMillis();
    if ((this.callTimes != null) && (this.callTimes.containsKey(paramString)))
    {
      if ((l - this.callTimes.get(paramString).longValue() > 2500L) && (getActivity() != null))
      {
        ToastUtil.showToast(getActivity(), paramString);
        this.callTimes.put(paramString, l);
      }
    }
    else if (getActivity() != null)
    {
      ToastUtil.showToast(getActivity(), paramString);
      if (this.callTimes != null)
        this.callTimes.put(paramString, l);
    }
  }

  protected abstract void onDataLoaded(int requestId, ModelItem data);

  protected abstract void onLoadError(Context context, int requestId, ApiException exception);
}
