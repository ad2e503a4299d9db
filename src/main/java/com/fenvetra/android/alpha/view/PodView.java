package com.fenvetra.android.alpha.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvetra.alpha.WADefinition;
import com.fenvetra.alpha.WAInfo;
import com.fenvetra.alpha.WALink;
import com.fenvetra.alpha.WANote;
import com.fenvetra.alpha.WAPlainText;
import com.fenvetra.alpha.WAPod;
import com.fenvetra.alpha.WAPodState;
import com.fenvetra.alpha.WASound;
import com.fenvetra.alpha.WASubpod;
import com.fenvetra.alpha.WASubpodState;
import com.fenvetra.alpha.WAUnits;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.android.alpha.InfoButtonData;
import com.fenvetra.android.alpha.LayoutInflater_modified;
import com.fenvetra.android.alpha.PodStateButtonData;
import com.fenvetra.android.alpha.QueryResultAdapter;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.activity.MapActivity;

import java.util.ArrayList;

public class PodView extends LinearLayout
{	public static WAPodState[] states = {};
	private WAPod pod;
	private LayoutInflater inflater;
	private int podPositionInAdapter;
	
	private ArrayList<Integer> Location_HorizontalScrollViews = new ArrayList<Integer>();
	private boolean IsPod_ImageMap = false;
	
	public static final String PREFS_NAME = "MyPrefsFile";
	private boolean isToggleArrowsClicked = false;
	private ImageView ToggleView_OFF = null;
	private ImageView ToggleView_ON = null;
	
	private View activityMeter = null;
	
	private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
	
	private static LinearLayout.LayoutParams subpodSeparatorLayoutParams;
	
	public PodView(Context context, AttributeSet attrs)
	{	super(context, attrs);
	}
	
	static
	{	subpodSeparatorLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// One shared params object gives every subpod separator a horizontal margin of 10.
		subpodSeparatorLayoutParams.setMargins(10, 0, 10, 0);
	}
	
	/**
	 * Remove the pods views from the linear layout associated in this class
	 */
	public void removePodView()
	{
		removeAllViews();
	}
	
	public void populate(WAPod pod, QueryResultAdapter adapter,
			int podPositionInAdapter)
	{	this.pod = pod;
		this.podPositionInAdapter = podPositionInAdapter;
		
		inflater = LayoutInflater_modified.from(getContext());
		
		// pod title
		TextView podTitleView = (TextView) findViewById(R.id.pod_title);
		podTitleView.setText(app.translated_string(pod.getTitle(), 0));
		
		View progressbar_view = findViewById(R.id.podstate_progressbar);
		progressbar_view.measure(View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Title width is the screen width less the title's horizontal padding and the progress
		// bar's measured width and padding. For example, a 480 px screen, 5+5 title padding and a
		// 48 px bar with no padding gives 480-10-48 = 422 px. The bar is measured just above with
		// UNSPECIFIED specs so getMeasuredWidth is set before this view has been laid out.
		podTitleView.setLayoutParams(new FrameLayout.LayoutParams(app.getScreenDimensions()[0] - podTitleView.getPaddingLeft() - podTitleView.getPaddingRight() - progressbar_view.getMeasuredWidth()-progressbar_view.getPaddingLeft()-progressbar_view.getPaddingRight(), FrameLayout.LayoutParams.WRAP_CONTENT));
		
		// A pod with an async URL has no content yet, so only a progress spinner is shown in its
		// place.
		if(pod.getAsyncURL()==null)
		{
		// pod states
		states = pod.getPodStates();
		
		// infos, definitions, notes, sounds
		WAInfo[] infos = pod.getInfos();
		WADefinition[] definitions = pod.getDefinitions();
		WANote[] notes = pod.getNotes();
		WASound[] sounds = pod.getSounds();
		
		boolean hasPodstateSpinners = false;
		boolean hasPodstateButtons = false;
		// A state with more than one name becomes a spinner in the header, and a state with
		// exactly one name becomes a button in the footer. A state with no names still sets the
		// button flag but produces no button.
		for (WAPodState state : states)
		{	if (state.getNames().length > 1)
				hasPodstateSpinners = true;
			else
				hasPodstateButtons = true;
		}
		
		// Add the pod toggle arrows buttons of ImageMaps subpods
			ToggleView_OFF = (ImageView) findViewById(R.id.pod_togglearrows_off);
			
			ToggleView_ON = (ImageView) findViewById(R.id.pod_togglearrows_on);
			
			if (hasPodstateSpinners)
				populatePodHeader(states);
			
			populateAllSubpods();
			
			if(IsPod_ImageMap)
				ImageMap_ToggleArrows(states);

			// The footer is built only when both definitions and notes are non-null. infos and
			// sounds are read without a null check here.
			if (definitions != null && notes != null)
				if (hasPodstateButtons || infos.length > 0 || sounds.length > 0
						|| definitions.length > 0 || notes.length > 0)
					populatePodFooter(sounds, infos, definitions, notes, states);
		}
		else
		{
			ProgressBar activityMeter = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleInverse); 
			
			activityMeter.setMinimumHeight(48);
			
			activityMeter.setMinimumWidth(48);
			
			LinearLayout.LayoutParams progparam = new LinearLayout.LayoutParams(48, 48);
			progparam.setMargins(10, 6, 0, 6);
			addView(activityMeter, progparam);
		}
	}
	
