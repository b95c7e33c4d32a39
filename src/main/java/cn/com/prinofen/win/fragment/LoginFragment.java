/*
 * Login form for an account and password that signs in through the account manager and then
 * finishes the host activity. onViewCreated wires up the fields, listens for account-manager group
 * 0 events and fills the fields from a saved LoginInfo. With both fields filled, the login button
 * shows a progress dialog and calls login. The result arrives in onEvent: state 2 sets a result
 * that depends on the tab tag and then finishes, while state 3 posts the error text as a throttled
 * toast through message 1001. Handler message 2 dismisses the dialog, and pressing back on the
 * dialog cancels the login.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.RegisterActivity;
import cn.com.prinofen.win.RetrievePasswordActivity;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.LoginInfo;
import cn.com.prinofen.win.models.School;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.exception.ApiException2;
import com.renrelor.model.ModelItem;
import com.renrelor.util.PreferenceStore;

public final class LoginFragment extends BaseFragment
  implements TextWatcher, View.OnClickListener, EventListener
{
  private ImageButton clearAccountButton;
  private ImageButton clearPasswordButton;
  private Button closeButton;
  private EditText accountEdit;
  private TextView forgetPasswordButton;
  /**
   * Holds the Welcome argument. When it is set, a successful login with a non-SCHOOL tag starts
   * MainActivity instead of setting a result.
   */
  private boolean isWelcome;
  private Button loginButton;
  private ViewGroup loginLayout;
  private EditText passwordEdit;
  private LoadingDialog progressDialog;
  private TextView registerButton;
  /**
   * Holds the POSITION argument, -1 when absent. Only the SCHOOL tag returns it in the result
   * intent.
   */
  private int tabIndex = -1;

  /**
   * Holds the TAB_TAG argument. When it is empty or null, login sets no result and only queries
   * the school.
   */
  private String tabTag;

  /**
   * Used for the welcome flow. POSITION is not set, so tabIndex stays -1.
   */
  public static LoginFragment newInstance(String paramString, boolean paramBoolean)
  {
    LoginFragment localLoginFragment = new LoginFragment();
    Bundle localBundle = new Bundle();
    localBundle.putString("TAB_TAG", paramString);
    localBundle.putBoolean("Welcome", paramBoolean);
    localLoginFragment.setArguments(localBundle);
    return localLoginFragment;
  }

  /**
   * Used from a tab. Welcome is not set, so isWelcome reads false.
   */
  public static LoginFragment newInstance(String paramString, int paramInt)
  {
    LoginFragment localLoginFragment = new LoginFragment();
    Bundle localBundle = new Bundle();
    localBundle.putString("TAB_TAG", paramString);
    localBundle.putInt("POSITION", paramInt);
    localLoginFragment.setArguments(localBundle);
    return localLoginFragment;
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Each value falls back when there is no bundle. With a bundle, a missing Welcome reads false
    // and a missing TAB_TAG reads null.
    this.isWelcome = (getArguments() != null ? getArguments().getBoolean("Welcome") : false);
    this.tabTag = (getArguments() != null ? getArguments().getString("TAB_TAG") : null);
    this.tabIndex = (getArguments() != null ? getArguments().getInt("POSITION", -1) : -1);
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
  {
    return paramLayoutInflater.inflate(R.layout.activity_login_new, null);
  }

  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    this.loginLayout = ((ViewGroup)paramView.findViewById(R.id.login_layout));
    // The fields use the framework ids text1 and text2, and the buttons use button1 to button3, so
    // the layout must declare those ids.
    this.accountEdit = ((EditText)paramView.findViewById(android.R.id.text1));
    this.accountEdit.setFocusable(true);
    this.accountEdit.addTextChangedListener(this);
    this.closeButton = ((Button)paramView.findViewById(R.id.public_page_title_left_btn));
    this.closeButton.setText(R.string.welcome_btn_colse_window);
    this.closeButton.setVisibility(0);
    this.closeButton.setOnClickListener(this);
    ((TextView)paramView.findViewById(R.id.public_page_title_title)).setText(R.string.welcome_btn_login);
    this.registerButton = ((TextView)paramView.findViewById(R.id.register_btn));
    this.registerButton.setOnClickListener(this);
    this.forgetPasswordButton = ((TextView)paramView.findViewById(R.id.forget_password_btn));
    this.forgetPasswordButton.setOnClickListener(this);
    // Replaces all paint flags with Paint.UNDERLINE_TEXT_FLAG, so both links are drawn underlined.
    this.registerButton.getPaint().setFlags(8);
    this.forgetPasswordButton.getPaint().setFlags(8);
    // Focus is requested in a posted runnable, after the view is attached.
    this.accountEdit.post(new Runnable()
    {
      @Override
      public final void run()
      {
        LoginFragment.this.accountEdit.requestFocus();
      }
    });
    this.passwordEdit = ((EditText)paramView.findViewById(android.R.id.text2));
    this.passwordEdit.addTextChangedListener(this);
    this.clearAccountButton = ((ImageButton)paramView.findViewById(android.R.id.button1));
    this.clearAccountButton.setVisibility(8);
    this.clearAccountButton.setOnClickListener(this);
    this.clearPasswordButton = ((ImageButton)paramView.findViewById(android.R.id.button2));
    this.clearPasswordButton.setVisibility(8);
    this.clearPasswordButton.setOnClickListener(this);
    this.loginButton = ((Button)paramView.findViewById(android.R.id.button3));
    this.loginButton.setOnClickListener(this);
    // The initial state is set once here, since the text watchers react only to later changes.
    updateButtonStates();
    this.loginLayout.setOnClickListener(this);
    paramView.setOnClickListener(this);
    this.progressDialog = new LoadingDialog(getActivity());
    // Back on the progress dialog cancels the login and closes the dialog. Other keys fall through
    // to default handling.
    this.progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
    {
      @Override
      public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
      {
        boolean handled;
        if (paramInt == KeyEvent.KEYCODE_BACK)
        {
          WinContext.getInstance().getLogicRegistry().getAccountManager().cancelLogin();
          paramDialogInterface.dismiss();
          handled = true;
        }
        else
        {
          handled = false;
        }
        return handled;
      }
    });
    ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    // Listens to group 0 only, and the same registration is removed in onDestroyView.
    WinContext.getInstance().getLogicRegistry().getAccountManager().addListener((byte)0, this);
    super.onViewCreated(paramView, paramBundle);
    LoginInfo localLoginInfo = PreferenceStore.load(WinContext.getInstance().getPreferences(), LoginInfo.class);
    if (localLoginInfo != null)
    {
      // A stored login name of "." is not put into the account field, but the password is restored
      // regardless. Each setText also runs updateButtonStates through the watcher.
      if (!".".equals(localLoginInfo.getLoginName()))
        this.accountEdit.setText(localLoginInfo.getLoginName());
      this.passwordEdit.setText(localLoginInfo.getPwd());
    }
  }

  @Override
  public final void onClick(View paramView)
  {
    // Every tap is ignored while the shared click-repeat flag is set.
    if (!WinContext.getInstance().isClickRepeat())
    {
      if (paramView.equals(this.clearAccountButton))
      {
        this.accountEdit.setText("");
        this.passwordEdit.setText("");
      }
      else if (paramView.equals(this.clearPasswordButton))
      {
        this.passwordEdit.setText("");
      }
      else if (paramView.equals(this.loginButton))
      {
        // The empty checks use untrimmed text, so a field holding only spaces passes.
        if (TextUtils.isEmpty(this.accountEdit.getText().toString()))
        {
          ToastUtil.showToastRes(getActivity(), R.string.login_userempter);
        }
        else if (TextUtils.isEmpty(this.passwordEdit.getText().toString()))
        {
          ToastUtil.showToastRes(getActivity(), R.string.login_passwordmpter);
        }
        else
        {
          if (this.progressDialog != null)
            this.progressDialog.show();
          hideKeyboard();
          WinContext.getInstance().getLogicRegistry().getAccountManager().login(this.accountEdit.getText().toString(), this.passwordEdit.getText().toString());
        }
        // The keyboard is hidden after every login press, including when validation fails.
        hideKeyboard();
      }
      else if (paramView.equals(getView()))
      {
        getActivity().finish();
        hideKeyboard();
      }
      else if (paramView == this.closeButton)
      {
        getActivity().finish();
        hideKeyboard();
      }
      else if (paramView == this.registerButton)
      {
        // Calling startActivity on the activity bypasses this fragment's override, so the
        // click-repeat flag is not set here.
        getActivity().startActivity(new Intent(getActivity(), RegisterActivity.class));
      }
      else if (paramView == this.forgetPasswordButton)
      {
        getActivity().startActivity(new Intent(getActivity(), RetrievePasswordActivity.class));
      }
    }
  }

  /**
   * Login results arrive through onEvent, so both model callbacks are empty.
   */
  @Override
  protected final void onDataLoaded(int paramInt, ModelItem paramModelItem)
  {
  }

  @Override
  protected final void onLoadError(Context paramContext, int paramInt, ApiException paramApiException)
  {
  }

  private void hideKeyboard()
  {
    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null)
      imm.hideSoftInputFromWindow(this.accountEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  @Override
  public final void onEvent(EventSource source, byte group, byte state, Object data)
  {
    if (group == 0)
    {
      if (state == 2)
      {
        // What happens after a login depends on the tab tag. SCHOOL submits the stored school's
        // code and returns POSITION. Other tags query the user's school and either open
        // MainActivity or return TAB_TAG. With no tag, only the school is queried.
        WinContext.getInstance().getLogicRegistry().getModelTrackLogic().postTrack();
        if (!TextUtils.isEmpty(this.tabTag))
        {
          if ("SCHOOL".equals(this.tabTag))
          {
            School school = WinContext.getInstance().getLogicRegistry().getAccountManager().getSchool();
            if (school != null)
              WinContext.getInstance().getLogicRegistry().getAccountManager().submitSchool(school.getCode());
            if (this.tabIndex != -1)
            {
              Intent positionResult = new Intent(getActivity(), MainActivity.class);
              positionResult.putExtra("POSITION", this.tabIndex);
              // Result code 1 carries the tab position back; it reaches the caller because finish
              // follows.
              getActivity().setResult(1, positionResult);
            }
          }
          else
          {
            String str2 = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
            WinContext.getInstance().getLogicRegistry().getAccountManager().querySchool(str2);
            if (this.isWelcome)
            {
              Intent mainIntent = new Intent(getActivity(), MainActivity.class);
              mainIntent.putExtra("TAB_TAG", this.tabTag);
              // This goes through BaseFragment.startActivity, which sets the click-repeat flag.
              startActivity(mainIntent);
            }
            else
            {
              Intent tabResult = new Intent();
              tabResult.putExtra("TAB_TAG", this.tabTag);
              getActivity().setResult(1, tabResult);
            }
          }
        }
        else
        {
          String str1 = WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId();
          WinContext.getInstance().getLogicRegistry().getAccountManager().querySchool(str1);
        }
        // Message 2 queues the dialog dismissal on the handler before the activity finishes.
        getHandler().sendEmptyMessage(2);
        getActivity().finish();
      }
      else if (state == 3)
      {
        getHandler().sendEmptyMessage(2);
        // Code 401 shows the login_passwordere string, code 4 shows the exception's own message,
        // and anything else shows data.toString(). All of them go through message 1001, so the
        // same text repeated within 2.5 s is not shown again.
        if ((data instanceof ApiException2))
        {
          ApiException2 apiError = (ApiException2)data;
          if (apiError.getCode() == 401)
            getHandler().obtainMessage(1001, getActivity().getResources().getString(R.string.login_passwordere)).sendToTarget();
          else if (apiError.getCode() == 4)
            getHandler().obtainMessage(1001, ((ApiException2)data).getMessage()).sendToTarget();
          else
            getHandler().obtainMessage(1001, data.toString()).sendToTarget();
        }
        else
        {
          getHandler().obtainMessage(1001, data.toString()).sendToTarget();
        }
      }
    }
  }

  @Override
  public final void handleUiMessage(Message paramMessage)
  {
    // Message 1 shows the progress dialog and message 2 dismisses it. 1001 never reaches this
    // method because BaseFragment handles it first.
    switch (paramMessage.what)
    {
    case 1:
      if (this.progressDialog != null)
        this.progressDialog.show();
      break;
    case 2:
      if (this.progressDialog != null)
        this.progressDialog.dismiss();
      break;
    default:
      break;
    }
  }

  @Override
  public final void onDestroyView()
  {
    WinContext.getInstance().getLogicRegistry().getAccountManager().removeListener((byte)0, this);
    super.onDestroyView();
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    updateButtonStates();
  }

  private void updateButtonStates()
  {
    // Login is enabled only when both fields are non-empty, and each clear button shows only while
    // its own field has text.
    if ((this.accountEdit.getText().length() > 0) && (this.passwordEdit.getText().length() > 0))
      this.loginButton.setEnabled(true);
    else
      this.loginButton.setEnabled(false);
    if (this.accountEdit.getText().length() > 0)
      this.clearAccountButton.setVisibility(0);
    else
      this.clearAccountButton.setVisibility(8);
    if (this.passwordEdit.getText().length() > 0)
      this.clearPasswordButton.setVisibility(0);
    else
      this.clearPasswordButton.setVisibility(8);
  }
}
