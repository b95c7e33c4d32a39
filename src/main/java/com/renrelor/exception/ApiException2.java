package com.renrelor.exception;

/**
 * 带错误码的api异常：服务器返回的错误（Error 对象里的 Code/Desc）或 HTTP 状态码
 * 
 */
public class ApiException2 extends ApiException {

	private int code;

	public ApiException2(int code, String desc) {
		super(desc);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * The description, shown to the user; with no description, a message for the code.
	 */
	@Override
	public String toString() {
		// An empty description counts as none.
		String desc = getMessage();
		if (desc != null && desc.length() > 0) {
			return desc;
		}
		// Only 3001 has a message of its own; any other code is shown by its number.
		if (code == 3001) {
			return "网络不可用，请检查网络设置";
		}
		return "操作失败（错误码：" + code + "）";
	}

	private static final long serialVersionUID = 1L;
}
