/*
 * Lets the user pick a friend and returns that friend to the calling activity. The activity adds a
 * single AtFriendFragment to its container. The fragment builds a filterable list, starts a friend
 * refresh and registers with the shared friend loader. Loader events reach onEvent, which posts
 * handler messages: 1 gives the list to the adapter, 2 shows the progress dialog and 3 shows a
 * toast, with 1 and 3 also dismissing the dialog. Tapping a friend sets it as an OK result and
 * finishes the activity. onDestroyView unregisters the listener.
 */
package cn.com.prinofen.win;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import cn.com.prinofen.win.adapter.AtFriendAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.fragment.BaseFragment;
import cn.com.prinofen.win.models.Friend;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.BaseListView;

import java.util.List;

public class AtFriendActivity extends BaseActivity {

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_atfriend);
	}

	@Override
	protected final void initViews() {
		// 开启事务，放入好友选择页面并提交
		if (getSupportFragmentManager().findFragmentById(R.id.atfriend_layout) != null) {
			// After recreation the fragment manager restores the earlier fragment itself, so
			// adding another here would stack a second copy.
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.atfriend_layout, AtFriendFragment.newInstance());
		transaction.commit();
	}
	
	@Override
	protected final void initData() {
		
	}
	
	public static final class AtFriendFragment extends BaseFragment implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, EventListener {
		
		/**
		 * 列表
		 */
		private BaseListView listView;

		/**
		 * 搜索框
		 */
		private EditText	 searchEdit;

		/**
		 * 好友列表适配器
		 */
		private AtFriendAdapter adapter;

		/**
		 * Bitmap cache shared with the adapter. Its size is set in onViewCreated.
		 */
		private ResourceBitmapCache2 dataSource;
		
		/**
		 * 退出@页面
		 */
		private Button 		 backButton;
		
		/**
		 * 刷新数据
		 */
		private Button 		 refreshButton;

		private LoadingDialog progressDialog;
		
		/**
		 * Created in onViewCreated without a Looper argument, so it binds to that thread's looper,
		 * and onEvent's messages are handled there.
		 */
		private Handler handler;
		
		static AtFriendFragment newInstance() {
			AtFriendFragment fragment = new AtFriendFragment();
			return fragment;
		}

		@Override
		public final void onResume() {
			super.onResume();
		}

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
			return inflater.inflate(R.layout.fragment_atfriend, null);
		}

		@Override
		public final void onViewCreated(View view, Bundle savedInstanceState) {
			backButton = (Button) view.findViewById(R.id.atfriend_back_btn);
			backButton.setOnClickListener(this);
			refreshButton = (Button) view.findViewById(R.id.atfriend_refresh_btn);
			refreshButton.setOnClickListener(this);
			listView = (BaseListView) view.findViewById(R.id.atfriend_listview);
			searchEdit = (EditText) view.findViewById(R.id.atfriend_edit);
			long heapSize = Debug.getNativeHeapAllocatedSize();
			// The cache limit is a tenth of the native heap allocated at this moment, capped at
			// bufferSize. For example, 40,000,000 bytes allocated gives 4,000,000, which is used
			// unless bufferSize is smaller.
			int maxSize = (int) (heapSize / 10) > AppConstants.UrlTemplates.bufferSize ? AppConstants.UrlTemplates.bufferSize : (int) (heapSize / 10);
			dataSource = new ResourceBitmapCache2(maxSize, WinContext.getInstance().getImageLoader());
			adapter = new AtFriendAdapter(getActivity(), dataSource);
			
			searchEdit.addTextChangedListener(this);
			listView.setOnItemClickListener(this);
			// The adapter also receives scroll events from the list.
			listView.addScrollListener(adapter);
			listView.setTextFilterEnabled(true);
			listView.setAdapter(adapter);
			progressDialog = new LoadingDialog(getActivity());
			handler = new Handler(new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						if(progressDialog != null){
							progressDialog.dismiss();
						}
						// The cast is unchecked. onEvent only sends what 1 after checking that
						// the content is a non-empty List.
						adapter.setFriends((List<Friend>) msg.obj);
						adapter.notifyDataSetChanged();
						break;
					case 2:
						showProgress();
						break;
					case 3:
						if(progressDialog != null){
							progressDialog.dismiss();
						}
						ToastUtil.showToast(getActivity(), (CharSequence) msg.obj);
						break;
					}
					// Returning true marks every message as handled, including a what with no
					// matching case.
					return true;
				}
			});
			// Starts a refresh and then registers this fragment, so loader events keep arriving in
			// onEvent until onDestroyView removes it.
			WinContext.getInstance().getLogicRegistry().getFriendLoader().refreshFriends();
			WinContext.getInstance().getLogicRegistry().getFriendLoader().addListener(this);
		}

		@Override
		protected final void onLoadError(Context context, int requestId, ApiException e) {

		}

		@Override
		protected final void onDataLoaded(int requestId, ModelItem data) {
		
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public final void afterTextChanged(Editable s) {
			// Surrounding spaces are trimmed before filtering. Clearing the box passes an empty
			// string to the filter.
			adapter.obtainFilter().filter(s.toString().trim());
		}

		@Override
		public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// The tapped position is looked up in the adapter. The friend is returned under the
			// "friend" extra of an intent aimed at MainActivity.
			Friend friend = adapter.getFriend(arg2);
			Intent intent = new Intent(getActivity(),MainActivity.class);
			intent.putExtra("friend", friend);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}

		@Override
		public final void onClick(View v) {
			// The clicked view is matched against the two stored buttons. Any other view is
			// ignored.
			if (v.equals(backButton)) {
				getActivity().finish();
			} else if (v.equals(refreshButton)) {
				// 重新执行刷新数据操作
				WinContext.getInstance().getLogicRegistry().getFriendLoader().requestFriends();
				// The dialog is dismissed when message 1 or 3 arrives. An error reply sends
				// message 3, which shows a toast and closes the dialog.
				showProgress();
			} 
		}

		/**
		 * Because of the null check, calls made before onViewCreated creates the dialog do
		 * nothing.
		 */
		private void showProgress(){
			if(progressDialog != null){
				progressDialog.show();
			}
		}
		@Override
		public final void onDestroyView() {
			// Unregistering before the view is torn down stops loader events from reaching this
			// fragment afterwards.
			WinContext.getInstance().getLogicRegistry().getFriendLoader().removeListener(this);
			super.onDestroyView();
		}

		// state 为 2 时 data 为结果，为 3 时 data 为错误信息
		@Override
		public void onEvent(EventSource source, byte group, byte state, Object data) {
			// Group 0 and group 2 differ only on an empty or non-list result. Group 0 shows the
			// data as a toast, while group 2 triggers a refresh and shows progress.
			switch (group) {
			// In state 2, a non-empty List posts message 1. Any other state-2 data is shown as
			// toast text through message 3, so an empty list appears as its toString form. State 3
			// posts its data text as message 3, and other states are ignored.
			case 0:
				if(state == 2){
					if (data instanceof List && ((List) data).size() > 0){
						handler.obtainMessage(1, data).sendToTarget();
					
					}else{
						// data.toString() throws if data is null.
						handler.obtainMessage(3,data.toString()).sendToTarget();
						
					}
				}else if(state == 3){
					
					handler.obtainMessage(3,data.toString()).sendToTarget();
				}
				break;
			case 2:
				
				if(state == 2){
					if (data instanceof List && ((List) data).size() > 0){
						handler.obtainMessage(1, data).sendToTarget();
					
					}else{
						// An empty result under group 2 starts a refresh. Its reply comes back
						// through this same method.
						WinContext.getInstance().getLogicRegistry()
						.getFriendLoader().requestFriends();
						// Message 2 opens the progress dialog. It stays up until the requested
						// reply posts message 1 or 3.
						handler.sendEmptyMessage(2);
					}
				}else if(state == 3){
					
					handler.obtainMessage(3,data.toString()).sendToTarget();
				}
				break;
			// Events from groups other than 0 and 2 are ignored.
			default:
				break;
			}
		}

	}

}
