/*
 * Signs requests with OAuth HMAC-SHA1 using a consumer key and a token. resetState loads the
 * protocol fields into the inherited params map. buildBaseString merges POST and query parameters
 * into it, builds a method&URL&parameters base string, and returns its MAC encoded by ByteEncoder.
 * buildSignature turns params plus that signature into an "OAuth k="v",..." string.
 */
package com.renrelor.oauth;

import com.renrelor.exception.ParseException2;
import com.renrelor.util.ByteEncoder;

import java.io.IOException;
import java.io.StringReader;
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

public class OAuthSigner2 extends OAuthSigner {

    /**
     * Scratch builders reused between calls; buildBaseString empties both before returning so the
     * next call starts clean.
     */
    private StringBuilder signatureBase = new StringBuilder(), parameterString = new StringBuilder();

    private String consumerKey, version, consumerSecret;


    /**
     * The first argument becomes oauth_consumer_key, while tokenSecret joins consumerSecret in the
     * signing key.
     */
    public OAuthSigner2(String consumerKey, String consumerSecret, String version, String token, String tokenSecret) {
        super();
        this.consumerKey = consumerKey;
        this.version = version;
        this.consumerSecret = consumerSecret;
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    @Override
    protected final void resetState() {
        // Each call draws a fresh random nonce and the current time in milliseconds; putting an
        // existing key replaces its earlier value.
        params.put("oauth_consumer_key", consumerKey);
        params.put("oauth_nonce", UUID.randomUUID().toString());
        params.put("oauth_signature_method", "HMAC-SHA1");
        params.put("oauth_token", token);
        params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("oauth_version", version);
    }

    @Override
    protected final String buildBaseString(HttpRequest request, List<NameValuePair> postParams) {
        signatureBase.append(request.getRequestLine().getMethod());
        signatureBase.append("&");
        String uri = request.getRequestLine().getUri().toString();

        //POST parameter
        if (postParams != null) {
            // POST pairs go in before the query pairs, so a query parameter with the same name
            // overwrites a POST one, and either can overwrite an oauth_ entry.
            for (NameValuePair pair : postParams) {
                params.put(pair.getName(), pair.getValue());
            }
        }

        int index = uri.indexOf("?");
        // The test is index > 0, so a URI that starts with '?' is not split; for "/a/b?x=1&y=2"
        // the base becomes "/a/b" and x and y join params.
        if (index > 0) {
            String base = uri.substring(0, index);

            StringReader reader = new StringReader(uri.substring(index + 1));
            QueryStringParser parser = new QueryStringParser();
            try {
                Map<String, String> map = parser.parse(reader);
                params.putAll(map);
            } catch (ParseException2 e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            uri = base;
        }
        signatureBase.append(percentEncode(uri));
        signatureBase.append("&");

        Object[] key = params.keySet().toArray();
        // Keys sort in String natural order, so uppercase letters come before lowercase and
        // oauth_consumer_key precedes oauth_nonce.
        Arrays.sort(key);
        boolean firstLine = true;
        for (Object k : key) {
            if (firstLine) {
                firstLine = false;
            } else {
                parameterString.append("&");
            }
            parameterString.append(String.valueOf(k));
            parameterString.append('=');
            // Each value is encoded once here, and the joined string is encoded again below
            // as the signature base requires.
            parameterString.append(percentEncode(params.get(k)));
        }
        // For GET "/a" with params {b=2, a=1} the result is "GET&" + enc("/a") + "&" +
        // enc("a=1&b=2").
        String baseString = signatureBase.toString() + percentEncode(parameterString.toString());
        // The HMAC key joins both secrets with '&'.
        String keyString = consumerSecret + '&' + tokenSecret;

        // Key and base string are both turned into bytes with the platform default charset.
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

        // The raw HMAC-SHA1 bytes are passed through ByteEncoder, and that encoded text is what
        // buildSignature receives.
        String signature = ByteEncoder.encode(mac.doFinal(baseString.getBytes()));
        signatureBase.setLength(0);
        parameterString.setLength(0);
        return signature;
    }

    @Override
    protected final String buildSignature(HttpRequest request, List<NameValuePair> postParam, String signature) {
        // The query is parsed into params again here, so the output lists the query parameters
        // even if params changed after buildBaseString.
        String uri = request.getRequestLine().getUri().toString();
        int index = uri.indexOf("?");
        if (index > 0) {
            StringReader reader = new StringReader(uri.substring(index + 1));
            QueryStringParser parser = new QueryStringParser();
            try {
                Map<String, String> map = parser.parse(reader);
                params.putAll(map);
            } catch (ParseException2 e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (postParam != null) {
            for (NameValuePair pair : postParam) {
                params.put(pair.getName(), pair.getValue());
            }
        }
        // The signature is stored as one more parameter so it is written out with the rest.
        params.put("oauth_signature", signature);
        StringBuilder signatureString = new StringBuilder("OAuth ");
        boolean firstPart = true;
        // Entries follow params' own iteration order, not the sorted order used for signing; keys
        // are written raw and each value is percent-encoded once.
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
