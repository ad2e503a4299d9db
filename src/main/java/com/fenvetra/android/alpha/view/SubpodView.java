package com.fenvetra.android.alpha.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WAImageMap;
import com.fenvetra.alpha.WAMathematicaInput;
import com.fenvetra.alpha.WAPlainText;
import com.fenvetra.alpha.WASubpod;
import com.fenvetra.android.alpha.ImageMap_ButtonData;
import com.fenvetra.android.alpha.LayoutInflater_modified;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.Resources_modified;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.activity.WolframAlpha;

import java.io.File;
import java.util.ArrayList;

/**
 * @brief This class inflate the sub pod layout in a pod.
 */
public class SubpodView extends RelativeLayout implements ContextMenu.ContextMenuInfo {
	/** Subpod object which holds all the Subpod data including plain text, images, imagemap and mathematica input. */
	public WASubpod subpod;
	/** Image holder of the subpod */
	public WAImage image = null;
	/** Plain text of the subpod */
	public WAPlainText text = null;
	/** Imagemap of the subpod */
	public WAImageMap imagemap = null;
	/** Mathematica input of the subpod */
	public WAMathematicaInput mInput = null;
	/** Image view where the subpod image will be displayed */
	public ImageView imageView;
	/** Title of the pod */
	public String podTitle;
	/** Denotes if the subpod has Image map link or not. */
	public boolean isWAImageMapFlag = false ;
	/** Scaling factor for the sub pod view. */
	public float scaleFactor;
	/** Decoded bitmap of the subpod image */
	public Bitmap bmp;
	/** Denotes if the imagemap elements are visible or not */
	public boolean isImageMapElementsVisible = false;
	/** Denotes if the one click elements are visible or not */
	public boolean isImageMapElementsVisible_OneClick = false;
	private Button imagemap_button;
	private ArrayList<Button> imagemap_button_array = new ArrayList<Button>();
	private ImageView imagemap_bottom_line;
	private ArrayList<ImageView> imagemap_bottom_line_array = new ArrayList<ImageView>();
	/** ID of the Subpodview */
	private int id;	
	/** LayoutInflater object to inflate layouts */
	private LayoutInflater_modified inflater ;
	/** Holds the application object globally */
	private WolframAlphaApplication app;
	/** Hold the ID of the Pod */
	public String podID;
	/** Detects gestures on the subpod image */
	private GestureDetector gestureDetector;
	/** Hold the object of this class */
	public SubpodView subpodview;
	/** Hold the object of WolframAlpha activity, basically the context of this subpod */
	private WolframAlpha wolframAlphaActivity;
	/** Hold the orientation of the pod screen */
	public int original_configuration;
	/** Hold the position of the subpod in the entire pod */
	public int position_in_pod;
	/** Hold the width of the subpod image when it is at least as wide as the screen, otherwise 0 */
	public int original_size = 0;
	
	/**
	 * @brief	Initializes the application object and the gesture detector and calls the super class constructor.
	 * @param context Context of the subpod view.
	 * @param attrs Attribute set of the view.
 	 */
	public SubpodView(Context context, AttributeSet attrs) {
		// The context must be the WolframAlpha activity and must implement both gesture listener
		// interfaces, or the casts below throw ClassCastException.
		super(context, attrs);
		inflater = LayoutInflater_modified.from(getContext());
		app = WolframAlphaApplication.getWolframAlphaApplication();
		wolframAlphaActivity = (WolframAlpha) context;
		// Setting the intance of this class
		subpodview = SubpodView.this;
					
		gestureDetector = new GestureDetector((GestureDetector.OnGestureListener) context);
		gestureDetector.setOnDoubleTapListener((GestureDetector.OnDoubleTapListener)context);
		}

