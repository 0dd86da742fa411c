/*
 * Cordova plugin that, for the action "action_email" (matched ignoring case), reads recipient, CC,
 * subject and body from the JavaScript arguments and opens an app chooser for a mailto send
 * intent. It reports OK once the chooser is started, ERROR on any exception, and returns false for
 * other actions.
 */
package org.apache.cordova.email;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * This class opens an intent to a system email application.
 */
public class Email extends CordovaPlugin{
	
	public final String ACTION_SENDTO = "action_email";
    
    // Constructor.
    public Email() {}
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        boolean result = true;
        try{
        	if (action.equalsIgnoreCase(ACTION_SENDTO)) {
        		// getString throws if fewer than four arguments arrive; the catch below turns that
        		// into an ERROR result.
        		String mail = args.getString(0);
        		String cc = args.getString(1);
                String subject = args.getString(2);
                String text = args.getString(3);
                openSystemEmail(mail,cc,subject,text);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return result;
            }
        }catch(Exception e){
        	callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "open email an error"));
           
        }
            // Reached by unmatched actions and after any caught exception.
            return  false;
    }

    private void openSystemEmail(String mail,String cc,String subject,String text) {
    	// The recipient goes into the mailto URI rather than an extra.
    	Uri uri = Uri.parse("mailto:" + mail);
    	// EXTRA_CC expects a String array, so the single CC address is wrapped.
    	String[] email = { cc };
    	Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    	intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
    	intent.putExtra(Intent.EXTRA_SUBJECT, subject); // 主题
    	intent.putExtra(Intent.EXTRA_TEXT, text); // 正文
    	// The chooser asks the user to pick an app instead of launching a default one; a launch
    	// failure propagates to the catch in execute.
    	cordova.getActivity().startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }
}
