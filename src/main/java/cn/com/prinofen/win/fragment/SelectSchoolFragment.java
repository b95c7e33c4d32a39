/*
 * Lists the schools of the province passed in the arguments, filters them as the user types, and
 * records the chosen school. A logged-out choice is saved through the account manager at once and
 * the activity finishes. A logged-in change is sent with submitSchool, and the fragment waits for
 * the account manager's event, which it receives only between onResume and onPause.
 * selectedPosition carries the clicked row from onItemClick to onEvent.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.ProvinceAdapter2;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Province;
import cn.com.prinofen.win.models.School;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectSchoolFragment extends PopupFragment2 implements TextWatcher, View.OnClickListener, 
	AdapterView.OnItemClickListener, EventListener {

	private EditText searchEdit;
	private ImageView clearButton;
	private ListView listView;
	private TextView emptyText;
	private LinearLayout emptyLayout;
	
	private LoadingDialog loadingDialog;

	/**
	 * All schools of the province, loaded once; the filter builds new lists from it and never
	 * changes it. It is null when no province was passed.
	 */
	private ArrayList<School> schools;

	private ProvinceAdapter2 schoolAdapter;
	private Province province;
	
	/**
	 * Adapter position of the last clicked school, read again in onEvent; -1 until a click.
	 */
	private int selectedPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null; a missing entry leaves province, and later schools, null.
		province = getArguments().getParcelable("SelectProvinceForChangeSchoolFragment");
	}
	@Override
	public View createContent(LayoutInflater inflater, ViewGroup group) {
		View view = inflater.inflate(R.layout.fragment_select_school, null);

		emptyLayout = (LinearLayout) view.findViewById(R.id.listview_empty_view);
		
		emptyText = (TextView) view.findViewById(R.id.text_empty_view);

		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		listView.setEmptyView(emptyLayout);
		
		// Starts hidden; afterTextChanged sets it from the search result.
		emptyText.setVisibility(View.GONE);

		searchEdit = (EditText) view.findViewById(android.R.id.text2);
		// This watcher only toggles the clear button; the filtering watcher is added in
		// onActivityCreated.
		searchEdit.addTextChangedListener(new ClearButtonWatcher());
		
		clearButton = (ImageView) view.findViewById(android.R.id.icon);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(this);
		
		searchEdit.setHint(R.string.search_school_hint);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (province != null) {
			// The DAO is queried by the province's area code, and the cast expects an ArrayList
			// back.
			schools = (ArrayList<School>) WinContext.getInstance().getSessionInfo().getSchoolDao().findByAreaCode(province.getCode());
		}
		schoolAdapter = new ProvinceAdapter2(getActivity());
		schoolAdapter.addItems(schools);
		listView.setAdapter(schoolAdapter);
		// Added after the adapter is filled, so no filtering runs before the list is set up.
		searchEdit.addTextChangedListener(this);
		
		// closeImage comes from the parent class; the keyboard is hidden from the search field's
		// window before popBack.
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = 
						(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				 imm.hideSoftInputFromWindow(
				            searchEdit.getApplicationWindowToken(), 
				            InputMethodManager.HIDE_NOT_ALWAYS);
				popBack();
			}
		});
		
		// Shown while a submitSchool request is pending; onEvent dismisses it on success or
		// failure.
		loadingDialog = new LoadingDialog(getActivity());
	}

	@Override
	protected void onDataLoaded(int requestId, ModelItem data) {

	}

	@Override
	protected void onLoadError(Context context, int requestId, ApiException e) {

	}

	@Override
	public void onPause() {
		// Account events reach onEvent only while the fragment is resumed.
		WinContext.getInstance().getLogicRegistry().getAccountManager().removeListener(this);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		WinContext.getInstance().getLogicRegistry().getAccountManager().addListener(this);
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// While isClickRepeat returns true the click is ignored.
		if(!WinContext.getInstance().isClickRepeat()) {
			selectedPosition = position;
			School school = (School) schoolAdapter.getItem(position);
			
			School oldSchool = WinContext.getInstance().getLogicRegistry().getAccountManager().getSchool();
			if(WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {  //已登录
				if(oldSchool == null || TextUtils.isEmpty(oldSchool.getCode())) { //未保存学校信息
					// The first choice goes through the server as a change does.
					WinContext.getInstance().getLogicRegistry().getAccountManager().submitSchool(school.getCode());
					loadingDialog.show();
					return;
				}else {
					// A logged-in user changing school goes through the server. The activity
					// finishes only on success, in onEvent.
					if(!oldSchool.getCode().equals(school.getCode())) { //学校信息不一致
						// Reading this with the other branches: picking the same school just
						// finishes the activity. Only a logged-out user gets saveSchool here.
						WinContext.getInstance().getLogicRegistry().getAccountManager().submitSchool(school.getCode());
						loadingDialog.show();
						return;
					}else {
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
						return;
					}
				}
				
			}else {  //未登录
				if(oldSchool == null || TextUtils.isEmpty(oldSchool.getCode())) { //未保存学校信息
					WinContext.getInstance().getLogicRegistry().getAccountManager().saveSchool(school);
				}else {
					if(!oldSchool.getCode().equals(school.getCode())) { //学校信息不一致
						WinContext.getInstance().getLogicRegistry().getAccountManager().saveSchool(school);
						// A changed school is saved and then resetSchoolState is called; a first
						// choice is only saved.
						WinContext.getInstance().getLogicRegistry().getAccountManager().resetSchoolState();
					}
				}
			}
			
			// Reached only by logged-out users; every logged-in branch returns above.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View v) {
		if(!WinContext.getInstance().isClickRepeat()) {
			// Clearing the text fires afterTextChanged, which puts the full list back.
			if (v == clearButton) { //清空按钮
				searchEdit.getText().clear();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		Log.d("afterTextChanged", editable.toString());
		ArrayList<School> resultSchools = new ArrayList<School>();
		if (schools != null && schools.size() > 0) {
			if (!TextUtils.isEmpty(editable.toString())) {
				Iterator<School> iterator = schools.iterator();
				while (iterator.hasNext()) {
					School school = iterator.next();
					if (school.getSeachKeyword().indexOf(editable.toString().toLowerCase()) != -1) {
						resultSchools.add(school);
					}
				}
				schoolAdapter.clearItems();
				schoolAdapter.addItems(resultSchools);
				schoolAdapter.notifyDataSetChanged();
				if (emptyText != null) {
					if (resultSchools.size() > 0) {
						emptyText.setVisibility(View.GONE);
					} else {
						emptyText.setVisibility(View.VISIBLE);
					}
				}
			}else {
				// An empty query restores the whole province list.
				schoolAdapter.clearItems();
				schoolAdapter.addItems(schools);
				schoolAdapter.notifyDataSetChanged();
				if (emptyText != null) {
					if (resultSchools.size() > 0) {
						emptyText.setVisibility(View.GONE);
					} else {
						emptyText.setVisibility(View.VISIBLE);
					}
				}
			}
			
		}else {
			schoolAdapter.clearItems();
			schoolAdapter.addItems(schools);
			schoolAdapter.notifyDataSetChanged();
			if (emptyText != null) {
				if (resultSchools.size() > 0) {
					emptyText.setVisibility(View.GONE);
				} else {
					emptyText.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onEvent(EventSource source, byte group, byte state, Object data) {
		if (group == 2) { //更改学校响应
			if (state == 2) { //成功
				// The school is looked up in the adapter's current rows, so the position must
				// still point at the clicked school when the reply arrives.
				School school = (School) schoolAdapter.getItem(selectedPosition);
				WinContext.getInstance().getLogicRegistry().getAccountManager().saveSchool(school);
				loadingDialog.dismiss();
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			} else if (state == 3) { //失败
				loadingDialog.dismiss();
				// Sent through the handler so the toast is shown in handleUiMessage and not inside
				// the notifier callback.
				getHandler().obtainMessage(1, data).sendToTarget();
			}
		}
	}
	
	@Override
	protected void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				ToastUtil.showToast(getActivity(), msg.obj.toString());
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Shows the clear button only while the search field has text.
	 */
	private final class ClearButtonWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(null == searchEdit || null == clearButton) {
				return ;
			}
			
			if (searchEdit.getText().length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}
		
	}



}
