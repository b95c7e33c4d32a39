/*
 * Signer that computes no signature and ignores the body parameters; it only adds a "Credence"
 * header holding the platform code from AppConstants.
 */
package cn.com.prinofen.win.signer;

import cn.com.prinofen.win.app.AppConstants;

import com.renrelor.oauth.Signer;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

/**
 * Adds no signature; it only puts the platform code in a "Credence" header.
 */
public final class CredenceSigner implements Signer
{
    
    @Override
    public final void sign(HttpRequest req, List<NameValuePair> bodyParams) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException
    {
        // addHeader appends rather than replaces, so signing one request twice leaves two Credence
        // headers.
        req.addHeader("Credence", AppConstants.UrlTemplates.platformCode);
    }
}
