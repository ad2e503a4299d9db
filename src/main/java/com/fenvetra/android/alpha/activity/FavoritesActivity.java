package com.fenvetra.android.alpha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetra.android.alpha.Favorites;
import com.fenvetra.android.alpha.FavoritesRecord;
import com.fenvetra.android.alpha.LayoutInflater_modified;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved favorites. Picking one returns its input, assumptions and pod-state data to the
 * caller as intent extras.
 */
public class FavoritesActivity extends Activity_modified implements AdapterView.OnItemClickListener {
  private static final int OPEN_FAVORITE_MENU_ID   = 42;
  private static final int DELETE_FAVORITE_MENU_ID = 43;
  
  private WolframAlphaApplication app=WolframAlphaApplication.getWolframAlphaApplication();
  private ListView favoritesListView;
  
  // A special return value key used to return a string representing the input corresponding to the
  // favorite entry selected by the user
  public static final String FAVORITES_INPUT_KEY =
    "com.fenvetra.android.alpha.favorites_input";
  
  // A special return value key used to return the assumptions corresponding to the
  // favorite entry selected by the user
  public static final String FAVORITES_ASSUMPTIONS_KEY =
    "com.fenvetra.android.alpha.favorites_assumptions";
  
  // A special return value key used to return the podstate inputs
  // corresponding to the favorite entry selected by the user
  public static final String FAVORITES_PODSTATES_INPUTS_KEY =
    "com.fenvetra.android.alpha.favorites_podstates_inputs";
  
  // A special return value key used to return the podstate ids
  // corresponding to the favorite entry selected by the user
  public static final String FAVORITES_PODSTATES_IDS_KEY =
    "com.fenvetra.android.alpha.favorites_podstates_ids";

  private LayoutInflater inflater;
  
  /**
   * Cache of item views indexed by list position. The adapter fills it lazily and builds no new
   * view for a position it already holds.
   */
  private List<View> views;  // all the items

