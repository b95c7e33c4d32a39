/*
 * Edits either a circle's name or its description in one text field, picked by the
 * "type_edit_circle" argument. onCreateView sets the length limits and fills the field from the
 * Circle. The finish button checks the text, skips the request when nothing changed, and otherwise
 * sends a one-field JSON update through the notification manager while a loading dialog covers the
 * screen. The reply reaches onDataLoaded or onLoadError, matched by the stored request id. On
 * success the Circle takes the pending text, the text goes to the parent and the fragment pops
 * itself.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.utils.ImageUtils;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;

/**
 * 圈信息编辑界面
 *
 */
public class CircleInfoEditFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener
{
	private TextView titleView;
	private EditText editText;
	private ImageView clearImage;
	private Button leftButton;
	private Button rightButton;
	private Circle circle;
	private int editType;
	private StringBuilder textBuilder;
	private Toast toast;
	/**
	 * Id returned by updateCircle; callbacks whose id differs are ignored, so replies to other
	 * requests don't dismiss the dialog or close the page.
	 */
	private int requestId;
	private LoadingDialog progressDialog;
	/**
	 * Value shown when the page opened, compared by isUnchanged to decide whether a request is
	 * needed at all.
	 */
	private String originalText;
	/**
	 * Text sent in the last request, kept so a successful reply can write it into the Circle and
	 * hand it to the parent.
	 */
	private String pendingText;
	/**当前输入框需要输入的最小字符，如果等于0，表示可输入可不输入*/
	private int minLength;
	/**当前输入框可以输入的最长字符*/
	private int maxLength;
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		if(bundle != null)
		{
			editType = bundle.getInt("type_edit_circle");
			circle = bundle.getParcelable("argument_obj");
			// The builder is reused by buildJsonField for each request instead of allocating a new
			// one.
			textBuilder = new StringBuilder();
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container)
	{
		View view;
		int title;
		
		// Default title; it stays in place when editType matches neither case.
		title = R.string.circle_info_edit_title_name;
		view = inflater.inflate(R.layout.fragment_circle_info_edit, container, false);
		view.setOnTouchListener(this);
		
		titleView = (TextView)view.findViewById(R.id.public_page_title_title);
		leftButton = (Button)view.findViewById(R.id.public_page_title_left_btn);
		
		rightButton = (Button)view.findViewById(R.id.public_page_title_right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.circle_info_edit_finish);
		rightButton.setOnClickListener(this);
		
		editText = (EditText)view.findViewById(R.id.circle_info_edit);
		clearImage = (ImageView)view.findViewById(R.id.circle_info_clear);
		
		final TextView textView = (TextView)view.findViewById(R.id.circle_info_edit_summary);
		
		// Type 1 requires 8 to 20 counted characters and shows the clear button; type 2 allows 0
		// to 70. With any other value maxLength stays 0, so no input filter is set.
		switch(editType)
		{
			// 编辑圈名称
			case 1:
				minLength = 8;
				maxLength = 20;
				originalText = circle.getTeamName();
				clearImage.setVisibility(View.VISIBLE);
				clearImage.setOnClickListener(this);
				textView.setText(R.string.circle_info_edit_name_total);
				title = R.string.circle_info_edit_title_name;
				break;
			// 编辑圈简介
			case 2:
				minLength = 0;
				maxLength = 70;
				originalText = circle.getTeamDescription();
				title = R.string.circle_info_edit_title_summary;
				
				textView.setText(R.string.circle_info_edit_summary_total);
				break;
		}
		
		if(maxLength > 0)
		{
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		}
		
		editText.setText(originalText);
		// Puts the cursor after the preloaded text.
		editText.setSelection(editText.length());
		
		titleView.setText(title);

		return view;
	}
	
