/*
 * Base for the profile-editing fragments: each subclass names its layout, wires its views, builds
 * a value from its inputs and reacts to visibility changes. The layout is inflated in onCreateView
 * and onViewCreated then calls initViews, so subclasses find their views there; both are final so
 * that order holds.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseInfoFragment extends BaseFragment implements View.OnClickListener {
    public interface ActivityResultListener {
        void onResult(Intent data, int resultCode);
    }

    public abstract int getLayoutId();
    public abstract void initViews(View v);
    public abstract Object buildTendto();
    public abstract void onVisibilityChanged(boolean visible);
    ActivityResultListener resultListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // A null root means the view is inflated without parent layout parameters and is not
        // attached here.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    protected void onDataLoaded(int requestId, com.renrelor.model.ModelItem result) {
    }

    @Override
    protected void onLoadError(Context context, int requestId, com.renrelor.exception.ApiException error) {
    }
    
    public final void setResultListener(ActivityResultListener listener) {
        resultListener = listener;
    }
}
