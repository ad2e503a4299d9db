/*
 * Sends user feedback about the current query as a GET request and reports the outcome in a
 * dialog. onCreate shows the query input after the layout's preset label. sendButtonClickHandler
 * builds the URL from the edited input, the query's assumptions and string form, the user's form
 * fields and device details. It then fetches the URL into a temporary file that it deletes, and
 * passes any failure to doDialog. The dialog closes the activity only when sending succeeded.
 */
package com.fenvetra.android.alpha.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fenvetra.alpha.WAQuery;
import com.fenvetra.alpha.net.HttpProviderFactory;
import com.fenvetra.alpha.net.URLFetcher;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;

public class FeedbackActivity extends Activity_modified {
  /**
   * Supplies the current query, app version, download directory and online state.
   */
  private WolframAlphaApplication app=WolframAlphaApplication.getWolframAlphaApplication();
  private String inputPrompt;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.feedback_activity);
    
    // set the current input string
    TextView inputView = (TextView)findViewById(R.id.input_text);
    // The layout's preset text plus two spaces acts as a prefix. It is stripped again when
    // sending if the user has left it in place.
    inputPrompt = inputView.getText() + "  ";
    inputView.setText(inputPrompt + app.getQuery().getInput());
  }
  
  public void sendButtonClickHandler(View sendButton) {
    // first hide the keyboard
    InputMethodManager imManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    // The keyboard is hidden first so it does not cover the result dialog.
    imManager.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);
    
    // then do the business of sending the feedback message
    WAQuery query = app.getQuery();
    StringBuilder urlString = new StringBuilder(100);
    urlString.append("https://www.wolframalpha.com/input/sendmessage.jsp");
    
    // the query
    urlString.append("?i=");
    String input = ((TextView)findViewById(R.id.input_text)).getText().toString();
    // The prefix is removed only if it is still intact; otherwise the whole text is sent. For
    // example, a 7-character inputPrompt and text of that prompt followed by "2+2" send "2+2".
    urlString.append(URLEncoder.encode(input.startsWith(inputPrompt) ? input.substring(inputPrompt.length()) : input));
    
    // the assumptions
    urlString.append("&rawAssumptions=");    
    // Each assumption is encoded on its own and joined with literal commas, so ["a","b"] gives
    // "a,b". An empty array leaves the value empty.
    String[] assumptions = query.getAssumptions();
    for (int i = 0;i < assumptions.length;i++) {
      urlString.append(URLEncoder.encode(assumptions[i]));
      if (i < assumptions.length - 1)
        urlString.append(",");
    }
    
    // URL
    urlString.append("&Url=");
    // The query's string form is sent with its first character removed.
    urlString.append(URLEncoder.encode(query.toString().substring(1)));
    
    // user-entered data
    urlString.append("&Name=");
    urlString.append(URLEncoder.encode(
        ((TextView)findViewById(R.id.user_name)).getText().toString()));
    
    urlString.append("&Email=");
    urlString.append(URLEncoder.encode(
        ((TextView)findViewById(R.id.user_email)).getText().toString()));
    
    urlString.append("&Country=");
    urlString.append(URLEncoder.encode(
        ((TextView)findViewById(R.id.user_country)).getText().toString()));
    
    urlString.append("&Occupation=");
    urlString.append(URLEncoder.encode(
        ((TextView)findViewById(R.id.user_occupation)).getText().toString()));
    
    urlString.append("&Organization=");
    urlString.append(URLEncoder.encode(
        ((TextView)findViewById(R.id.user_organization)).getText().toString()));
    
    urlString.append("&Message=");
    urlString.append(URLEncoder.encode(
        ((TextView)findViewById(R.id.user_feedback_text)).getText().toString()));
    
    // source
    urlString.append("&Source=Android-"+app.getVersion());
    
    // Android version
    urlString.append(URLEncoder.encode("&Android version=" + Build.VERSION.SDK_INT)
                     // Android manufacturer
                     + "&Manufacturer=" + URLEncoder.encode("" + Build.MANUFACTURER)
                     // Android Model
                     + "&Model=" + URLEncoder.encode("" + Build.MODEL)
                     // Android Device
                     + "&Device=" + URLEncoder.encode("" + Build.DEVICE)
                     // Android Product
                     + "&Product=" + URLEncoder.encode("" + Build.PRODUCT));
    
    // now do the actual feedback
    Exception exc;
    try {
      URL url = new URL(urlString.toString());
      File tempDir = app.getDownloadDir();
      // The fetcher writes the response to this file. The response is never read, and the file is
      // deleted after the fetch.
      String outFile = File.createTempFile("feedback", "txt",  tempDir).getAbsolutePath();
      URLFetcher fetcher = new URLFetcher(url, outFile, HttpProviderFactory.getDefaultHttpProvider(), null);
      fetcher.fetch();
  
      // Fetch failures come back through getException rather than being thrown. Thrown errors,
      // such as URL or temp-file creation failures, are caught below, so both paths reach
      // doDialog.
      exc = fetcher.getException();
      File junkFile = fetcher.getFile();
      if (null != junkFile) {
        junkFile.delete();
      }
      
    } catch (Exception e) {
      exc = e;
    }
    
    doDialog(exc);
  }
  
  /**
   * Only the personal fields are cleared; the input and the message text are left as they are.
   */
  public void clearClickHandler(View clearButton) {
    ((TextView)findViewById(R.id.user_name)).setText("");
    ((TextView)findViewById(R.id.user_email)).setText("");
    ((TextView)findViewById(R.id.user_country)).setText("");
    ((TextView)findViewById(R.id.user_occupation)).setText("");
    ((TextView)findViewById(R.id.user_organization)).setText("");
  }
  
  private void doDialog(final Exception e) {
    String text;
    // When offline, the no-connection text is shown whatever the exception was.
    if (!app.isOnline()) {
      text = getResources().getString(R.string.no_internet_connection);
    } else {
      int stringID;
      if (null == e) {
        stringID = R.string.feedback_success_message;
      } else {
        stringID = R.string.feedback_error_message;
      }
      
      text = getResources().getString(stringID);
      if (null != e) {
        // Falls back to a generic text when the exception has no message.
        text += "\n" + ((null != e.getMessage()) ? e.getMessage() : getResources().getString(R.string.feedback_unknown_message));
      }
    }
    
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(text).setPositiveButton(R.string.ok_label,
      new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
          // After a failure the dialog only dismisses, so the user keeps the typed text and can
          // send again.
          if (null == e) {
            FeedbackActivity.this.finish();
          }
        }
      });
    
    builder.show();
  }
}
