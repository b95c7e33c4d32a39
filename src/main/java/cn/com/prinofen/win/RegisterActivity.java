/*
 * Registration help screen with three actions. The title's left button closes the screen, the SMS
 * button opens the SMS composer for a fixed number with a preset body, and the layout opens the
 * registration web page. All views are found and wired in initLayout; initViews and initData do
 * nothing.
 */
package cn.com.prinofen.win;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private Button cancelButton;
	private TextView titleView;
	private TextView smsButton;
	private LinearLayout registerLayout;
	@Override
	protected final void initViews() {
		
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_register);
		// The cancel button and title come from the shared page-title layout and are made visible
		// here.
		cancelButton = (Button) findViewById(R.id.public_page_title_left_btn);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(R.string.forget_password_title_cancel);
		
		titleView = (TextView) findViewById(R.id.public_page_title_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.register_title);
		
		smsButton = (TextView) findViewById(android.R.id.button2);
		registerLayout =  (LinearLayout) findViewById(R.id.layout1);
		
		cancelButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
	}
	@Override
	protected final void initData() {
		
	}

	@Override
	public void onClick(View view) {
		// Views are matched by identity against the fields set in initLayout; clicks from any
		// other view are ignored.
		if(view == cancelButton) {
			finish();
		} else if(view == smsButton) {
			Intent smsSendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:55501"));  
			// 设置默认的文本内容  
			smsSendIntent.putExtra("sms_body", "KTFX");  
			// 打开发送短息的意图  
			startActivity(smsSendIntent);  
		} else if(view == registerLayout) {
			Intent intent = new Intent("android.intent.action.VIEW",
				    Uri.parse("https://portal.example/account/register/"));
				startActivity(intent);
		}
	};

}