	@Override
	public final void onViewCreated(View view, android.os.Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		// Focus is requested before showSoftInput, since the keyboard attaches to the focused
		// field.
		editText.requestFocus();
		
		final InputMethodManager inputMethodManager;
		inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED); 
	}
	
	@Override
	protected final void onDataLoaded(int requestID, ModelItem model)
	{
		if(requestId == requestID)
		{
			// Dismissing also reattaches the finish button's click listener through the override
			// set up in onClick.
			progressDialog.dismiss();
			
			final Statuts statuts;
			statuts = (Statuts)model;
			
			// Code 0 reports failure and code 200 applies the change; any other code only closes
			// the dialog, leaving the page open.
			if(statuts.getCode() == 0)
			{
				showToast(R.string.circle_info_edit_failed);
			}
			else if(statuts.getCode() == 200)
			{
				switch(editType)
				{
					case 1:
						circle.setTeamName(pendingText);
						break;
					case 2:
						circle.setTeamDescription(pendingText);
						break;
				}
				
				sendResultToParent(pendingText);
				popBack();
			}
		}
	}
	
	@Override
	protected final void onLoadError(Context context, int requestID, ApiException ex)
	{
		if(requestId == requestID)
		{
			progressDialog.dismiss();
			showToast(R.string.circle_info_edit_failed);
		}
	}
	
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.circle_info_clear:
				if(editText != null && !TextUtils.isEmpty(editText.getText()))
				{
					editText.setText("");
				}
				break;
			case R.id.public_page_title_right_btn:
				// Detaching the listener blocks repeated submits. It is reattached when validation
				// fails or when the loading dialog is dismissed.
				rightButton.setOnClickListener(null);
				final String text;
				
				text = editText.getText().toString().trim();
				
				// 修改数据之前需要显示一个蒙蔽层
				if(progressDialog == null)
				{
					// The dialog is built lazily on the first submit and reused afterwards.
					progressDialog = new LoadingDialog(getActivity())
					{
						@Override
						public final void dismiss()
						{
							super.dismiss();
							
							if(rightButton != null)
								rightButton.setOnClickListener(CircleInfoEditFragment.this);
						}
					};
				}
				
				final int count;
				
				// Length is measured with ImageUtils.getTextLength, not String.length, so the 8–20
				// and 0–70 limits follow that count, while the input filter in onCreateView caps
				// raw characters.
				count = ImageUtils.getTextLength(text);
				
				switch(editType)
				{
					case 1:
						// Example: the name "abc" counts 3, which is below 8, so the toast shows,
						// the button is re-enabled, and no request is sent.
						if(count < minLength || count > maxLength)
						{
							showToast(R.string.circle_info_edit_name_total);
							rightButton.setOnClickListener(this);
							break;
						}
						
						hideKeyboard();
						
						// 判断内容是否相同
						if(isUnchanged(text))
						{
							// Passing null tells the parent nothing changed, and no request is
							// made.
							sendResultToParent(null);
							popBack();
							break;
						}
						
						pendingText = text;
						progressDialog.show();
						
						requestId = WinContext.getInstance().getNotificationManager().updateCircle(circle.getTeamId(), buildJsonField("\"TeamName\":", text), this);
						break;
					case 2:
						// Only the upper bound is checked here because minLength is 0 for the
						// description.
						if(count > maxLength )
						{
							showToast(R.string.circle_info_edit_summary_total);
							rightButton.setOnClickListener(this);
							break;
						}
						
						hideKeyboard();
						
						// 判断内容是否相同
						if(isUnchanged(text))
						{
							sendResultToParent(null);
							popBack();
							break;
						}
							
						pendingText = text;
						progressDialog.show();
						
						requestId = WinContext.getInstance().getNotificationManager().updateCircle(circle.getTeamId(), buildJsonField("\"TeamDescription\":", text), this);
						break;
				}
				break;
		}
	}
	
	/**
	 * 构建修改服务器信息的Json数据
	 * 
	 * @param jsonName		json字段
	 * @param text		修改后的内容
	 * @return 一段json字符串
	 */
	private String buildJsonField(String jsonName, String text)
	{
		// Clears whatever an earlier call left in the shared builder.
		textBuilder.delete(0, textBuilder.length());
		textBuilder.append('{');
		textBuilder.append(jsonName);
		textBuilder.append('"');
		// 转义json字符串中的特殊字符
		textBuilder.append(text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n"));
		textBuilder.append('"');
		textBuilder.append('}');
		
		return textBuilder.toString();
	}
	
	/**
	 * 显示Toast提示
	 * 
	 * @param resID Toast需要显示字符串id
	 */
	private void showToast(int resID)
	{
		// One Toast is created and reused, so a new message replaces the current one instead of
		// queueing behind it.
		if(toast == null)
			toast = ToastUtil.makeToast(getActivity(), "");
		
		toast.setText(resID);
		toast.show();
	}
	
	/**
	 * 判断当前输入框是否有变化
	 * 
	 * @param text 		当前输入框的内容
	 * @return 	{@code true} 没有变化
	 */
	private boolean isUnchanged(String text)
	{
		// With a non-empty original, the texts must be equal. With an empty or null original, it
		// counts as unchanged only if the new text is also empty; for example, null and "" gives
		// true.
		return !TextUtils.isEmpty(originalText) ? originalText.equals(text) : TextUtils.isEmpty(originalText) == TextUtils.isEmpty(text);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Consumes every touch on the root view, so touches on empty areas don't pass to views
		// below.
		return true;
	}
	
	@Override
	public final void onDestroy()
	{
		if(textBuilder != null)
		{
			textBuilder.delete(0, textBuilder.length());
			textBuilder = null;
		}
		
		if(toast != null)
		{
			toast.cancel();
			toast = null;
		}
		
		circle = null;
		super.onDestroy();
	}
	
	@Override
	public final void onPause()
	{
		hideKeyboard();
		super.onPause();
	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard()
	{
		if(editText != null)
		{
			// Focus is cleared before hiding the keyboard so the field doesn't keep the input
			// connection.
			editText.clearFocus();
			
			final InputMethodManager inputMethodManager;
			inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0); 
		}
	}
}
