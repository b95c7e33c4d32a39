/*
 * Signs an xAuth login request. resetState loads the username, password, mode, consumer key (also
 * sent as source) and is_cipher flag, alongside the oauth_ fields, into the inherited params map.
 * buildBaseString signs the method, the whole request URI and the sorted, encoded params with
 * HMAC-SHA1 keyed by the consumer secret alone. buildSignature adds the result and renders every
 * param into an "OAuth ..." string.
 */
package com.renrelor.oauth;

import android.util.Log;

import com.renrelor.util.ByteEncoder;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

public final class XAuthSigner extends OAuthSigner {

    private String username, password, consumerKey, consumerSecret, version;
    /**
     * Sent as the is_cipher parameter; the constructor always replaces this initial value.
     */
    private String isCipher = "1";
    private StringBuilder baseString = new StringBuilder(), paramString = new StringBuilder();

    public XAuthSigner(String username, String password, String consumerKey, String consumerSecret, String version,
            String isCipher) {
        super();
        this.username = username;
        this.password = password;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.version = version;
        this.isCipher = isCipher;
    }

    @Override
    protected final void resetState() {
        // The credentials are ordinary params, so they go into both the signed base string and the
        // output of buildSignature.
        params.put("x_auth_username", username);
        params.put("x_auth_password", password);
        params.put("x_auth_mode", "client_auth");
        params.put("oauth_consumer_key", consumerKey);
        params.put("oauth_signature_method", "HMAC-SHA1");
        // The timestamp is in milliseconds and the nonce is random on every reset.
        params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("oauth_nonce", UUID.randomUUID().toString());
        params.put("oauth_version", version);
        // The consumer key is sent twice, as oauth_consumer_key and as source.
        params.put("source", consumerKey);
        params.put("is_cipher", isCipher);
    }

    @Override
    protected final String buildBaseString(HttpRequest request, List<NameValuePair> postParam) {
        baseString.append(request.getRequestLine().getMethod());
        baseString.append("&");
        // The whole URI, query included, is encoded as one component; here query parameters are
        // not split out into params, and postParam is never read.
        String uri = request.getRequestLine().getUri().toString();
        baseString.append(percentEncode(uri));
        baseString.append("&");

        Object[] key = params.keySet().toArray();
        // Sorting by String natural order gives a fixed order for signing, whatever order params
        // iterates in.
        Arrays.sort(key);
        boolean firstLine = true;
        for (Object k : key) {
            if (firstLine) {
                firstLine = false;
            } else {
                paramString.append("&");
            }

            paramString.append(String.valueOf(k));
            paramString.append('=');
            paramString.append(percentEncode(params.get(k)));

        }

        // For POST "/t" with params {b=2, a=1} this is "POST&" + enc("/t") + "&" + enc("a=1&b=2").
        String totalString = baseString.toString() + percentEncode(paramString.toString());
        // The key is the consumer secret followed by '&' with an empty token-secret part.
        String keyString = consumerSecret + '&';

        SecretKeySpec signingKey = new SecretKeySpec(keyString.getBytes(), "HmacSHA1");
        Mac mac = null;
        try {
            mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        String signature = ByteEncoder.encode(mac.doFinal(totalString.getBytes()));
        Log.d("XAuthConsumer", signature);
        // Both builders are emptied so the next signing call starts with no leftover text.
        baseString.setLength(0);
        paramString.setLength(0);
        return signature;
    }

    @Override
    protected final String buildSignature(HttpRequest request, List<NameValuePair> postParam, String signature) {
        // Every param is written, x_auth_username and x_auth_password included, in params'
        // iteration order, with each value percent-encoded once.
        params.put("oauth_signature", signature);
        StringBuilder signatureString = new StringBuilder("OAuth ");
        boolean firstPart = true;
        for (Map.Entry<String, String> e : params.entrySet()) {

            if (firstPart) {
                firstPart = false;
            } else {
                signatureString.append(",");
            }

            signatureString.append(e.getKey());
            signatureString.append("=\"");
            signatureString.append(percentEncode(e.getValue()));
            signatureString.append("\"");
        }
        return signatureString.toString();
    }

}