	/*
	 * Method to Enable the Clicks on ToggleViews and Add the corresponding ImageMapButtons hover Texts to subpods of ImageMaps Pods
	 */	
	private void ImageMap_ToggleArrows(final WAPodState[] states)
	{
			// The pod object keeps the toggle state across rebuilds of this view. The matching
			// handler runs once here to restore that state before the click listeners are
			// attached.
			if(!pod.getToggleArrows_Clicked())
			{
				ToggleView_ONClick(states);
			}
			else
			{
				ToggleView_OFFClick(states);
			}
			
			ToggleView_OFF.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						ToggleView_OFFClick(states);
					}
				}
			);
			
			ToggleView_ON.setOnClickListener(
					new View.OnClickListener()
					{
						public void onClick(View v)
						{
							ToggleView_ONClick(states);
						}
					}
				);
	}
	
	/*
	 * Method to Toggle a pod when the Toggle Arrows are turned Off (Toggle On Button are turned ON)
	 */
	public void ToggleView_OFFClick(WAPodState[] states)
	{
			// The flag is stored on the pod so that a later populate call restores the same toggle
			// state.
			isToggleArrowsClicked = true;
			ToggleView_OFF.setVisibility(View.GONE);
			ToggleView_ON.setVisibility(View.VISIBLE);
			
			pod.setToggleArrows_Clicked(isToggleArrowsClicked);
			
			// Populate Image Map Elements (Interactive Buttons) of Image Map for the Image that have buttons
			populateImageMapElemsofSubpods(states);
	}
	
	/*
	 * Method to Toggle a pod when the Toggle Arrows are turned On (Toggle On Button are turned OFF)
	 */
	public void ToggleView_ONClick(WAPodState[] states)
	{
			isToggleArrowsClicked = false;
			ToggleView_ON.setVisibility(View.GONE);
			ToggleView_OFF.setVisibility(View.VISIBLE);
			
			pod.setToggleArrows_Clicked(isToggleArrowsClicked);
			
			// Populate Image Map Elements (Interactive Buttons) of Image Map for the Image that have buttons
			populateImageMapElemsofSubpods(states);
	}
	
	
	/**
	 * Populates the spinner based podState header at the top of a pod in a result
	 * list.
	 * @param states
	 */
	private void populatePodHeader(WAPodState[] states)
	{	LinearLayout podHeader = (LinearLayout) inflater.inflate(R.layout.pod_header, null);
		FlowLayout podHeaderButtonFrame = (FlowLayout) podHeader.findViewById(R.id.podheader_button_frame);
		
		View activityMeter = findViewById(R.id.podstate_progressbar);
		for (WAPodState state : states)
		{	String[] names = state.getNames();
			
			String[] translated_names = new String[names.length];
			for(int i=0; i<names.length; i++)
					translated_names[i] = app.translated_string(names[i], 2);
			
			state.getInputs();
		
			if (translated_names.length > 1)
			{	PodStateSpinner spinner = (PodStateSpinner) inflater.inflate(
						R.layout.podstate_spinner, null);
				ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(getContext(), R.layout.spinner_text, translated_names);
				spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(spinnerAdapter);
				int curIndex = state.getCurrentIndex();
				// A negative current index leaves the spinner at its default selection.
				if (curIndex >= 0)
					spinner.setSelection(curIndex);
				// The tag carries everything the spinner's own selection listener needs to requery
				// this pod, including the progress bar and both toggle arrows.
				spinner.setTag(new PodStateButtonData(state, podPositionInAdapter, pod.getTitle(), pod.getID(), activityMeter, ToggleView_OFF, ToggleView_ON));
				spinner.setOnItemSelectedListener(spinner);
				podHeaderButtonFrame.addView(spinner);
			}
		}
		
		addView(podHeader);
	}
	
	private void populateAllSubpods()
	{
		WASubpod[] subpods = pod.getSubpods();
		int numSubpods = subpods.length;
		ArrayList<Float> scaleFactor_ArrayList = new ArrayList<Float>(numSubpods);
		
		for (int i = 0; i < numSubpods; i++)
		{	WASubpod subpod = subpods[i];
			
			// One scale factor of 1 is stored per subpod, shown or skipped, so list index i
			// matches the subpod array index that the subpod views are populated with.
			scaleFactor_ArrayList.add(1F);
			
			boolean subpod_requires_interactivity = requiresInteractivity(subpod);
			
			if (!subpod_requires_interactivity) // Ignore the subpod if it is requires interactivity
			{
				if (subpod.getTitle().length() > 0)
				{	TextView subpodTitleView = (TextView) inflater.inflate(R.layout.subpod_title, null);
					subpodTitleView.setText(app.translated_string(subpod.getTitle(), 0));
					addView(subpodTitleView);
				}
				View subpodScrollView = inflater.inflate(R.layout.subpod, null);
				addView(subpodScrollView);
				
				
				final SubpodView subpodView = (SubpodView) subpodScrollView.findViewById(R.id.subpod_view);
				
				subpodView.populate(subpod, pod.getTitle(), pod.getID(), i);
				
				// Subpod states
				WASubpodState[] substates = subpod.getSubpodStates();
				boolean hasSubpodstateButtons = false;
				activityMeter = findViewById(R.id.podstate_progressbar);
				
				if (substates != null)
				{	for (WASubpodState state : substates)
					{	if (state.getNames().length <= 1)
							hasSubpodstateButtons = true;
					}
					if (hasSubpodstateButtons)
					{	View subpodFooterView = inflater.inflate(
								R.layout.subpod_footer, null);
						FlowLayout SubpodStateButtonFrame = (FlowLayout) subpodFooterView
								.findViewById(R.id.subpodstate_button_frame);
						for (WASubpodState state : substates)
						{	String[] names = state.getNames();
							if (names.length == 1)
							{	String name = names[0];
								Button button = (Button) inflater.inflate(
										R.layout.podstate_button, null);
								button.setText(app.translated_string(name, 1));
								button.setTag(new PodStateButtonData(state
										.getPodState(), podPositionInAdapter, pod
										.getTitle(), pod.getID(), activityMeter, ToggleView_OFF, ToggleView_ON));
								
								SubpodStateButtonFrame.addView(button);
							}
						}
						addView(subpodFooterView);
					}
					
					// add a divider between subpods when they are stacked
					// vertically
					if (i < numSubpods - 1)
					{	View subpodSeparator = inflater.inflate(
								R.layout.subpod_separator, null);
						addView(subpodSeparator, subpodSeparatorLayoutParams);
					}
				}
				
				// Check if this Pod is a Image Map
				if(!IsPod_ImageMap)
				{
					if(subpodView.isWAImageMap())
						IsPod_ImageMap = true;
				}
			}
		}
		
		// The scan runs once all subpods are added and records the child positions of every
		// HorizontalScrollView. The toggle handlers later replace the subpod views at exactly
		// these positions.
		Location_HorizontalScrollViews.clear();
		for(int i1=0; i1<getChildCount(); i1++)
		{
			if(getChildAt(i1).getClass().toString().contains("HorizontalScrollView"))
			{
				Location_HorizontalScrollViews.add(Integer.valueOf(i1));
			}
		}
		
		// Stored per pod ID so the image map button placement can look up each subpod's scale
		// factor after the views are rebuilt.
		app.subpodView_scaleFactor.put(pod.getID(), scaleFactor_ArrayList);
	}
	
	
	/*
	 * Method to Populate the Interactive Buttons of Pod SUBPODS of an ImageMap Pod
	 */
	private void populateImageMapElemsofSubpods(WAPodState[] states)
	{
		// Removal runs from the highest recorded index down so that removing one child does not
		// shift the indices of those still to be removed.
		for(int i=Location_HorizontalScrollViews.size()-1; i>=0; i--)
			removeViewAt(Location_HorizontalScrollViews.get(i).intValue());
		int shown = 0;
		
		WASubpod[] subpods = pod.getSubpods();
		int numSubpods = subpods.length;
		for (int i = 0; i < numSubpods; i++)
		{	WASubpod subpod = subpods[i];
			
				if (requiresInteractivity(subpod))
					continue;
				int shownIndex = shown++;
				View subpodScrollView = inflater.inflate(R.layout.subpod, null);
				// Each new subpod view goes back at the index its old one held. Subpods skipped
				// as requiring interactivity were never added, so they are skipped here too and
				// the recorded positions are indexed by shown subpods only.
				addView(subpodScrollView, Location_HorizontalScrollViews.get(shownIndex).intValue());
				
				SubpodView subpodView = (SubpodView) subpodScrollView.findViewById(R.id.subpod_view);
				
				// Image map buttons are drawn only while the arrows are switched on and a scale
				// factor exists for this subpod index. Otherwise the rebuilt subpod is left
				// unpopulated unless the arrows are off.
				if(IsPod_ImageMap && isToggleArrowsClicked==true && app.subpodView_scaleFactor!=null && pod.getID()!=null && app.subpodView_scaleFactor.get(pod.getID())!=null && app.subpodView_scaleFactor.get(pod.getID()).size()>i)
				{
					subpodView.populate(subpod, pod.getTitle(), pod.getID(), i);
					
					// Check if the Subpod contains Image Map Elements to populate
					if(subpodView.isWAImageMap())
						subpodView.populateImageMapButtons(subpod, pod.getTitle(), pod.getID(), false, app.subpodView_scaleFactor.get(pod.getID()).get(i));
				}   
		        
				if(isToggleArrowsClicked==false)
				{
					subpodView.populate(subpod, pod.getTitle(), pod.getID(), i);
				}
		}
	}
	
	/*
	 * A subpod whose contents include this exact plain text is not shown at all.
	 */
	private boolean requiresInteractivity(WASubpod subpod)
	{
		for(Object object : subpod.getContents())
			if(object instanceof WAPlainText && ((WAPlainText)object).getText().equals("(requires interactivity)"))
				return true;
		return false;
	}
	
	private void populatePodFooter(WASound[] sounds, WAInfo[] infos,
			WADefinition[] definitions, WANote[] notes, WAPodState[] podstates)
	{	LinearLayout podFooter = (LinearLayout) inflater.inflate(
				R.layout.pod_footer, null);
		if (sounds.length > 0)
		{	String soundURL = sounds[0].getURL();
			// Only the first sound is used, and only if its URL is non-empty.
			if (soundURL.length() > 0)
			{	View playButton = podFooter.findViewById(R.id.play_button);
				playButton.setTag(sounds[0]);
				playButton.setVisibility(View.VISIBLE);
			}
		}
		
		if (infos.length > 0)
		{
			//try special cases, from high to low priority
			View toClick = null;
			
			// A single info with no definitions or notes gets a more specific button. Units take
			// precedence as listed, then a satellite image link opens the map, and any other link
			// becomes a text button.
			if( infos.length == 1 && definitions!=null && definitions.length==0 && notes!=null && notes.length==0)
			{
				{
					WAInfo info = infos[0];
					if(info!=null && info.getContents()!=null && info.getText()!=null)
					{
						// The special cases apply only when the info has no text of its own and
						// exactly one content item.
						if(info.getContents().length==1 && "".equals(info.getText()))
						{
							Visitable item = info.getContents()[0]; //get the only item
							
							if(item instanceof WAUnits)
							{
								toClick = podFooter.findViewById(R.id.info_single_units);
								toClick.setTag(new InfoButtonData(pod.getTitle(), ""));
							}
							
							if(item instanceof WALink)
							{
								if("Satellite image".equals(((WALink)item).getText()))
								{
									toClick = podFooter.findViewById(R.id.map_button);
									
									toClick.setTag(MapActivity.createMapData(((WALink)item).getText(), ((WALink)item).getURL())); //set button data
								}
								else
								{
									toClick = podFooter.findViewById(R.id.info_single_link_clickable);
									((Button)toClick).setText(app.translated_string(((WALink)item).getText(), 2));
									toClick.setTag(item);	
								}
							}	
						}
					}
				}
			}
			
			//if no info button found yet
			if(toClick==null)
			{
				toClick = podFooter.findViewById(R.id.info_button);
				toClick.setTag(new InfoButtonData(pod.getTitle(), ""));
			}
			toClick.setVisibility(View.VISIBLE);
		}
		else if ((definitions != null && definitions.length > 0)
				|| (notes != null && notes.length > 0))
		{
			// When both definitions and notes are present, one combined button replaces the two
			// separate ones.
			if (definitions != null && definitions.length > 0
					&& notes != null && notes.length > 0)
			{
				View infoButton = podFooter
						.findViewById(R.id.info_definitionsandnotes);
				infoButton
						.setTag(new InfoButtonData(pod.getTitle(), getContext()
								.getResources().getString(
										R.string.definitionsandnotes_view_label)));
				infoButton.setVisibility(View.VISIBLE);
			} else
			{
				if (definitions != null && definitions.length > 0)
				{
					View infoButton = podFooter
							.findViewById(R.id.info_single_definitions);
					infoButton
							.setTag(new InfoButtonData(pod.getTitle(), getContext()
									.getResources().getString(
											R.string.definitions_view_label)));
					infoButton.setVisibility(View.VISIBLE);
				}
				if (notes != null && notes.length > 0)
				{
					View infoButton = podFooter
							.findViewById(R.id.info_single_notes);
					infoButton.setTag(new InfoButtonData(pod.getTitle(), getContext()
							.getResources().getString(
									R.string.notes_view_label)));
					infoButton.setVisibility(View.VISIBLE);
				}
			}
		}
		
		FlowLayout podStateButtonFrame = (FlowLayout) podFooter
				.findViewById(R.id.podstate_button_frame);
		// Footer buttons get consecutive IDs starting at 42. The IDs are unique only within this
		// footer.
		int buttonID = 42;
		
		activityMeter = findViewById(R.id.podstate_progressbar);
		for (WAPodState state : podstates)
		{	String[] names = state.getNames();
			if (names.length == 1)
			{	String name = names[0];
				Button button = (Button) inflater.inflate(
						R.layout.podstate_button, null);
				button.setText(app.translated_string(name, 1));
				button.setTag(new PodStateButtonData(state, podPositionInAdapter, pod
						.getTitle(), pod.getID(), activityMeter, ToggleView_OFF, ToggleView_ON));
				button.setId(buttonID++);
				podStateButtonFrame.addView(button);
			}
		}
		
		addView(podFooter);
	}
}
