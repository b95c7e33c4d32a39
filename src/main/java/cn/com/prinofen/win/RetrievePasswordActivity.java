/*
 * Password-retrieval help screen with three actions. The title's left button closes the screen,
 * the SMS button opens the composer for a fixed number with no preset body, and the layout opens
 * the password-recovery web page. All views are found and wired in initLayout; initViews and
 * initData are empty.
 */
package cn.com.prinofen.win;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RetrievePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private Button cancelButton;
	private TextView titleView;
	private TextView smsButton;
	private LinearLayout findPasswordLayout;

	@Override
	protected final void initViews() {
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_retrieve_password);
		cancelButton = (Button) findViewById(R.id.public_page_title_left_btn);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(R.string.forget_password_title_cancel);

		titleView = (TextView) findViewById(R.id.public_page_title_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.forget_password_title);
		smsButton = (TextView) findViewById(android.R.id.button2);
		findPasswordLayout = (LinearLayout) findViewById(R.id.layout1);

		cancelButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		findPasswordLayout.setOnClickListener(this);
	}

	@Override
	protected final void initData() {

	}
	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields assigned in initLayout, so any other
		// click does nothing.
		if(v == cancelButton) {
			finish();
		} else if(v == smsButton) {
			Intent smsSendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:55502"));  
			startActivity(smsSendIntent);  
		} else if(v == findPasswordLayout) {
			Intent intent = new Intent("android.intent.action.VIEW",
				    Uri.parse("https://my.portal.example/password/find"));
				startActivity(intent);
		}
	}
	
}
