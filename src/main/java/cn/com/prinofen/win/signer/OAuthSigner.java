/*
 * Produces an HMAC-SHA1 OAuth-style signature and Authorization header for HTTP requests, filling
 * the inherited params map through three overridden hooks and then adding device headers in sign.
 * resetState seeds the oauth fields. buildBaseString merges body and query parameters into params
 * and returns the encoded signature. buildSignature merges them again, adds the signature and
 * formats the header. The two StringBuilder fields are reused scratch space that buildBaseString
 * empties before returning, so calls on one instance must not overlap.
 */
package cn.com.prinofen.win.signer;

import cn.com.prinofen.win.app.WinContext;

import com.renrelor.exception.ParseException2;
import com.renrelor.oauth.QueryStringParser;
import com.renrelor.util.ByteEncoder;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

public final class OAuthSigner extends com.renrelor.oauth.OAuthSigner
{
    private StringBuilder signatureBase;
    private StringBuilder paramBuffer;
    private String consumerKey;
    private String oauthVersion;
    
    private String consumerSecret;
    
    
    public OAuthSigner(String consumerKey,String consumerSecret,String oauthVersion){
    	signatureBase = new StringBuilder();
    	paramBuffer = new StringBuilder();
    	this.consumerKey = consumerKey;
    	this.oauthVersion = oauthVersion;
    	this.consumerSecret = consumerSecret;
    }
	/**
	 * Puts fresh values for each signing: the nonce and the extra m161_c entry are random UUIDs,
	 * and the timestamp is milliseconds since the epoch.
	 */
	@Override
	protected final void resetState() {
		
		params.put("oauth_consumer_key", consumerKey);
        params.put("oauth_nonce", UUID.randomUUID().toString());
        params.put("oauth_signature_method", "HMAC-SHA1");
        params.put("m161_c", UUID.randomUUID().toString());
        params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("oauth_version", oauthVersion);
	}
	
	 /**
     * Build the base string and sign it with HMAC-SHA1.
     * 
     * @param req
     *            The associated http request
     * @param bodyParams
     *            The parameter included in the body if the body is a
     *            form-encoded param. (can be null)
     */
    @Override
    protected final String buildBaseString(final HttpRequest req,
            final List<NameValuePair> bodyParams)
    {
        signatureBase.append(req.getRequestLine().getMethod());
        signatureBase.append("&");
        String uri = req.getRequestLine().getUri().toString();
        // Form body values go into params so the signature covers them; a body key matching an
        // existing entry replaces it.
        if (bodyParams != null)
        {
            for (NameValuePair param : bodyParams)
            {
                this.params.put(param.getName(), param.getValue());
            }
        }
        int index = uri.indexOf("?");
        // index > 0 splits off the query, e.g. "/api/x?a=1" gives index 6, path "/api/x" and query
        // "a=1"; a URI starting with "?" is left whole.
        if (index > 0)
        {
            String newUrl = uri.substring(0, index);
            StringReader urlReader = new StringReader(uri.substring(++index));
            
            QueryStringParser parser =new QueryStringParser();
            try
            {
                // Parsed query pairs are merged into params; a parse or read failure is only
                // printed, and signing continues without them.
                Map queryParams = (Map)parser.parse(urlReader);
                params.putAll(queryParams);
            }
            catch (ParseException2 e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            uri = newUrl;
        }
        // Only the path without its query goes into the base string, since the query values are
        // already in params.
        signatureBase.append(percentEncode(uri));
        signatureBase.append("&");
        
        // Build paramter list
        Object[] keys = this.params.keySet().toArray();
        // Keys are sorted as strings, case-sensitively, which fixes the parameter order, e.g.
        // m161_c comes before the oauth_ keys.
        java.util.Arrays.sort(keys);
        boolean isFirst = true;
        for (Object key : keys)
        {
            if (isFirst)
            {
                isFirst = false;
            }
            else
            {
                paramBuffer.append("&");
            }
            paramBuffer.append(String.valueOf(key));
            paramBuffer.append('=');
            paramBuffer.append(percentEncode(this.params.get(key)));
        }
        
        // Percent encode the param list
        signatureBase.append(percentEncode(paramBuffer.toString()));
        
        // The HMAC key is the consumer secret followed by '&', with nothing after it.
        String key = consumerSecret + '&';
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "HmacSHA1");
        
        Mac mac = null;
        try
        {
            mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKeySpec);
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        // The raw MAC bytes are turned into text by the library's ByteEncoder, and that text is
        // returned as the signature.
        String res  = ByteEncoder.encode(mac.doFinal(signatureBase.toString().getBytes()));
       
        // Clearing both buffers lets the next call start empty; without it the next base string
        // would contain this one.
        signatureBase.setLength(0);
        paramBuffer.setLength(0);
        
        return res;
    }
    
    /**
     * Build the Authorization header using the signature and parameters.
     * 
     * @param req
     *            The request the signature is for
     * @param bodyParams
     *            The parameter included in the body if the body is a
     *            form-encoded param. (can be null)
     * @param signature
     *            The signature to include in the header.
     */
    @Override
    protected final String buildSignature(final HttpRequest req,
            final List<NameValuePair> bodyParams, String signature)
    {
      
        // Query and body parameters are merged again here so the header carries them along with
        // the oauth fields.
        String uri = req.getRequestLine().getUri().toString();
        int index = uri.indexOf("?");
        if (index > 0)
        {
            StringReader urlReader = new StringReader(uri.substring(++index));
            QueryStringParser parser =new QueryStringParser();
            try
            {
                Map queryParams = (Map)parser.parse(urlReader);
                params.putAll(queryParams);
            }
            catch (ParseException2 e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
         
        }
        if (bodyParams != null)
        {
            for (NameValuePair param : bodyParams)
            {
                this.params.put(param.getName(), param.getValue());
            }
        }
        
        // The signature is stored under oauth_signature and then written like any other entry.
        params.put("oauth_signature", signature);
        
        StringBuilder header = new StringBuilder("OAuth ");
        
        boolean isFirst = true;
        // Entries follow the map's own iteration order, not the sorted order used for the base
        // string; each is written as key="encoded value", separated by commas.
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            if (isFirst)
            {
                isFirst = false;
            }
            else
            {
                header.append(",");
            }
            header.append(entry.getKey());
            header.append("=\"");
            header.append(percentEncode(entry.getValue()));
            header.append("\"");
        }
        
        return header.toString();
    }

    /**
     * Adds platform, screen size and client version headers after base signing; unlike
     * DeviceHeaderSigner, no SDK version header is added.
     */
    @Override
    public final void sign(HttpRequest req, List<NameValuePair> bodyParams) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
    	super.sign(req, bodyParams);
    	  req.addHeader("Operating-System",WinContext.getInstance(). getPlatform());
          req.addHeader("Screen",WinContext.
				   getInstance().getScreenSize());
          req.addHeader("Client-Version",String.valueOf(WinContext.
				   getInstance().getVersion()));
    }
   
}
