/*
 * Shows the related links of the application's current query result as a vertical list of rows,
 * each with a title, a source and an optional excerpt, separated by one-pixel lines. onCreate
 * builds every row once from the shared query result and stores each row's title and URL in a
 * Bundle set as the row's tag. clickHandler reads that Bundle back from the tapped row and opens
 * the URL in WebViewActivity under the link's title.
 */
package com.fenvetra.android.alpha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.alpha.WARelatedLink;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

public class RelatedLinksActivity extends Activity_modified
{    
    private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.relatedlinks_activity );

        WAQueryResult result = app.getQueryResult();
        
        // With no current result the panel is simply left empty.
        if ( result != null )
        {
            WARelatedLink[] related_links = result.getRelatedLinks();
            LinearLayout panel = (LinearLayout)findViewById( R.id.relatedlinks_panel );

            for ( int i = 0; i < related_links.length; ++i )
            {
               
                WARelatedLink related_link = related_links[ i ];
                String url = related_link.getURL();                
                String text = related_link.getText();
                String source = related_link.getSource();
                String excerpt = related_link.getExcerpt();                

                // A link without a URL or a title is skipped, because the row heading and the web
                // view both need them.
                if ( url == null || text == null )
                    continue;
                
                url = url.replace("http://en.wikipedia", "http://en.m.wikipedia");

                WAImage img = related_link.getImage();
                if ( img != null )
                    img.acquireImage();

                View link_view = getLayoutInflater().inflate( R.layout.relatedlinks_view, null );
                
                TextView text_view = (TextView)link_view.findViewById( R.id.relatedlink_title );
                TextView source_view = (TextView)link_view.findViewById( R.id.relatedlink_source );
                TextView excerpt_view = (TextView)link_view.findViewById( R.id.relatedlink_excerpt );

                text_view.setText( text );
                source_view.setText( "(" + source + ")" );

                // The excerpt view is made visible only when the link has an excerpt.
                if ( excerpt != null )
                {
                    excerpt_view.setText( excerpt );
                    excerpt_view.setVisibility( TextView.VISIBLE );
                }
                
                // Title and URL travel with the row as its tag, so clickHandler needs no index
                // lookup.
                Bundle bundle = new Bundle();
                bundle.putString( "title", text );
                bundle.putString( "url", url );
                link_view.setTag( bundle );

                panel.addView(link_view);

                // Separators go between rows, not after the one at the last index; e.g. three
                // links give row, line, row, line, row.
                if ( i < ( related_links.length - 1 ) )
                {
                    panel.addView( getLayoutInflater().inflate( R.layout.black_1_px_horizontal_line, null ) );
                }

            }

        }
        

    }
    
   

    public void clickHandler( View v )
    {
        // The tag is the Bundle set in onCreate, so this expects one of the rows built there.
        Bundle b = (Bundle)v.getTag();
        Intent intent = new Intent( this, WebViewActivity.class );
        intent.putExtra( WebViewActivity.TITLE_KEY, b.getString( "title" ) );
        intent.putExtra( WebViewActivity.URL_KEY, b.getString( "url" ) );
        startActivity( intent );
    }
    
}