	/**
	 * @brief	Creates a subpod layout for the position to the subpodview.
	 * then set the populate data from the subpod object.
	 * @param subpod Subpod object used to populate the subpod data.
	 * @param podID ID of the Pod.
	 * @param podTitle Title of the subpod.
	 * @param position_in_pod Holding the position of subpod in the pod.
	 */
	public void populate(WASubpod subpod, String podTitle,String podID, int position_in_pod) {
		Bitmap image_Bitmap_resized = null;
		this.subpod = subpod;
		// Getting Pod ID to check if we can access the scaleFactor for the imagemaps which will be used in 
		// populateImageMapButtons method (which is called at the end of this method)
		this.podID = podID;
		this.podTitle = podTitle;
		this.position_in_pod = position_in_pod;
		gettingElements();

		if (image != null) {

			// Retrieve image file for this subpod
			File imageFile = image.getFile();
			if (imageFile != null) {

				// decode bitmap using helper from WolframAlphaApplication
				bmp = app.createBitmapFromFile(imageFile);
				if (bmp != null) {

					// Create View for this subpod image
					imageView = new ImageView(getContext());
					imageView.setId(id);
					
					// The cached scale factor is used only when the pod state has not changed and
					// the list holds an entry for this position; otherwise the bitmap is shown
					// unscaled.
					if(!app.isPodStateChange() && app.subpodView_scaleFactor.get(podID)!=null && app.subpodView_scaleFactor.get(podID).size() > position_in_pod)
					{
					 if (app.subpodView_scaleFactor.get(podID).get(position_in_pod).floatValue() != 1.0f)
					{
					    // Width is scaled then reduced by 7 pixels, height only scaled. With width
					    // 400 and factor 0.5 the result is 193 by half the height. A factor that
					    // makes the width 7 or less gives a non-positive width and
					    // createScaledBitmap throws.
					    image_Bitmap_resized = Bitmap.createScaledBitmap(bmp,(int)(bmp.getWidth() * app.subpodView_scaleFactor.get(podID).get(position_in_pod).floatValue())-7,(int)(bmp.getHeight() * app.subpodView_scaleFactor.get(podID).get(position_in_pod).floatValue()), true);
				    }
				}
					
					if(image_Bitmap_resized==null)
					imageView.setImageBitmap(bmp);
					else
					 imageView.setImageBitmap(image_Bitmap_resized);
					
					// Setup layout params
					RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// id is 1 here on first population because gettingElements resets it, so the
					// first image aligns to the parent top.
					if (id == 1)
						rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					else
						rl.addRule(RelativeLayout.BELOW, id);

					// Add some padding to image
					imageView.setPadding(0, 5, 0, 5);
					// Add this result to subpod
					addView(imageView, rl);
					imageView.setLongClickable(true); 
					((Activity)getContext()).registerForContextMenu(this);
					// Incremented after use so a later image would be placed below this one.
					id++;

					// Records the orientation at population time so a later configuration change
					// can be compared against it.
					original_configuration = new Resources_modified(getResources().getAssets(),getResources().getDisplayMetrics(),getResources().getConfiguration()).getConfiguration().orientation;
					// Only images at least as wide as the screen respond to gestures; narrower
					// ones leave original_size at 0.
					if (bmp.getWidth() >= app.getScreenDimensions()[0])
						original_size = bmp.getWidth();
					
					imageView.setOnTouchListener(new OnTouchListener() {
						
						  public boolean onTouch(View v, MotionEvent event) 
						  {
						            boolean gestureDetectorReturn = false;
						            // When original_size is 0 the event is not consumed, so the
						            // long click for the context menu still works.
						            if (original_size != 0) 
						            {
						            	// Tells the activity which subpod the gesture applies to
						            	// before the detector calls back into it.
						            	wolframAlphaActivity.subpod_imageview_resize = SubpodView.this.subpodview;
										gestureDetectorReturn = gestureDetector.onTouchEvent(event);
									}
									
									return gestureDetectorReturn;
					}
					});
					}
			}
			// One-click buttons are added here only when a cached scale factor exists for this
			// subpod, matching the condition used for resizing the image.
			if(!app.isPodStateChange() && isWAImageMapFlag && app.subpodView_scaleFactor.get(podID)!=null && app.subpodView_scaleFactor.get(podID).size() > position_in_pod)
				populateImageMapButtons(subpod,podTitle,podID,true,app.subpodView_scaleFactor.get(podID).get(position_in_pod));		
		}
	}

