/*
 * Saves app state as one serialized object in a file under a caller-given directory and reads it
 * back. The state is either the query screen state or the canvas notes state, each filled by its
 * own constructor while the other fields keep their defaults. The isCourseApps flag chooses
 * between two file names, so the two variants are saved and restored separately. Reading returns
 * null on any failure, including a missing file.
 */
package com.fenvetra.android.alpha;

import com.fenvetra.alpha.WAQuery;
import com.fenvetra.alpha.WAQueryResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Purpose: Save the current instance state of the application on Disk / Restore from Disk
 */

public class InstanceState implements Serializable{

	/*
	 * Query instance state data
	 */
	public WAQuery query;
	public WAQueryResult queryResult;
	public HashMap<WAQuery, List<String>> assumptions_text;
	public int edittext_bottom;
	/**
	 * Starts at -1; neither constructor sets it.
	 */
	public int language_courseapps = -1;
	public boolean isFirstTime, isCanvasNotesSavedFirstTime, isWritingOptionsFirstTime;
	public int writingMode_canvas;
	private static final long serialVersionUID = -282793322914476861L;
	/**
	 * Set by each read or write call before use; being static, it is shared by all instances and
	 * is not part of the serialized object.
	 */
	static private String stateFile;
	public ArrayList<MyCanvasEachNoteInfo> myCanvasNotesInfo;

	/*
	 * Sets all the instance state properties of the object
	 */
	public InstanceState(WAQuery query, WAQueryResult queryResult, HashMap<WAQuery, List<String>> assumptions_text,
			int edittext_bottom) {
		this.query = query;
		this.queryResult = queryResult;
		this.assumptions_text = assumptions_text;
		this.edittext_bottom = edittext_bottom;
	}

	public InstanceState(ArrayList<MyCanvasEachNoteInfo> myCanvasNotesInfo,
			boolean isFirstTime, boolean isCanvasNotesSavedFirstTime, boolean isWritingOptionsFirstTime, int writingMode_canvas) {
		this.myCanvasNotesInfo = myCanvasNotesInfo;
		this.isFirstTime = isFirstTime;
		this.isCanvasNotesSavedFirstTime = isCanvasNotesSavedFirstTime;
		this.isWritingOptionsFirstTime = isWritingOptionsFirstTime;
		this.writingMode_canvas = writingMode_canvas;
	}
	/*	
	 * Writes the instance of this object to the given directory
	 */
	static public void writeInstanceState(InstanceState is, File dest, boolean isCourseApps) {
		// readInstanceState must be called with the same flag to pick the same name and find this
		// file.
		if(isCourseApps)
		{
			stateFile = "state_courseapps";
		}
		else
		{
			stateFile = "state_wolframalpha";
		}
		ObjectOutputStream out = null;
		// Any IO failure is swallowed, so the caller gets no sign that the state was not saved.
		try {
			FileOutputStream file = new FileOutputStream(new File(dest, stateFile));
			out = new ObjectOutputStream(file);
			out.writeObject(is);
			out.close();
		} 
		catch (IOException e) {}
		finally {
			if (out != null) {
				try {out.close();} catch (IOException e) {}
			}
		}		
	}
	/*	
	 * Reads the instance of this object from the given directory
	 */
	static public InstanceState readInstanceState(File filesDir, File cacheDir, boolean isCourseApps) {
		if(isCourseApps)
		{
			stateFile = "state_courseapps";
		}
		else
		{
			stateFile = "state_wolframalpha";
		}

		// Reads only from filesDir; a missing file, a class mismatch or a failed cast all leave
		// the result null.
		ObjectInputStream in = null;
		InstanceState is = null;
		try {
			FileInputStream fis = new FileInputStream(new File(filesDir, stateFile));
			in = new ObjectInputStream(fis);
			is = (InstanceState)in.readObject();	
		} 
		catch (Exception e) { }
		finally {
			if (in != null) {
				try {in.close();} catch (IOException e) {}
			}
		}
		return is;
	}
}
