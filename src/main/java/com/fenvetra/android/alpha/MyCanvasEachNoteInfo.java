package com.fenvetra.android.alpha;

import com.fenvetra.alpha.WAQuery;
import com.fenvetra.alpha.WAQueryResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable so the whole note can travel as an intent extra; every field's type must stay
 * serializable for that to work.
 */
public class MyCanvasEachNoteInfo	implements Serializable	{
	/**
	 * Changing this id makes earlier serialized notes unreadable.
	 */
	private static final long serialVersionUID = 8600041416425637532L;

	/**
	 * Path entries of the canvas; the labels form the image file name.
	 */
	public ArrayList<EachPath_Info> entirePath_Info;
	
	public ArrayList<float[]> sObjectInfos;
	
	/**
	 * Widget values keyed by widget view id.
	 */
	public HashMap<Integer, ArrayList> widget_all_values;
	
	public String inputs;
	public Integer time;
	public String samm_data_file_path;
	public WAQuery waquery;
	public WAQueryResult waqueryResult;

	public MyCanvasEachNoteInfo(ArrayList<EachPath_Info> entirePath_Info, ArrayList<float[]> sObjectInfos, HashMap<Integer, ArrayList> widget_all_values,
			String inputs,int time
			,String samm_data_file_path
			,WAQuery waquery
			,WAQueryResult waqueryResult
			) {
		this.entirePath_Info = entirePath_Info;
		this.sObjectInfos = sObjectInfos;
		this.widget_all_values = widget_all_values;
		this.inputs = inputs;
		this.time = time;
		this.samm_data_file_path = samm_data_file_path;
		this.waquery = waquery;
		
		this.waqueryResult = waqueryResult;
	}


	public String getCanvasImageFileName ()	{
		String fileName_saveCanvasAsImage = "";
		for (EachPath_Info eachPath : entirePath_Info)	{
			// Each window_label must be non-null, since equals is called on it.
			if (!eachPath.window_label.equals(""))	{ fileName_saveCanvasAsImage += "_" + eachPath.window_label; }
		}
		// Labels are joined with a leading "_" each, e.g. labels "Math", "", "Algebra" give
		// "_Math_Algebra" and then "Math_Algebra"; empty labels are skipped. If no entry has a
		// label the string stays empty and is returned as is.
		if (!fileName_saveCanvasAsImage.isEmpty())	{ fileName_saveCanvasAsImage = fileName_saveCanvasAsImage.substring(1); }	// drop the leading "_"
		
		return fileName_saveCanvasAsImage;
	}
	
	public String getCanvasPathofWidget ()	{
		String fileName_saveCanvasAsImage = getCanvasImageFileName();
		// Every "_", including one inside a label, becomes " > ", so "Math_Algebra" reads "Math >
		// Algebra".
		String canvasPathofWidget = fileName_saveCanvasAsImage.replaceAll("_", " > ");
		return canvasPathofWidget;
	}
	
	
	/**
	 * One step of the canvas path; xmlId and type are stored as given.
	 */
	public static class EachPath_Info	implements Serializable {
		/**
		 * Changing this id makes earlier serialized path entries unreadable.
		 */
		private static final long serialVersionUID = -9003178916906448408L;
		public int xmlId;
		public String window_label;
		public int type;
		
		public EachPath_Info (int xmlId, String window_label, int type)	{
			this.xmlId = xmlId;
			this.window_label = window_label;
			this.type = type;
		}
	}
}
