/*
 * Sends a URL-encoded form by HTTP POST with the Apache client and returns the response body as
 * text.
 */
package com.cy.common;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtil {
	/**
	 * Returns "" when encoding or the request throws, but null when reading the body fails; each
	 * call creates a fresh client.
	 */
	public static String postForm(String url ,ArrayList<NameValuePair> params ){
		HttpPost httpPost = new HttpPost(url);
		 String result  ="";
		 try { 
		 // Parameters are encoded as UTF-8 form fields.
		 httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
	     HttpClient client = new DefaultHttpClient();  
         HttpResponse response;   
         response = client.execute(httpPost);   
         result = readResponse(response);
         client.getConnectionManager().shutdown();
		 } catch (Exception e) {  
	            e.printStackTrace();  
        } 
		return result;
	}
	
	/**
	 * Reads the body line by line using the platform default charset and joins the lines with no
	 * separators, so newlines are dropped: "a\nb" becomes "ab".
	 */
	public static String readResponse(HttpResponse response){
		HttpEntity entity = response.getEntity();	
		  
        String content = null;  
        try {    
            InputStream in = entity.getContent();    
            BufferedReader reader = new BufferedReader(    
                    new InputStreamReader(in));    
            StringBuffer sb = new StringBuffer();    
            String line = "";    
            while ((line = reader.readLine()) != null) {    
                sb.append(line);    
            }    
            reader.close();
            content = sb.toString();  
        } catch (Exception e) {    
            e.printStackTrace();    
        }    
        return content;
	}
}