	/**
	 * Adds a button per imagemap region, merging adjacent regions with the same query URL.
	 * loadOneClick selects whether one-click regions or the other regions are added as views; all
	 * buttons and lines are still recorded in the arrays.
	 */
	public void populateImageMapButtons(WASubpod subpod, String podTitle,
										String podID,
										boolean loadOneClick,
										float scaleFactor)
	{
		this.subpod = subpod;
		this.podID = podID;
		this.podTitle = podTitle;
		this.scaleFactor = scaleFactor;
		gettingElements();
		// The loop index is advanced to the last merged region below, so merged regions produce
		// one button.
		for(int i = 0; i < imagemap.getQueryURLs().length; i++)
		{
			int rec_Y1 = (int)(imagemap.getRectClickables()[i][1]*scaleFactor);
            int rec_Y2 = (int)(imagemap.getRectClickables()[i][3]*scaleFactor);
            int rec_X1 = (int)(imagemap.getRectClickables()[i][0]*scaleFactor);
            int rec_X2 = (int)(imagemap.getRectClickables()[i][2]*scaleFactor);
           
            // The same 7-pixel horizontal shift applied to the scaled bitmap keeps the buttons
            // aligned with it.
            if(scaleFactor !=1.0f)
            {
               rec_X1-=7;
               rec_X2-=7;
            }
            
            // Here I will be checking is 2 or more button have same query URL and they are adjacent to each
            // other then I have to draw the button as a single entity
            int j = i;
            // Merging stops at an empty query URL so unrelated empty entries are not joined, and
            // only while the next region lies to the right of the current left edge.
            while( j < imagemap.getQueryURLs().length -1 && 
            	   imagemap.getQueryURLs()[j].equals(imagemap.getQueryURLs()[j+1]) &&
            	   !imagemap.getQueryURLs()[j].equals("") &&
            	   imagemap.getRectClickables()[i][0] < imagemap.getRectClickables()[j+1][0])
            {
            	// The merged right edge is scaled and shifted the same way as rec_X1.
            	rec_X2 = (int)(imagemap.getRectClickables()[j+1][2]*scaleFactor);
            	if(scaleFactor !=1.0f)
            		rec_X2-=7;
            	j++;
            }
            
            imagemap_bottom_line = new ImageView(getContext());
        	imagemap_bottom_line.setBackgroundColor(getResources().getColor(R.color.image_map_line));
        	
        	// Width and height come from the scaled corner coordinates; a region narrower than its
        	// shift still gives a non-negative width only if rec_X2 is at least rec_X1.
        	RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(rec_X2 - rec_X1, rec_Y2 - rec_Y1);
                       
            // The left border of the imagemap button is rec_X1
        	// The top border of the imagemap button is rec_Y1
        	// The right border of the imagemap button is rec_X2
        	// The bottom border of the imagemap button is rec_Y2
        	rl.setMargins(rec_X1, rec_Y1, 0, rec_Y2);
        	
        	imagemap_button = (Button)inflater.inflate(R.layout.imagemap_button, null);
        	// When oneclicks is null the button gets no tag and, by the checks below, is never
        	// added to the layout.
        	if(imagemap.oneclicks() != null)
        	{
	        	imagemap_button.setTag(new ImageMap_ButtonData(imagemap.getQueryURLs()[i], 
						imagemap.getWebURLs()[i],
						imagemap.getAssumptions()[i],
						imagemap.getTitles()[i],
						imagemap.oneclicks()[i],
						imagemap_bottom_line));
        	}
        			
        	imagemap_button_array.add(imagemap_button);
        	
        	// Here the new counter of the imagemap link is set to the last rectangle in the concatenated 
        	// rectangles
        	int oldCounter = i;
    		i=j;
            // oldCounter is used because i now points to the last merged region, while the flags
            // belong to the first.
            if(imagemap.oneclicks() != null && imagemap.oneclicks()[oldCounter] && loadOneClick)
    		{
            	isImageMapElementsVisible_OneClick = true;
            	addView(imagemap_button,rl);
    		}
    		if(imagemap.oneclicks() != null && !imagemap.oneclicks()[oldCounter] && !loadOneClick)
    		{
            	isImageMapElementsVisible= true;
            	addView(imagemap_button,rl);
    		}
    		
    		// ButtonDrawing
    		int thickness = (int)(2 * 1.0f);
    		// The underline sits 4 pixels below the region, 2 pixels thick.
    		int offset_Y = 4;
    		RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(rec_X2 - rec_X1, thickness);
    			
    		// Left margin rec_X1, top margin rec_Y2 + offset,
    		// bottom margin rec_Y2 + offset + thickness
            rl1.setMargins(rec_X1, rec_Y2 + offset_Y, 0, rec_Y2 + offset_Y + thickness);
            
            // The underline is added under the same condition as its button, so both appear or
            // neither does.
            if(imagemap.oneclicks() != null && ((imagemap.oneclicks()[oldCounter] && loadOneClick) || (!imagemap.oneclicks()[oldCounter] && !loadOneClick)))
        	    addView(imagemap_bottom_line,rl1);
            imagemap_bottom_line_array.add(imagemap_bottom_line);
        	
        	// Draws a one-pixel outline around each region when the application enables it; these
        	// views are not tracked, so removeImageMapElements leaves them visible.
        	if(app.isDrawRectImagemap())
        	{
        		// Left Line
            	 thickness = (int)(1 * 1.0f);
            	ImageView imagemap_bottom_line_left = new ImageView(getContext());
            	imagemap_bottom_line_left.setBackgroundColor(getResources().getColor(R.color.image_map_line));
            	RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(thickness, rec_Y2 - rec_Y1);
                
            	// Left margin rec_X1 - thickness, top margin rec_Y1,
            	// right margin rec_X1, bottom margin rec_Y2
            	rl2.setMargins(rec_X1 - thickness, rec_Y1, rec_X1, rec_Y2);
                addView(imagemap_bottom_line_left,rl2);

                // Right Line
            	ImageView imagemap_bottom_line_right = new ImageView(getContext());
            	imagemap_bottom_line_right.setBackgroundColor(getResources().getColor(R.color.image_map_line));
            	RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(thickness, rec_Y2 - rec_Y1);
                
            	// Left margin rec_X2, top margin rec_Y1,
            	// right margin rec_X2 + thickness, bottom margin rec_Y2
            	rl3.setMargins(rec_X2, rec_Y1, rec_X2 + thickness, rec_Y2);
                addView(imagemap_bottom_line_right,rl3);
               
            	// Top Line  
            	ImageView imagemap_bottom_line_top = new ImageView(getContext());
            	imagemap_bottom_line_top.setBackgroundColor(getResources().getColor(R.color.image_map_line));
        		RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(rec_X2 - rec_X1, thickness);
                 		
                // Left margin rec_X1, top margin rec_Y1 - thickness,
            	// bottom margin rec_Y1
                rl4.setMargins(rec_X1, rec_Y1 - thickness, 0, rec_Y1);
                addView(imagemap_bottom_line_top,rl4);

                // Bottom Line  
                ImageView imagemap_bottom_line_bottom = new ImageView(getContext());
            	imagemap_bottom_line_bottom.setBackgroundColor(getResources().getColor(R.color.image_map_line));
        		RelativeLayout.LayoutParams rl5 = new RelativeLayout.LayoutParams(rec_X2 - rec_X1, thickness);
                 		
                // Left margin rec_X1, top margin rec_Y2,
            	// bottom margin rec_Y2 + thickness
                rl5.setMargins(rec_X1, rec_Y2, 0, rec_Y2 + thickness);
            	addView(imagemap_bottom_line_bottom,rl5);
        	}
		}
	}

