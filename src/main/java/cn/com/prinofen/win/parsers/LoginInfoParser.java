/*
 * Reads a form-encoded login response from a FormTokenReader into a LoginInfo. Each advance step
 * yields a key through takeValue, and for the keys it recognises the value is read with readValue
 * into the matching setter.
 */
package cn.com.prinofen.win.parsers;

import android.text.TextUtils;

import cn.com.prinofen.win.models.LoginInfo;

import com.renrelor.exception.ParseException2;
import com.renrelor.form.FormTokenReader;
import com.renrelor.parser.StreamEntityParser;

import java.io.IOException;
import java.net.URLDecoder;

public final class LoginInfoParser extends StreamEntityParser {

	@Override
	public final Object parseTokens(FormTokenReader reader) throws IOException, ParseException2 {
		LoginInfo login = new LoginInfo();
		while (reader.advance()) {
			String name = reader.takeValue();
			if ("userid".equals(name)) {
				login.setUserId(reader.readValue());
			} else if ("oauth_token_secret".equals(name)) {
				login.setoAuthTokenSecret(reader.readValue());
			} else if ("oauth_token".equals(name)) {
				login.setoAuthToken(reader.readValue());
			} else if ("displayname".equals(name)) {
				// The display name is URL-decoded again with the one-argument URLDecoder.decode,
				// which uses the platform default charset.
				login.setUserName(URLDecoder.decode(reader.readValue()));
			} else if ("status".equals(name)) {
				String statusStr = reader.readValue();
				// An empty status leaves the default in place, while non-numeric text throws
				// NumberFormatException.
				if (!TextUtils.isEmpty(statusStr)) {
					login.setStatus(Integer.parseInt(statusStr));
				}
			}
		}
		return login;
	}

}
