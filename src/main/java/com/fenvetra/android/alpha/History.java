/*
 * Keeps a query history in two parts: today's records live in memory in a map keyed by input plus
 * assumptions, and older records are appended to a private file as serialized lists. The
 * constructor reloads the saved copy of today's records and, if they belong to an earlier day,
 * moves them into the full file; add does the same move whenever the calendar day changes.
 * getFullHistory merges the file's lists with today's map, newest first. Reading and writing both
 * pass records through the static HistoryRecordList, so each read or write replaces its contents.
 * Only writeTodaysHistory writes today's file, so today's map is lost unless it is called.
 */
package com.fenvetra.android.alpha;

import android.content.Context;
import android.util.Log;

import com.fenvetra.alpha.WAQuery;
import com.fenvetra.alpha.WAQueryResult;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class History {
	//History and Today's history filenames
	private static final String TODAYS_HISTORY_FILE = "history_today";
	private static final String HISTORY_FILE = "history";
	/**
	 * Shared buffer: createFromStream fills it with what it read and write fills it with what is
	 * about to be written, so its contents only mean something right after one of those calls.
	 */
	public static List<HistoryRecord> HistoryRecordList;
    //Hash map stores Today's history records
    private HashMap<String, HistoryRecord> todaysHistory;
    /**
     * Year and day of year of the day today's map belongs to; add compares them with the current
     * date to detect a day change.
     */
    private int yearOfTodaysHistory, dayOfTodaysHistory;
    
	//Application context
	private Context context;

	/**
	 * Shared zero-length result used when today's file is missing or unreadable, or its records
	 * were moved to the full history.
	 */
	private static final HistoryRecord[] EMPTY_ARRAY = new HistoryRecord[0];
	/**
	 * Resolved once when the class loads; testHistory uses it to reach the History instance and
	 * the query engine.
	 */
	private static WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
	
	public History(Context context) {
		this.context = context;
		Calendar dateNow = Calendar.getInstance();
		yearOfTodaysHistory = dateNow.get(Calendar.YEAR);
		dayOfTodaysHistory = dateNow.get(Calendar.DAY_OF_YEAR);
		
		HistoryRecord[] todaysHistoryArray = readTodaysHistory();
		
		// Only the first record's date is checked, on the basis that every record in today's file
		// was saved for the same day.
		if(todaysHistoryArray.length > 0){
			HistoryRecord h = todaysHistoryArray[0];
			if (h != null) {
				Calendar cal = Calendar.getInstance();
				// Records store seconds, so they are scaled back to milliseconds; the long literal
				// keeps the product from overflowing int, e.g. 1,700,000,000 s becomes
				// 1,700,000,000,000 ms.
				cal.setTimeInMillis(h.dateInSeconds * 1000L);
				if (yearOfTodaysHistory != cal.get(Calendar.YEAR) || dayOfTodaysHistory != cal.get(Calendar.DAY_OF_YEAR)) {
					
					// Store first of todays records
					if (todaysHistory != null) 
						add(h.queryResult,h.query);
					
					// The stale records go to the full file, and the array is then emptied so none
					// of them enters today's map below.
					List<HistoryRecord> todaysHistoryList = new ArrayList<HistoryRecord> (Arrays.asList(todaysHistoryArray));
					appendTodaysHistoryToFull(todaysHistoryList);
					todaysHistoryArray = EMPTY_ARRAY;
				}
			}
		}
		
		// Todays limited history 
		todaysHistory = new HashMap<String, HistoryRecord>(30);
		
		// Uses the same key rule as HistoryRecord.createKey, input followed by each assumption, so
		// later add calls find and replace these records.
		for (HistoryRecord h : todaysHistoryArray) {
			if (h != null) {
				String key = h.input;
				for (String a : h.assumptions)
					key += a;
				todaysHistory.put(key, h);
			}
		}
	}
	
	/**
	 * Records a finished query in today's map. If the day has changed since the map was started,
	 * the old day's records are appended to the full history file first and the map restarts for
	 * the new day. A query with the same input and assumptions as one already recorded today
	 * replaces it, so the map keeps one record per key, carrying the latest time.
	 */
	public synchronized void add(WAQueryResult queryResult, WAQuery query) {
	
		Calendar today = Calendar.getInstance();
		if (dayOfTodaysHistory != today.get(Calendar.DAY_OF_YEAR) || yearOfTodaysHistory != today.get(Calendar.YEAR)) {
			appendTodaysHistoryToFull(todaysHistory.values());
			todaysHistory.clear();
			dayOfTodaysHistory = today.get(Calendar.DAY_OF_YEAR);
			yearOfTodaysHistory = today.get(Calendar.YEAR);
		}
		
		HistoryRecord hr = new HistoryRecord(queryResult, query);
        String key = hr.createKey();
		 
		// Remove existing history item
        HistoryRecord existingRecord = todaysHistory.get(key);
        if (existingRecord != null)  
            todaysHistory.remove(key);
		
		todaysHistory.put(key, hr);
	}

	/**
	 * Reads every list appended to the full history file, adds today's in-memory records, and
	 * sorts the union by time, newest first. A missing file just yields today's records; other
	 * read failures are logged.
	 */
	public synchronized HistoryRecord[] getFullHistory() {
		List<HistoryRecord> historyRecs = new LinkedList<HistoryRecord>();
		FileInputStream fis = null;
		try {
            fis = context.openFileInput(HISTORY_FILE);
            createFromStream(fis);
            historyRecs.addAll(HistoryRecordList);
        } catch (FileNotFoundException e) {
			
        } catch (Exception e) {
        	Log.e("Wolfram|Alpha", "getFullHistory", e);
        }
        finally
		{
			try {
			if (fis != null)
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		historyRecs.addAll(todaysHistory.values());
		Collections.sort(historyRecs, new HistoryRecord.HistoryRecordComparator());
		HistoryRecord[] historyRecords = new HistoryRecord[historyRecs.size()];
		return historyRecs.toArray(historyRecords);
	}
	// Debug output
	private void printHistoryRecordList(List<HistoryRecord> historyList)
	{
        for(HistoryRecord historyRecord : historyList)
        {
     	   System.out.println("Alex Sample = " + historyRecord.input);
        }
	}
	
	/**
	 * Empties today's map and truncates the full history file to zero length by opening it in
	 * private mode and closing it at once; today's saved file stays as it is until
	 * writeTodaysHistory overwrites it.
	 */
	public synchronized void clear() {
        todaysHistory.clear();
        try {
			FileOutputStream fos = context.openFileOutput(HISTORY_FILE, Context.MODE_PRIVATE);
			if (fos != null) {
				fos.close();
			}
		} catch (IOException ex) {
			Log.e("Wolfram|Alpha", "clear", ex);
		}
	}
	
	/**
	 * Overwrites today's file with the current map as a single serialized list with a fresh stream
	 * header.
	 */
	public synchronized void writeTodaysHistory() {
		try {
			FileOutputStream fos = context.openFileOutput(TODAYS_HISTORY_FILE, Context.MODE_PRIVATE);
			write(fos, todaysHistory.values(), false);
		} catch (FileNotFoundException ex) {
			Log.e("Wolfram|Alpha", "writeTodaysHistory", ex);
		}
	}
	
	/**
	 * Loads the records saved by writeTodaysHistory; returns EMPTY_ARRAY if the file is missing or
	 * cannot be read, logging failures other than a missing file.
	 */
	private synchronized HistoryRecord[] readTodaysHistory() {
		FileInputStream fis = null;
		
		HistoryRecord[] historyArray = EMPTY_ARRAY;
		try {
            fis = context.openFileInput(TODAYS_HISTORY_FILE);
            createFromStream(fis);
            if (HistoryRecordList == null) {
    			context.deleteFile(TODAYS_HISTORY_FILE);
                throw new IOException("Could not read history record");
            }
           historyArray = new HistoryRecord[HistoryRecordList.size()];                       
           for(int i=0; i<HistoryRecordList.size(); i++)
           {
        	   historyArray[i] = HistoryRecordList.get(i); 
           }
        } catch (FileNotFoundException e) {
        	
        } catch (Exception e) {
        	Log.e("Wolfram|Alpha", "readTodaysHistory", e);
        }
		finally
		{
			try {
			if (fis != null)
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        return historyArray;
	}
	
	/**
	 * Appends one serialized list to the full history file; an empty collection writes nothing.
	 */
	private synchronized void appendTodaysHistoryToFull(Collection<HistoryRecord> history) {
		if (history.size() > 0) {
			try {
				File historyFile = context.getFileStreamPath(HISTORY_FILE);
				// An empty file (e.g. after clear()) still needs a stream header
				boolean isFileExisting = historyFile.exists() && historyFile.length() > 0;
				// Append mode keeps earlier lists; only the first list written to an empty or
				// absent file carries the stream header, and each later list uses
				// AppendingObjectOutputStream so that one ObjectInputStream can read them all in
				// sequence.
				FileOutputStream fos = context.openFileOutput(HISTORY_FILE, Context.MODE_APPEND);
				write(fos, history, isFileExisting);
			} catch (FileNotFoundException ex) {
				Log.e("Wolfram|Alpha", "appendTodaysHistoryToFull", ex);
			}
		}
	}
	
	private synchronized void write(FileOutputStream fos, Collection<HistoryRecord> history, boolean isFileExisting) {
		try {
			// A fresh list is needed because writeToStream serializes the static
			// HistoryRecordList, not the collection passed here.
			HistoryRecordList = new ArrayList<HistoryRecord>();
	        for (HistoryRecord h : history)  
	        	HistoryRecordList.add(h);
			writeToStream(fos, isFileExisting);
		} catch (IOException e) {
			Log.e("Wolfram|Alpha", "write", e);
		}
	}

	/**
	 * Reads objects until end of file, each one a list written by one write call, and concatenates
	 * them into HistoryRecordList. Reaching the end raises EOFException, which is the normal way
	 * out of the loop; a null object also stops it. Any other failure is logged and the lists read
	 * so far are kept. Closing the object stream also closes the given file stream.
	 */
	@SuppressWarnings("unchecked")
	public static void createFromStream(FileInputStream inputStream) throws IOException {
		ObjectInputStream oin = null;
		try
	     {
	         HistoryRecordList = new ArrayList<HistoryRecord>();
	         oin = new ObjectInputStream(inputStream);
	         while (true) {
	        	 Object o = oin.readObject();
                 if (o != null) {
                 	List<HistoryRecord> historyRecs = (List<HistoryRecord>) o;
                 	HistoryRecordList.addAll(historyRecs);
                 }
                 else
                 {
                 	break;
                 }
             }
	     }
	     catch(EOFException ex){
	     }
	     catch(Exception e)
	     {
	    	 Log.e("Wolfram|Alpha", "Read from stream", e);
	     }
	     finally
	     {
	    	 if (oin != null) 
	    		 oin.close();
		 }
	}
	
	/**
	 * Object stream for appending to a file that already holds a stream: instead of writing the
	 * header that ObjectInputStream expects once at the start, it calls reset(), which writes a
	 * reset marker the reader accepts, so the appended list reads as a continuation.
	 */
	public class AppendingObjectOutputStream extends ObjectOutputStream {

	    public AppendingObjectOutputStream(OutputStream out) throws IOException {
	      super(out);
	    }

	    @Override
	    protected void writeStreamHeader() throws IOException {
	      reset();
	    }

	}
	
	/**
	 * Writes HistoryRecordList as one object, choosing the header-less stream when the file
	 * already has content. Closing the object stream flushes it and closes the file stream passed
	 * in; write errors are logged, not thrown.
	 */
	public void writeToStream(FileOutputStream outputStream, boolean isFileExisting) throws IOException {
		ObjectOutputStream oout = null;
		AppendingObjectOutputStream aoout = null;
		
		try
	     {
			if(isFileExisting){
				aoout = new AppendingObjectOutputStream(outputStream);
				aoout.writeObject(HistoryRecordList);
			}
			else
			{
				oout = new ObjectOutputStream(outputStream);
				oout.writeObject(HistoryRecordList);
			}
	     }
	     catch(IOException e)
	     {
	    	 Log.e("Wolfram|Alpha", "Write to stream", e);
	     }
	     finally
	     {
	    	 if (oout != null) 
	    		 oout.close();
	    	 if(aoout !=null)
	    		 aoout.close();
	    		 
		}
	}
	
	// Unit test
	private static String[][] historyTestData = { 
		{"January 10, 2009", "","1:45 AM January 10, 2009" },
		{"January 10, 2009", "","2:00 PM January 10, 2009" },
		{"January 10, 2009", "a","2:00 PM January 10, 2009" },
		{"January 15, 2009", "","6:00 PM January 15, 2009" },
		{"February 10, 2009", "","7:00 PM February 10, 2009" },
		{"February 10, 2009", "aa","7:00 PM February 10, 2009" },
		{"March 20, 2009", "","8:00 PM March 20, 2009" },
		{"April 1, 2009", "","7:00 PM April 1, 2009" },
		{"July, 2009", "","11:30 AM July 22, 2009" },
		{"December 31, 2009", "","11:59 PM December 31, 2009" },
		{"January 1, 2010", "","12:00 AM January 1, 2010" },
	};
	
	/**
	 * Fills the history from historyTestData: column 0 is the input, the length of column 1 is the
	 * number of assumptions (e.g. "aa" adds two), and column 2 is parsed as the record's time,
	 * falling back to now. Each add uses the test date, so the two January 10 rows without
	 * assumptions share a key and the 2:00 PM one replaces the 1:45 AM one; the January 15 row
	 * then moves the two January 10 records to the full file.
	 */
	public static void testHistory() {
		
		SimpleDateFormat dateFormatter = new SimpleDateFormat("h:mm aa MMMM d, yyyy",Locale.US);
		Date d;
		History history = app.getHistory();
		history.clear();

		for (String[] rec : historyTestData) {
			String input = rec[0];
			
			int numAssumptions = rec[1].length();
			String[] assumptions = new String[numAssumptions];
			for (int i=0; i<numAssumptions; i++) {
				assumptions[i] = "*C.pi-_*Movie-";
			}
			
			try {
				d = dateFormatter.parse(rec[2]);
			} catch (Exception ex) {
				d = new Date();
			}
			WAQuery query = app.getWAEngine().createQuery(input);
			for (String a : assumptions)
				query.addAssumption(a);
			
			history.add(query, d);
		}
	}
	// Unit test
	public synchronized void add(WAQuery query, Date pretendItsThisDay) {
		// Same day-change and replace logic as add(WAQueryResult, WAQuery), but the given date
		// serves as both the current day and the record's time; records built here carry no query,
		// result or labels.
		Calendar today = Calendar.getInstance();
		today.setTime(pretendItsThisDay);
		if (dayOfTodaysHistory != today.get(Calendar.DAY_OF_YEAR) || yearOfTodaysHistory != today.get(Calendar.YEAR)) {
			appendTodaysHistoryToFull(todaysHistory.values());
			todaysHistory.clear();
			dayOfTodaysHistory = today.get(Calendar.DAY_OF_YEAR);
			yearOfTodaysHistory = today.get(Calendar.YEAR);
		}
		
		HistoryRecord hr = new HistoryRecord(query, pretendItsThisDay);
        String key = hr.createKey();
		 
		// Remove existing history item
        HistoryRecord existingRecord = todaysHistory.get(key);
        if (existingRecord != null)  
            todaysHistory.remove(key);
		
		todaysHistory.put(key, hr);
	}
}
