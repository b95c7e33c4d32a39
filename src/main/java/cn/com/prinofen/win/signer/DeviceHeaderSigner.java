/*
 * Signs requests with the token-aware OAuth signer from the library, then tags each request with
 * device details taken from the shared app context.
 */
package cn.com.prinofen.win.signer;

import cn.com.prinofen.win.app.WinContext;

import com.renrelor.oauth.OAuthSigner2;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

public final class DeviceHeaderSigner extends OAuthSigner2
{
    public DeviceHeaderSigner(String consumerKey, String consumerSecret, String version, String token, String tokenSecret)
    {
        super(consumerKey, consumerSecret, version, token, tokenSecret);
    }
    
    @Override
    public final void sign(HttpRequest req, List<NameValuePair> bodyParams) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException
    {
        // Base signing runs first; the four device headers (platform, SDK version, screen size,
        // client version) are added only after it returns.
        super.sign(req, bodyParams);
        
        req.addHeader("Operating-System", WinContext.getInstance().getPlatform());
        // The SDK version is converted with String.valueOf because header values are strings.
        req.addHeader("Operating-System-Version",String.valueOf(WinContext.
				   getInstance().getSdkVersion()));
        req.addHeader("Screen", WinContext.getInstance().getScreenSize());
        req.addHeader("Client-Version",WinContext.
   				   getInstance().getVersion());
    }
}
