package com.fenvetra.android.alpha.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvetra.alpha.WABanner;
import com.fenvetra.alpha.WAImage;
import com.fenvetra.android.alpha.WolframAlphaApplication;

import java.io.File;

/**
 * This class shows the image of the weather banner.
 *
 */

public class WeatherBannerSubpodView extends RelativeLayout implements ContextMenu.ContextMenuInfo 
{
	/** the banner object */
	public WABanner banner;
	/** the image object to be displayed */
	public WAImage image=null;
	/** ID of the Subpodview */
	private int id;
	/** Image view where the image will be displayed */
	private ImageView imageView;
	
	/**
	 * @detail	Calls the super class constructor.
	 * @param context Context of the subpod view.
	 * @param attrs Attribute set of the view.
 	 */
	public WeatherBannerSubpodView(Context context, AttributeSet attrs) 
	{
		// The context must be an Activity, since populate casts it to register the context menu.
		super(context, attrs);
	}
	
	/**
	 * @detail	Creates the image view of the banner and adds it to this view.
	 * @param banner Banner object used to populate the view.
	 */
	public void populate(WABanner banner)
	{
		this.banner = banner;
			
		// Fills image from the banner contents and resets id to 1.
		gettingElements();

			// With no image, no file, or an undecodable file, the view stays empty.
			if(image != null) 
			{
				// Retrieve image file for this subpod
				File imageFile = image.getFile();
				if(imageFile != null) 
				{
					// decode bitmap using helper from WolframAlphaApplication
					Bitmap bmp = WolframAlphaApplication.createBitmapFromFile(imageFile);
					if(bmp != null) 
					{
						// Create View for this subpod image
						imageView = new ImageView(getContext());
						imageView.setId(id);
						// set the drawable image into imageview
						imageView.setImageBitmap(bmp);
						// Setup layout params
						LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						// id is always 1 after gettingElements, so the image aligns to the parent
						// top.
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
						id++;
					}
				}
			}
	}

	/**
	 * @detail	Rearranges the images, of banner to respective data 
	 * into respective object.
	 * 
	 */
	private void gettingElements(){
		// Reset id for image view
		id = 1;

		// Look up all contents of subpod
		for (Object content : banner.getContents()) 
		{

			// Does this subpod data have a graphical representation?
			if (content instanceof WAImage) 
			{
				// Hold reference to this image
				image = (WAImage) content;
			}
		}
	}


	/**
	 * @detail		Returns this view as the context menu info.
	 * @return	This view
	 */
	@Override
	protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// Returning this lets the context menu handler reach the banner through the menu info.
		return this;
	}




}
