/*
 * Lists the sources of the application's current query result as tappable text rows separated by
 * thin lines. onCreate builds the rows once, storing each source URL as the row's tag;
 * clickHandler reads that tag and opens the URL in WebViewActivity under the fixed
 * source-information title.
 */
package com.fenvetra.android.alpha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.alpha.WASourceInfo;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

public class SourceInformationActivity extends Activity_modified
{
    
    private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.sourceinformation_activity );

        LinearLayout panel = (LinearLayout)findViewById( R.id.sourceinfo_panel );

        WAQueryResult result = app.getQueryResult();
        
        if ( result != null )
        {
            WASourceInfo[] sources_info = result.getSources();

            for ( int i = 0; i < sources_info.length; ++i )
            {
            	WASourceInfo source_info = sources_info[ i ];

                String url   = source_info.getURL();
                String text  = source_info.getText();

                // A source with a null or empty URL or text is left out of the list.
                if ( url == null || text == null || url.equals( "" ) || text.equals( "" ) )
                    continue;

                View info_view = getLayoutInflater().inflate( R.layout.sourceinfo_view, null );

                TextView text_view = (TextView)info_view.findViewById( R.id.source_text );

                text_view.setText( text );
                info_view.setTag( url );

                panel.addView( info_view );

                // The separator test uses the array index, e.g. with three sources separators
                // follow the first and second rows.
                if ( i < ( sources_info.length - 1 ) )
                {
                    panel.addView( getLayoutInflater().inflate( R.layout.black_1_px_horizontal_line, null ) );
                }
            }
        }
    }



    public void clickHandler( View v )
    {
        // Expects a row built in onCreate, whose tag is the source URL string.
        String url = (String)v.getTag();
        Intent intent = new Intent( this, WebViewActivity.class );
        intent.putExtra( WebViewActivity.TITLE_KEY, getResources().getString( R.string.sourceinformation_activity_label ) );
        intent.putExtra( WebViewActivity.URL_KEY, url );
        startActivity( intent );
    }

}
