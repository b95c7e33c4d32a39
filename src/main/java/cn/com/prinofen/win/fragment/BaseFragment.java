package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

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
    if (g() != null)
    {
      Activity localActivity = g();
      localActivity.runOnUiThread(new ActivityRunnable(this, localActivity, paramInt, localModelItem));
    }
  }

  @Override
  public void v()
  {
    super.v();
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public final void run()
      {
        BaseFragment.hideLoading();
      }
    }, 500L);
  }

  protected final Handler getHandler()
  {
    return this.messageHandler;
  }

  @Override
  public void b(Bundle paramBundle)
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
    super.b(paramBundle);
  }

  protected void handleUiMessage(Message paramMessage)
  {
  }

  @Override
  public void onError(final int paramInt, final ApiException paramApiException)
  {
    if (g() != null)
    {
      final Activity localActivity = g();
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
    Fragment localFragment = Fragment.a(g(), paramClass.getName(), paramBundle);
    android.support.v4.app.f localTransaction = i().a();
    if ((paramInt1 != 0) && (paramInt2 != 0))
      localTransaction.a(paramInt1, paramInt2, paramInt1, paramInt2);
    localFragment.a(this, 0);
    localTransaction.a(android.R.id.content, localFragment, localFragment.c());
    localTransaction.a(AppConstants.FragmentTags.popupFragmentTag);
    localTransaction.a();
  }

  public final void startFragmentForResult(Class<? extends Fragment> paramClass, Bundle paramBundle, int paramInt1, int paramInt2, int paramInt3)
  {
    WinContext.getInstance().setClickRepeat(true);
    Fragment localFragment = Fragment.a(g(), paramClass.getName(), paramBundle);
    android.support.v4.app.f localTransaction = i().a();
    if ((paramInt2 != 0) && (paramInt3 != 0))
      localTransaction.a(paramInt2, paramInt3, paramInt2, paramInt3);
    localFragment.a(this, paramInt1);
    localTransaction.a(android.R.id.content, localFragment, localFragment.c());
    localTransaction.a(AppConstants.FragmentTags.popupFragmentTag);
    localTransaction.a();
  }

  public void onResult(Object paramObject, int paramInt)
  {
  }

  public final void sendResultToParent(Object paramObject)
  {
    if ((e() != null) && ((e() instanceof BaseFragment)))
      ((BaseFragment)e()).onResult(paramObject, f());
  }

  protected void popBack()
  {
    WinContext.getInstance().setClickRepeat(false);
    i().c();
  }

  public static void hideLoading()
  {
    WinContext.getInstance().setClickRepeat(false);
  }

  public static boolean isLoading()
  {
    return WinContext.getInstance().isClickRepeat();
  }

  @Override
  public final void a(Intent paramIntent, int paramInt)
  {
    WinContext.getInstance().setClickRepeat(true);
    super.a(paramIntent, paramInt);
  }

  @Override
  public final void a(Intent paramIntent)
  {
    WinContext.getInstance().setClickRepeat(true);
    super.a(paramIntent);
  }

  // Shows the text as a toast, skipping the same text again within 2.5 seconds.
  private void showThrottledToast(String paramString)
  {
    long l = System.currentTimeMillis();
    if ((this.callTimes != null) && (this.callTimes.containsKey(paramString)))
    {
      if ((l - this.callTimes.get(paramString).longValue() > 2500L) && (g() != null))
      {
        ToastUtil.showToast(g(), paramString);
        this.callTimes.put(paramString, l);
      }
    }
    else if (g() != null)
    {
      ToastUtil.showToast(g(), paramString);
      if (this.callTimes != null)
        this.callTimes.put(paramString, l);
    }
  }

  protected abstract void onDataLoaded(int paramInt, ModelItem paramModelItem);

  protected abstract void onLoadError(Context paramContext, int paramInt, ApiException paramApiException);
}
