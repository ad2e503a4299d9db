/*
 * Adapter for a list of labelled rows, with an optional application header row at position 0. Each
 * position's view is inflated once, given a background by where the row sits (solitary, top,
 * middle or bottom), then cached in an array and returned on every later call. getItemViewType
 * opts every row out of ListView recycling, which is what makes that cache valid.
 */
package com.fenvetra.android.courseappslib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvetra.android.alpha.WolframAlphaApplication;

public class ListItemAdapter extends BaseAdapter {
    
    /**
     * One slot per position, filled lazily by getView; convertView is never used.
     */
    private View[] views;
    private String[] labels_;
    private LayoutInflater inflater_;
    private int numItems;
    private boolean hasApplicationHeaderView;


    public ListItemAdapter(LayoutInflater inflater, String[] labels, boolean hasApplicationHeaderView) {
        this.labels_ = labels;
        this.inflater_ = inflater;
        // Example: three labels with a header give 4 rows, header at 0 and labels at 1 to 3.
        this.numItems = labels_.length + (hasApplicationHeaderView ? 1 : 0);
        this.views = new View[numItems];
        
        this.hasApplicationHeaderView = hasApplicationHeaderView;
    }
    
    public int getCount() {
        return numItems;
    }

    /**
     * The item is just the boxed position; callers map it to a label through labels_position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    /**
     * -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE.
     */
    public int getItemViewType(int position) {
        // views are cached per position, so the list must not recycle them
    	return -1;
    }

    /**
     * A cached view is returned unchanged, so the label and background are fixed at first
     * inflation. Changing the labels array afterwards will not update rows that have already been
     * built.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = views[position];
        if (hasApplicationHeaderView && position == 0) {
            if (view == null) {
                view = inflater_.inflate(R.layout.application_header, null);
                views[position] = view;
            }
        } else if (position == 0 || (position == 1 && hasApplicationHeaderView)) {
        	 if (view == null) {
                view = inflater_.inflate(R.layout.list_item, null);
                // getCount() is 1 only with a single label and no header. With a header and one
                // label the count is 2, so that lone label gets the top style rather than the
                // solitary one.
                if(getCount() == 1){
                	
                	view.setBackgroundResource(R.drawable.button_solitary_selector_courseapps);
                	
                }else{
                
                	view.setBackgroundResource(R.drawable.top_button_selector);
                }
                ((TextView)view.findViewById(R.id.list_item_label)).setText(labels_[labels_position(position)]);
                
                if(WolframAlphaApplication.font_Roboto_Bold != null){	
                    
                    ((TextView)view.findViewById(R.id.list_item_label)).setTypeface(WolframAlphaApplication.font_Roboto_Bold);
                    
                }
                
                
                views[position] = view;
            }
		}else if (position == getCount() - 1 ) {
	        if (view == null) {
	           view =  inflater_.inflate(R.layout.list_item, null);
	           
	           view.setBackgroundResource(R.drawable.bottom_button_selector_courseapps);
	            ((TextView)view.findViewById(R.id.list_item_label)).setText(labels_[labels_position(position)]);
	            
	            if(WolframAlphaApplication.font_Roboto_Bold != null){	
                    
                    ((TextView)view.findViewById(R.id.list_item_label)).setTypeface(WolframAlphaApplication.font_Roboto_Bold);
                    
                }
	            
	            views[position] = view;
	        }
		}
        else {
            if (view == null) {
                view = inflater_.inflate(R.layout.list_item, null);
                view.setBackgroundResource(R.drawable.button_selector_courseapps);	
                ((TextView)view.findViewById(R.id.list_item_label)).setText(labels_[labels_position(position)]);
                
                if(WolframAlphaApplication.font_Roboto_Bold != null){	
                    
                    ((TextView)view.findViewById(R.id.list_item_label)).setTypeface(WolframAlphaApplication.font_Roboto_Bold);
                    
                }
                
                views[position] = view;
            }
        }
        return view;
    }
    
    /**
     * Shifts past the header row. For example, with a header, position 1 maps to labels_[0]; the
     * header position itself is never passed in.
     */
    public int labels_position(int position) {
        return hasApplicationHeaderView ? position - 1 : position;
    }
}
