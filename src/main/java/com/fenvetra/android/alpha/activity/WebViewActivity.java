/*
 * Shows one page in a WebView, taken from an extra holding a URL, a raw resource id or an HTML
 * string, checked in that order. onCreate picks the window feature and progress indicator for the
 * two modes reported by is_used_as_sdk_project, configures the view and starts loading.
 * WAWebViewClient keeps link navigation inside the view and shows the progress indicator while a
 * page loads. The back key steps through the view's page history before leaving the activity.
 */
package com.fenvetra.android.alpha.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class WebViewActivity extends Activity_modified
{
    
    private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();

    
    /**
     * Intent extra keys: a caller sets one of URL_KEY, RES_KEY or DATA_KEY, plus TITLE_KEY for the
     * heading.
     */
    public static final String TITLE_KEY = "com.fenvetra.android.alpha.webview.title";
    public static final String URL_KEY = "com.fenvetra.android.alpha.webview.url";
    public static final String RES_KEY = "com.fenvetra.android.alpha.webview.res";
    public static final String DATA_KEY = "com.fenvetra.android.alpha.webview.data";

    /**
     * Indicator shown during page loads; it has to be assigned before loading starts, because the
     * client callbacks use it.
     */
    private View progressBar;

    private WebView webView;

    private class WAWebViewClient extends WebViewClient 
    {
        /**
         * Loading the URL here and returning true keeps followed links inside this view instead of
         * handing them to another app.
         */
        public boolean shouldOverrideUrlLoading( WebView view, String url ) 
        {
            view.loadUrl( url );
            return true;
        }

        public void onPageFinished( WebView view, String url )
        {
            progressBar.setVisibility( View.INVISIBLE );

            super.onPageFinished( view, url );
        }

        public void onPageStarted( WebView view, String url, Bitmap favicon ) 
        {
            progressBar.setVisibility( View.VISIBLE );

            super.onPageStarted( view, url, favicon );
        }
    }                        

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Window features must be requested before setContentView, which is why this check comes
        // first.
        if( app.is_used_as_sdk_project() ){
          requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
		}
        else
            getWindow().requestFeature( Window.FEATURE_PROGRESS );

        setContentView( R.layout.webview_activity );

        Bundle b = getIntent().getExtras();
        String title = b.getString( TITLE_KEY );
        String url  = b.getString( URL_KEY );
        // getInt yields 0 when the extra is absent, so 0 means no resource below.
        int res     = b.getInt( RES_KEY );
        String data = b.getString( DATA_KEY );

        webView = (WebView)findViewById( R.id.webview );
        webView.setVerticalScrollbarOverlay( true );

        TextView activity_title = (TextView)findViewById( R.id.activity_title );
        activity_title.setText( title );

        if( app.is_used_as_sdk_project() ){
    		findViewById(R.id.webview_framelayout).setVisibility(View.GONE);
    		findViewById(R.id.black_1_px_horizontal_line_webview).setVisibility(View.GONE);
    		WolframAlpha.set_window_title(WebViewActivity.this, title);
    		progressBar = findViewById( R.id.webview_progressbar );
        }
        else
            progressBar = findViewById( R.id.webview_progressbar_orig ); // NON_SDK_VERSION

        WebSettings settings = webView.getSettings();
        // Passwords and form data are not stored, while JavaScript and built-in zoom are enabled.
        settings.setSavePassword( false );
        settings.setSaveFormData( false );
        settings.setJavaScriptEnabled( true );
        settings.setBuiltInZoomControls( true );
        settings.setUserAgentString( app.getUserAgent() );

        webView.setWebViewClient( new WAWebViewClient() );

        // The anonymous client needs the activity to update the window's progress bar.
        final Activity activity = this;
        webView.setWebChromeClient( new WebChromeClient() {
                public void onProgressChanged( WebView view, int progress )
                {
                    // Window progress runs from 0 to 10000, so WebView's 0 to 100 is scaled by
                    // 100.
                    activity.setProgress( progress * 100);
                }
            });                

        // Only the first available source is loaded: a URL wins over a resource, which wins over
        // inline data; with none of them the view stays blank.
        if ( url != null )
        {
            webView.loadUrl( url );
        }
        else if ( res != 0 )
        {
            StringBuilder sb = new StringBuilder();
            BufferedReader rdr = null;
            
            try
            {
                rdr = new BufferedReader( new InputStreamReader( getResources().openRawResource( res ) ) );
                
                // readLine drops line terminators, so each line is appended with a newline until
                // the end of the stream.
                String line;
                while( ( line = rdr.readLine() ) != null )
                    sb.append( line ).append( '\n' );
            }
            catch ( IOException e )
            {
            }
            finally
            {
                if ( rdr != null )
                {
                    try
                    {
                        rdr.close();
                    }
                    catch ( Exception e )
                    {
                    }
                }
            }                
            
            // Loads whatever text was gathered; after a read error that is only the lines read
            // before it.
            webView.loadData( sb.toString(), "text/html", "UTF-8" );
        }
        else if ( data != null )
        {
            webView.loadData( data, "text/html", "utf-8" );
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if ( webView != null )
        {
            // Pausing timers while hidden stops page timers and JavaScript work in the background;
            // onResume restarts them.
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if ( webView != null )
        {
            webView.resumeTimers();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Cached files, including those on disk since true is passed, and the page history are
        // cleared when the activity goes away.
        webView.clearCache( true );   
        webView.clearHistory();
    }

    /**
     * Finishes with RESULT_OK, so a caller that started this activity for a result sees that code.
     */
    public void courseapps_to_home_button_click_handler( View v ) {
    	setResult( RESULT_OK );
    	finish();
    }
    
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        boolean rc;

        // Back first walks the page history, e.g. after following two links it returns to each
        // earlier page before the activity closes; other keys get the default handling.
        if ( ( keyCode == KeyEvent.KEYCODE_BACK ) && webView.canGoBack() )
        {
            webView.goBack();
            rc = true;
        }
        else
        {
            rc = super.onKeyDown( keyCode, event );
        }

        return rc;
    }
}
