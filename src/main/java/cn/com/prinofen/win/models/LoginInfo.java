package cn.com.prinofen.win.models;

import android.content.SharedPreferences;

import com.renrelor.exception.ApiException2;
import com.renrelor.model.ModelItem;
import com.renrelor.model.PreferenceModel;

import java.util.Date;

/**
 * Description:登录注册信息.
 */
public class LoginInfo extends PreferenceModel implements ModelItem {

	/**
	 * Key under which the whole record is stored in the preferences, also returned as the
	 * identity.
	 */
	private static final String TAG = "LoginInfo";
	private String userName;
	private String userId;
	private String loginName;
	private String pwd;
	private Boolean regState = false;
	private Date regDate;
	private String oAuthToken;
	private String oAuthTokenSecret;
	private Boolean isLoginout = false;
	private int status = 0;

	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public Boolean getRegState() {
		return regState;
	}

	public void setRegState(Boolean regState) {
		this.regState = regState;
	}

	public Date getRegDate() {
		return regDate;
	}

	public void setRegDate(Date regDate) {
		this.regDate = regDate;
	}

	@Override
	public String getIRIdentity() {
		return TAG;
	}

	public String getoAuthToken() {
		return oAuthToken;
	}

	public void setoAuthToken(String oAuthToken) {
		this.oAuthToken = oAuthToken;
	}

	public String getoAuthTokenSecret() {
		return oAuthTokenSecret;
	}

	public void setoAuthTokenSecret(String oAuthTokenSecret) {
		this.oAuthTokenSecret = oAuthTokenSecret;
	}
	/**
	 * Writes every field but the password as one string under a single key. The argument order
	 * here fixes the index of each field that load reads back, so both must change together.
	 */
	@Override
	public void save(SharedPreferences preferences) throws ApiException2 {
		SharedPreferences.Editor editor = preferences.edit();
		// A missing registration date is passed as null rather than as the text of a time, and
		// load reads an empty slot back as a null date. The password slot is always left empty,
		// so the password is not kept on the device.
		editor.putString(getIRIdentity(), getSerialData(userId,userName,null,String.valueOf(regState),regDate == null ? null:String.valueOf(regDate.getTime()),oAuthToken,oAuthTokenSecret,loginName,String.valueOf(isLoginout)));
		editor.commit();
	}
	/**
	 * Rebuilds the fields from the single stored string by splitting on the same separator used
	 * when saving. Empty slots become null.
	 */
	@Override
	public void load(SharedPreferences preferences) {
		String json = preferences.getString(getIRIdentity(), null);
		if(null != json){
			String[] loginInfo = json.split("@xDragonJx@");
			setUserId(loginInfo[0].length() == 0 ? null:loginInfo[0]);
			setUserName(loginInfo[1].length() == 0 ? null:loginInfo[1]);
			setPwd(loginInfo[2].length() == 0 ? null:loginInfo[2]);
			setRegState(Boolean.valueOf(loginInfo[3]));
			if(loginInfo[4] == null || loginInfo[4].length() == 0){
				setRegDate(null);
			}else{
				setRegDate(new Date(Long.valueOf(loginInfo[4])));
			}
			setoAuthToken(loginInfo[5].length() == 0 ? null:loginInfo[5]);
			setoAuthTokenSecret(loginInfo[6].length() == 0 ? null:loginInfo[6]);
			// The login name and logout flag are the last two slots, so they are read only when
			// the stored string actually has them.
			if(loginInfo.length > 7)
				setLoginName(loginInfo[7]);
			if(loginInfo.length > 8)
				setIsLoginout(Boolean.valueOf(loginInfo[8]));
		}
	}

	public Boolean getIsLoginout() {
		return isLoginout;
	}

	public void setIsLoginout(Boolean isLoginout) {
		this.isLoginout = isLoginout;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}



}
