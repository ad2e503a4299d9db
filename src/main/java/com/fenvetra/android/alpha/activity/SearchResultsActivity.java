/*
 * Searches the user's saved favorites and history for a query and lists the matches, and turns
 * incoming search, suggestion and voice-search intents into launches of the main query activity.
 * handleIntent dispatches on the intent action, both for the starting intent and for any later one
 * delivered through onNewIntent. doSearch collects matching records, keeps one per
 * input-and-assumption-count key and sorts them strongest first. SearchResultsAdapter shows them
 * and tags each row with its record, which onItemClick uses to fill the launch intent. Every
 * launch targets the same activity class and action with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.fenvetra.android.alpha.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetra.android.alpha.Favorites;
import com.fenvetra.android.alpha.FavoritesRecord;
import com.fenvetra.android.alpha.History;
import com.fenvetra.android.alpha.HistoryRecord;
import com.fenvetra.android.alpha.LayoutInflater_modified;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class SearchResultsActivity extends Activity_modified implements OnItemClickListener
{
    /**
     * Singular and plural words for the assumption count on a row's second line, loaded once in
     * onCreate.
     */
    private String assumptionsLabel, assumptionsLabelPlural;
    private LayoutInflater inflater;
    
    /**
     * Values stored under QUERY_TYPE_KEY that tell the launched activity whether the query is new
     * or comes from a favorite or a history record.
     */
    public static final String IS_NEW_QUERY = "new";
    public static final String IS_FAVORITES = "favorites";
    public static final String IS_HISTORY = "history";
    
    public static final String OK_GOOGLE_SEARCH_ACTION = "com.google.android.gms.actions.SEARCH_ACTION";
    public static final String DO_QUERY_SUGGESTION_ACTION = "com.fenvetra.android.alpha.intent.action.DO_QUERY_SUGGESTION";
    
	public static final String QUERY_TYPE_KEY = "com.fenvetra.android.alpha.searchresults.querytype";


    private static WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
    
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        
        setContentView( R.layout.searchresults_activity );
        
    	assumptionsLabel       = getResources().getString( R.string.assumptions_label );
    	assumptionsLabelPlural = getResources().getString( R.string.assumptions_plural_label );

    	// Must be set before handleIntent runs, because both adapters inflate their rows with it.
    	inflater = LayoutInflater_modified.from( this );

        handleIntent( getIntent() );
    }


    @Override
    protected void onNewIntent( Intent intent ) 
    {
        // setIntent keeps getIntent in step with the latest intent, since this activity can
        // receive new intents without being recreated.
        setIntent( intent );
        handleIntent( intent );
    }


    private void handleIntent( Intent intent )
    {
        if ( Intent.ACTION_SEARCH.equals( intent.getAction() ) )
        {
        	String query = intent.getStringExtra( SearchManager.QUERY );

        	SearchMatchHolder[] search_match_holders = doSearch( query );
        	ListView scroll_view = (ListView)findViewById( R.id.searchresults_scroll_view );

        	// An empty match list still gets a one-row adapter showing the no-results message, and
        	// no click listener is attached to it.
        	if ( search_match_holders.length == 0 )
        	{
        		String base_text = getResources().getString( R.string.no_search_results );
        		
        		scroll_view.setAdapter( new EmptySearchResultsAdapter( base_text, query ) );
        	}
        	else
        	{
        		scroll_view.setAdapter( new SearchResultsAdapter( search_match_holders ) );
        		scroll_view.setOnItemClickListener( this );
        	}
        }
        else if ( DO_QUERY_SUGGESTION_ACTION.equals( intent.getAction() ) )
        {
        	Uri query_suggest_uri = intent.getData();
        	
        	// A suggestion carrying a data URI holds the new query text itself; without one, the
        	// serialized record is in the extra data.
        	if ( query_suggest_uri != null )
        	{
        		// A new query suggestion
        		
            	String new_query = query_suggest_uri.toString();
            	
            	startWolframAlphaActivityForNewQuery( new_query );
        	}
        	else
        	{
        		// A favorites or history query suggestion, serialize of Fav or History record is in intent extra data
        		
        		String data = intent.getStringExtra( SearchManager.EXTRA_DATA_KEY );
        		
        		startWolframAlphaActivityForHistorFav( data );
        	}
        }
        else if ( OK_GOOGLE_SEARCH_ACTION.equals( intent.getAction() ) )
        {
        	String query = intent.getStringExtra( SearchManager.QUERY );
        	
        	startWolframAlphaActivityForNewQuery( query );
        }
    }
    
    
    private void startWolframAlphaActivityForNewQuery( String query )
    {
		Intent detail_intent = new Intent();
		
		detail_intent.putExtra( QUERY_TYPE_KEY, IS_NEW_QUERY );
	    detail_intent.putExtra( "user_query", query );

		startWolframAlphaActivity( detail_intent );    	
    }
    
    
    private void startWolframAlphaActivityForHistorFav( String data )
    {
    	Intent detail_intent   = new Intent();
    	boolean construct_fail = false;
    	
		// The first character picks the record type and the remaining bytes hold the serialized
		// record, so the stream starts at offset 1; e.g. data beginning with 'F' is read as a
		// favorite, and any other first character as history.
		int fav_or_hist_char = data.charAt( 0 );
		byte[] bytes = data.getBytes();
    	ByteArrayInputStream bais = new ByteArrayInputStream( bytes, 1, bytes.length - 1 );
		DataInputStream dis = new DataInputStream( bais );
		
		if ( fav_or_hist_char == 'F' ) // 'F' marks a serialized favorites record
		{
			FavoritesRecord rec = FavoritesRecord.createFromStream( dis );
			
			// A record that fails to parse sets construct_fail, and then no activity is started.
			if ( rec == null ) construct_fail = true;
			else
			{
				FavoritesActivity.fillIntentToLaunchFavorite( rec, detail_intent );	
				detail_intent.putExtra( QUERY_TYPE_KEY, IS_FAVORITES );				    
			}
		}
		else
		{
			HistoryRecord rec = HistoryRecord.createFromStream( dis );
			
			if ( rec == null ) construct_fail = true;
			else
			{
				HistoryActivity.fillIntentToLaunchHistoryItem( rec, false );
				detail_intent.putExtra( QUERY_TYPE_KEY, IS_HISTORY );				    
			}
		}
			
		// The stream is closed whether or not parsing succeeded; a failure to close is ignored
		// because the bytes are already in memory.
		try
		{
			dis.close();
		}
		catch ( IOException e )
		{
		}
		
		if ( !construct_fail )
			startWolframAlphaActivity( detail_intent );

    }
            

    private void startWolframAlphaActivity( Intent detail_intent )
    {
    	// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing WolframAlpha activity in the task
	    detail_intent.setClassName( this, "com.fenvetra.android.alpha.activity.WolframAlpha" );
	    detail_intent.setAction( "com.fenvetra.android.alpha.activity.WolframAlpha.DO_QUERY" );
	    detail_intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
	    
	    startActivity( detail_intent );    	
    }
    
    
    /**
     * Returns the favorites and history matches for the query, strongest first; the result is
     * never null, only possibly empty.
     */
    public static SearchMatchHolder[] doSearch( String query )
    {
        Map<Long, SearchMatchHolder> match_map = new HashMap<Long, SearchMatchHolder>();

        Favorites favorites   = app.getFavorites();
        int       num_favs    = favorites.numFavorites();
        
        for ( int i = 0; i < num_favs; i++ )
        {
        	FavoritesRecord rec = favorites.get( i );
        	String    input = rec.input;
        	
        	// Consider partial query matches too
        	if ( input.equals( query ) || input.contains( query ) )
        	{
	        	// The key adds 37 times the assumption count to the input's hash, so the same
	        	// input with 0 and with 2 assumptions gets keys 74 apart and both are listed.
	        	// Favorites are scanned first, so a history record whose key is already present is
	        	// dropped and the favorite, with its stronger match value, is kept.
	        	long    hash = input.hashCode() + rec.assumptions.length * 37;
	        	
	        	if ( !match_map.containsKey( hash ) )
	        		match_map.put( hash, new SearchMatchHolder( rec, query ) );
        	}
        }
        
        History       history      = app.getHistory();
        HistoryRecord history_arr[] = history.getFullHistory();
        
        for ( int i = 0; i < history_arr.length; i++ )
        {
        	HistoryRecord rec = history_arr[ i ];
        	String    input = rec.input;
        	
        	// Consider partial query matches too
        	if ( input.equals( query ) || input.contains( query ) )
        	{
	        	long hash = input.hashCode() + rec.assumptions.length * 37;

	        	if ( !match_map.containsKey( hash ) )
	        		match_map.put( hash, new SearchMatchHolder( rec, query ) );
        	}
        }

        // HashMap iteration order is unspecified, so only the sort fixes the order, and holders of
        // equal strength may come out in any order.
        SearchMatchHolder[] matches_arr = match_map.values().toArray( new SearchMatchHolder[ match_map.size() ] );
        
        if ( matches_arr.length > 0 )
        	Arrays.sort( matches_arr, new SearchMatchComparator() );
        
        return matches_arr;
    }
    
    
	@Override
	public void onItemClick( AdapterView<?> a, View v, int position, long id )
	{
		Intent i = new Intent();
		
		Object arg = v.getTag();
		
		// The tag was set by SearchResultsAdapter.getView; anything that isn't a FavoritesRecord
		// is treated as a HistoryRecord.
		if ( arg instanceof FavoritesRecord )
		{
			FavoritesRecord rec = (FavoritesRecord)arg;
			
			FavoritesActivity.fillIntentToLaunchFavorite( rec, i );
			
			i.putExtra( QUERY_TYPE_KEY, IS_FAVORITES );				    
		}
		else
		{
			HistoryRecord rec = (HistoryRecord)arg;
			
			HistoryActivity.fillIntentToLaunchHistoryItem( rec, false );
			
			i.putExtra( QUERY_TYPE_KEY, IS_HISTORY );				    
		}
		
		i.setClassName( this, "com.fenvetra.android.alpha.activity.WolframAlpha" );
		i.setAction( "com.fenvetra.android.alpha.activity.WolframAlpha.DO_QUERY" );
		i.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
			    
		startActivity( i );
	}
   

    /**
     * Orders holders by descending matchStrength, e.g. strengths 1, 4, 3 sort to 4, 3, 1.
     */
    private static class SearchMatchComparator implements Comparator<SearchMatchHolder>
    {
		@Override
		public int compare( SearchMatchHolder sh1, SearchMatchHolder sh2 )
		{
			if ( sh1.matchStrength < sh2.matchStrength )
				return +1;
			else if ( sh1.matchStrength > sh2.matchStrength )
				return -1;
			else return 0;
		}
    }
    
    
    /**
     * One listed match: the record itself plus the input text, assumption count and strength that
     * the adapter and the comparator read.
     */
    public static class SearchMatchHolder
    {
    	/**
    	 * Higher is stronger: an exact match outranks any partial one, and a favorite outranks
    	 * history at the same kind of match; e.g. for query "pi", a favorite "pi" gets 4 and a
    	 * history entry "pi digits" gets 1.
    	 */
    	private static final int MATCH_PARTIAL_HISTORY  = 1;
    	private static final int MATCH_PARTIAL_FAVORITE = 2;
    	private static final int MATCH_EXACT_HISTORY    = 3;
    	private static final int MATCH_EXACT_FAVORITE   = 4;

		SearchMatchHolder( FavoritesRecord fav, String query )
		{
		    this.favOrHistoryRecord = fav;
		    this.input = fav.input;
		    this.numAssumptions = fav.assumptions.length;
		    
		    // Exact only when the whole input equals the query; doSearch builds holders only for
		    // inputs containing the query, so anything else is partial.
		    this.matchStrength = this.input.equals( query ) ? MATCH_EXACT_FAVORITE : MATCH_PARTIAL_FAVORITE;
		}

		
		SearchMatchHolder( HistoryRecord hist, String query )
		{
		    this.favOrHistoryRecord = hist;
		    this.input = hist.input;
		    this.numAssumptions = hist.assumptions.length;
		    
		    this.matchStrength = hist.input.equals( query ) ? MATCH_EXACT_HISTORY : MATCH_PARTIAL_HISTORY;
		}

		
    	public int matchStrength;    	
    	public String input;
    	public int numAssumptions;
    	public Object favOrHistoryRecord; // Holds HistoryRecord or FavoritesRecord
    }
    
    
    private class SearchResultsAdapter extends BaseAdapter
    {
    	SearchResultsAdapter( SearchMatchHolder[] matches )
    	{
    		holders = matches;
    	}

    	
	    @Override
	    public int getCount()
	    {
	    	return holders.length;
	    }


	    @Override
	    public Object getItem( int position )
	    {
	    	return holders[ position ];
	    }


	    @Override
	    public long getItemId( int position )
	    {
	        return position;
	    }


	    @Override
	    public boolean hasStableIds()
	    {
	        // Positions double as ids, and the holders array stays fixed for the adapter's
	        // lifetime.
	        return true;
	    }
	
	
	    @Override
	    public View getView( int position, View convert_view, ViewGroup parent )
	    {
	        SearchMatchHolder search_match_holder = (SearchMatchHolder)getItem( position );
	        
	        int num_assumptions = search_match_holder.numAssumptions;
	        
	        RelativeLayout item_view;
	        
	        // A recycled row is reused as it is, so every field set below has to be set again for
	        // each position, which is why both branches set gravity and visibility.
	        if (convert_view != null )
	            item_view = (RelativeLayout)convert_view;
	        else
	        {
	            item_view = (RelativeLayout)inflater.inflate( R.layout.two_line_list_item, null );
	            item_view.setLongClickable( false );
	        }
	
	        TextView text_view_l1 = (TextView)item_view.findViewById( R.id.list_item_line_1 );
	        TextView text_view_l2 = (TextView)item_view.findViewById( R.id.list_item_line_2 );
	        
	        text_view_l1.setText( search_match_holder.input );
	        
	        // With no assumptions the second line is hidden and the title centered vertically;
	        // otherwise the count is shown with the singular label for 1 and the plural label for
	        // 2 or more.
	        if ( num_assumptions == 0 )
			{
				item_view.setGravity( Gravity.CENTER_VERTICAL );
				text_view_l2.setVisibility( View.GONE );
			}
			else
			{
				item_view.setGravity( Gravity.NO_GRAVITY );
				text_view_l2.setVisibility( View.VISIBLE );
				text_view_l2.setText( "(" + String.valueOf( num_assumptions ) + " " + ( ( num_assumptions > 1 ) ? assumptionsLabelPlural : assumptionsLabel ) + ")");
			}
	        
	        item_view.setTag( search_match_holder.favOrHistoryRecord ); 
	        // So in onItemClick() it can be determined whether a FavoritesRecord or HistoryRecord is concerned.
	        
	        return item_view;
	    }

	    
	    private SearchMatchHolder[] holders;
    }
    
    
    /**
     * Reuses SearchResultsAdapter with a null array; its overrides of getCount, getItem and
     * getView, together with the inherited getItemId and hasStableIds, mean that array is never
     * read for its single row.
     */
    private class EmptySearchResultsAdapter extends SearchResultsAdapter
    {
		EmptySearchResultsAdapter( String base_text, String query )
    	{
			super( null );

			this.base_text = base_text;
			this.query     = query;
    	}
    	
    	
	    @Override
	    public int getCount()
	    {
	    	return 1;
	    }


	    @Override
	    public Object getItem( int position )
	    {
	    	return null;
	    }
	
	
	    @Override
	    public View getView( int position, View convert_view, ViewGroup parent )
	    {
	        // Text is set only when the view is first inflated; a recycled view keeps what it
	        // already shows, and this adapter has only one fixed row.
	        if ( convert_view == null )
	        {
	        	TextView text_view = (TextView)inflater.inflate( R.layout.empty_search_results_view, null );
				// The no-results string is used as a format pattern with the query as its
				// argument.
				text_view.setText( String.format( base_text, query ) );
				convert_view = text_view;
	        }
	        
	        return convert_view;
	    }
	
	    
	    private String base_text, query;
    }
}