  private String assumptionsLabel, assumptionsLabelPlural;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.favorites_activity);
    
    favoritesListView = (ListView)findViewById(R.id.favorites_list);
    favoritesListView.setAdapter(new FavoritesAdapter(app.getFavorites()));
    favoritesListView.setOnItemClickListener(this);
    favoritesListView.setOnCreateContextMenuListener(this);
    
    assumptionsLabel = getResources().getString(R.string.assumptions_label);
    assumptionsLabelPlural = getResources().getString(R.string.assumptions_plural_label);
    
    inflater = LayoutInflater_modified.from(this);
  }
  
  public void onItemClick(AdapterView<?> parent, View favItem, int position, long id) {
    // Item views carry their FavoritesRecord as the plain tag, which getView sets.
    FavoritesRecord fr = (FavoritesRecord)favItem.getTag();
    Intent intent = new Intent();
    fillIntentToLaunchFavorite(fr, intent);
    
    setResult(RESULT_OK, intent);
    finish();
  }
  
  /**
   * Fills the extras for {@code intent} with keys:
   *   {@link #FAVORITES_INPUT_KEY}
   *   {@link #FAVORITES_ASSUMPTIONS_KEY}
   *   {@link #FAVORITES_PODSTATES_INPUTS_KEY}
   *   {@link #FAVORITES_PODSTATES_IDS_KEY}
   * and values taken from the record {@code fr}.
   */
  public static void fillIntentToLaunchFavorite(FavoritesRecord fr, Intent intent) {
    intent.putExtra(FavoritesActivity.FAVORITES_INPUT_KEY, fr.input);
    intent.putExtra(FavoritesActivity.FAVORITES_ASSUMPTIONS_KEY, fr.assumptions);
    intent.putExtra(FavoritesActivity.FAVORITES_PODSTATES_INPUTS_KEY, fr.podStateInputs);
    intent.putExtra(FavoritesActivity.FAVORITES_PODSTATES_IDS_KEY, fr.podStateIDs);
  }
  
  
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	  menu.add(Menu.NONE,OPEN_FAVORITE_MENU_ID,1,R.string.open_favorite_menu_label);
	  menu.add(Menu.NONE,DELETE_FAVORITE_MENU_ID,1,R.string.delete_favorite_menu_label);
  }
  
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    AdapterView.AdapterContextMenuInfo info = (android.widget.AdapterView.AdapterContextMenuInfo)item
        .getMenuInfo();
    View favoritesItem = info.targetView;
    
    switch (item.getItemId()) {
    case OPEN_FAVORITE_MENU_ID:
      // The position and id passed here are placeholders; onItemClick reads only the view's tag.
      onItemClick(favoritesListView, favoritesItem, 0, 0);
      break;
      
    case DELETE_FAVORITE_MENU_ID:
      FavoritesRecord rec = (FavoritesRecord) favoritesItem.getTag();
      Favorites favorites = app.getFavorites();
      // The record is removed and the favorites are written before the cached view is dropped. The
      // view tag keyed by deleted_favorite_entry_key holds the position that getView last gave it.
      favorites.remove(rec);
      favorites.write();
      
      //update the listview after deletion
      ((FavoritesAdapter)favoritesListView.getAdapter()).delete_entry((Integer)favoritesItem.getTag(R.integer.deleted_favorite_entry_key));
      ((FavoritesAdapter)favoritesListView.getAdapter()).notifyDataSetChanged();
      
      break;
    }
    
    return true;
  }

  /**
   * The favorites adapter class. Contains all the heavy lifting for converting the favorites
   * into views.
   *
   */
  private class FavoritesAdapter extends BaseAdapter {
    private Favorites favorites;
    
    FavoritesAdapter(Favorites favorites) {
      this.favorites = favorites;
      views = new ArrayList<View>(getCount());
    }

    /**
     * Drops the cached view at this position so later views shift down with the shrunken favorites
     * list.
     */
    public void delete_entry(int position){
    	views.remove(position);
    }
    
    public int getCount() {
      return favorites.numFavorites();
    }

    public Object getItem(int position) {
      return favorites.get(position);
    }

    public long getItemId(int position) {
      return position;
    }
    
    public boolean hasStableIds() {
      return true;
    }
  
    
    public View getView(int position, View convertView, ViewGroup parent) {
      View itemView = null;
      
      // Reuses the cached view when one exists for this position. convertView is ignored, so every
      // favorite keeps its own view.
      if (views.size() > position) {
        itemView = views.get(position);
      }
      FavoritesRecord rec = (FavoritesRecord)getItem(position);
      if (null == itemView) {
        itemView = (RelativeLayout)inflater.inflate(R.layout.favorites_query_view, null);
        
        TextView queryTextView = (TextView)itemView.findViewById(R.id.query_text);
        queryTextView.setText(rec.input);
        
        LinearLayout favorites_assumptions_layout =
			    (LinearLayout)itemView.findViewById(R.id.favorites_assumptions_layout);
        
        // Favorites without assumption labels have the assumptions row hidden and their content
        // centred vertically.
        if(rec.assumptions_labels!=null){
        	favorites_assumptions_layout.setVisibility(View.VISIBLE);
	        for(String assumption_label : rec.assumptions_labels){
	        	TextView favorites_query_view_assumptions_textview = (TextView)inflater.inflate(R.layout.history_query_view_assumptions_textview, null);
	        	favorites_query_view_assumptions_textview.setText(assumption_label);
	        	favorites_assumptions_layout.addView(favorites_query_view_assumptions_textview);
	        }
        }else{
        	((RelativeLayout)itemView).setGravity(Gravity.CENTER_VERTICAL);
        	
        	favorites_assumptions_layout.setVisibility(View.GONE);
        }
        
        
        itemView.setTag(rec);
        // Stores the view at its position. Skipped indices are filled with empty slots, so
        // positions may be requested in any order.
        while (views.size() <= position) {
          views.add(null);
        }
        views.set(position, itemView);
      }
      
      //for delete
      itemView.setTag(R.integer.deleted_favorite_entry_key,position);
      
      return itemView;
    }
  }
}