	/**
	 * @brief	Hides the imagemap buttons and their bottom lines.
	 */
	public void removeImageMapElements()
	{
		// Views are hidden rather than removed, so a later call to populateImageMapButtons adds
		// new views alongside the hidden ones.
		for(Button imagemap_button : imagemap_button_array)
		{
			imagemap_button.setVisibility(RelativeLayout.GONE);
		}
	   
		for(ImageView mImageView : imagemap_bottom_line_array)
		{
			mImageView.setVisibility(RelativeLayout.GONE);
		}
	}
	
	/**
	 * @brief	Rearranges the elements such as image, plaintext and imagemap of the subpod into respective data 
	 * into respective object.
	 * 
	 */
	private void gettingElements(){
		// Reset id for image view
		id = 1;

		// Look up all contents of subpod
		for (Object content : subpod.getContents()) {

			// Does this subpod data have a graphical representation?
			if (content instanceof WAImage) {

				// Hold reference to this image
				image = (WAImage) content;

			// Does this subpod data have a plain text representation?
			} else if (content instanceof WAPlainText) {

				// Hold reference to the plain text
				text = (WAPlainText) content;
			
			} else if(content instanceof WAImageMap) {
							
					// If several imagemaps are present, the last one wins; the same holds for
					// image, text and Mathematica input.
					imagemap = (WAImageMap) content;
					// The flag is only ever set to true here, never cleared, so it stays true
					// across repopulation.
					if(imagemap.NumberImagMapElemsFound() != 0 )
					{
						isWAImageMapFlag = true;
					}
				}
				else if (content instanceof WAMathematicaInput){
					mInput = (WAMathematicaInput)content;
				}
		}
	}
	
	/**
	 * @brief Remove the subpod image view from this subpod view.
	 */
	public void removeSubpodView()
	{
		removeView(imageView);
	}

	/**
	 * @brief Function to return ImageMap flag
	 * @return boolean value for ImageMapFlag
	 */
	public boolean isWAImageMap(){
		// Imagemap links count only when the user has not chosen to hide them.
		return isWAImageMapFlag && !(app.isWAQueryOptionHideImageMapLinksKey());	
	}

	/**
	 * @brief		Returns this subpod view as the context menu info.
	 * @return	This subpod view
	 */
	@Override
	protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// Returning this lets the context menu handler reach the subpod data through the menu
		// info.
		return this;
	}


}
