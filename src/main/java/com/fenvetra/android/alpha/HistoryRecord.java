/*
 * Holds one history entry: the query input, its assumptions and the time in whole seconds, plus
 * the live query objects when built from a real query; Java serialization carries it into the
 * history files. createKey gives the identity History uses to replace repeated queries, and the
 * comparator orders entries newest first. createFromStream and writeToStream use a separate
 * compact form, field by field in the same order.
 */
package com.fenvetra.android.alpha;

import com.fenvetra.alpha.WAQuery;
import com.fenvetra.alpha.WAQueryResult;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HistoryRecord implements Serializable
{
	/**
	 * Changing this value makes already stored records fail to deserialize.
	 */
	private static final long serialVersionUID = -4949124675576036925L;

	private static final String[] EMPTY_STRING_ARRAY = new String[0];
	
	public String input;
	public String[] assumptions;
	public List<String> assumptions_labels;
	public int dateInSeconds;	
	public WAQueryResult queryResult;
	public WAQuery query;
	
	private HistoryRecord() {
	}
	
	public HistoryRecord(WAQueryResult queryResult, WAQuery query) {
		input = query.getInput();
		assumptions = query.getAssumptions();
		assumptions_labels = WolframAlphaApplication.getWolframAlphaApplication().assumptions_text.get(query);
		dateInSeconds = (int)(System.currentTimeMillis() / 1000L);
		this.queryResult= queryResult;
		this.query =  query;
		
	}
	
	/**
	 * Concatenates input and assumptions with no separator, e.g. input "pi" with assumptions "x"
	 * and "y" gives "pixy"; with no assumptions the key is the input itself.
	 */
	public String createKey() {
		String key = null;
		if (assumptions.length == 0)
			key = input;
		else {
			StringBuilder builder = new StringBuilder(input);
			for (String a : assumptions) {
				builder.append(a);
			}
			key = builder.toString();
		}
		return key;
	}
	
	// Unit test
	public  HistoryRecord(WAQuery query, Date d) {
		input = query.getInput();
		assumptions = query.getAssumptions();
		dateInSeconds = (int)(d.getTime() / 1000L);
	}
	
	/**
	 * Reads the layout writeToStream produces: UTF input, one-byte count, that many UTF
	 * assumptions, then an int time. Any failure, such as a truncated stream, returns null rather
	 * than a partial record.
	 */
	public static HistoryRecord createFromStream(DataInputStream inputStream) {
		HistoryRecord ret = null;
		try {
			ret = new HistoryRecord();
			ret.input = inputStream.readUTF();
			int numAssumptions = inputStream.readByte();
			if (numAssumptions == 0) 
				ret.assumptions = EMPTY_STRING_ARRAY;
			else {
				ret.assumptions = new String[numAssumptions];
				for (int i=0; i<numAssumptions; i++)
					ret.assumptions[i] = inputStream.readUTF();
			}
			
			ret.dateInSeconds = inputStream.readInt();
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	
	
	
	public void writeToStream(DataOutputStream outputStream) throws IOException {
		outputStream.writeUTF(input);
		// Written as a single byte, so only the low eight bits of the length are kept.
		outputStream.writeByte(assumptions.length);
		for (String a : assumptions) 
			outputStream.writeUTF(a);
		outputStream.writeInt(dateInSeconds);
	}
	
	public static class HistoryRecordComparator implements Comparator<HistoryRecord> {

		/**
		 * Reverses numeric order so newer times sort first, e.g. t0 = 100 and t1 = 200 returns 1,
		 * placing arg1 first.
		 */
		public int compare(HistoryRecord arg0, HistoryRecord arg1) {
			int t0 = arg0.dateInSeconds, t1 = arg1.dateInSeconds;
			return (t0 < t1) ? 1 : (t0 > t1) ? -1 : 0;
		}

	}
}
