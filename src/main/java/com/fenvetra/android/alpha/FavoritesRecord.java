/*
 * Holds one saved favorite: its input text, its assumption strings, and for each pod state the
 * selected input and the state's ID. The pod-state inputs and IDs are kept in two parallel arrays
 * of equal length. A record is built from a live query, from one special input string, or by
 * reading the layout that writeToStream produces, so createFromStream and writeToStream must keep
 * the same field order. assumptions_labels and query are set only from a live query and are never
 * written to the stream.
 */
package com.fenvetra.android.alpha;

import com.fenvetra.alpha.WAPodState;
import com.fenvetra.alpha.WAQuery;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class FavoritesRecord {

	private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();

	/**
	 * Shared empty arrays, used whenever a count is zero.
	 */
	private static final String[] EMPTY_STRING_ARRAY = new String[0];
	private static final long[] EMPTY_LONG_ARRAY = new long[0];
	public String input;
	public String[] assumptions;
	public List<String> assumptions_labels;
	public String[] podStateInputs;
	public long[] podStateIDs;
	public WAQuery query;
	
	private FavoritesRecord() {}

	public FavoritesRecord(WAQuery query) {
		
		input = query.getInput();
		assumptions = query.getAssumptions();
		// The labels are looked up by query in the application's assumptions_text map.
		assumptions_labels = app.assumptions_text.get(query);
		this.query = query;
		WAPodState[] podstates = query.getPodStates();
		int numPodStates = podstates.length;
		podStateInputs = numPodStates > 0 ? new String[numPodStates] : EMPTY_STRING_ARRAY;
		podStateIDs = numPodStates > 0 ? new long[numPodStates] : EMPTY_LONG_ARRAY;
		for (int i = 0; i < numPodStates; ++i) {
			WAPodState state = podstates[i];
			// Stores the input at the state's current index. For example, inputs {"A","B"} with
			// current index 1 store "B".
			podStateInputs[i] = state.getInputs()[state.getCurrentIndex()];
			podStateIDs[i] = state.getID();
		}
	}

	public FavoritesRecord(String string) {
		
		if (string.equals("com.wolframalpha.help"))
		{
			input = string;
			assumptions = EMPTY_STRING_ARRAY;
			podStateInputs = EMPTY_STRING_ARRAY;
			podStateIDs = EMPTY_LONG_ARRAY;
		}
	}
	
	/**
	 * Any read failure, including truncated data, returns null instead of throwing.
	 */
	public static FavoritesRecord createFromStream(DataInputStream inputStream) {
		FavoritesRecord record;
		try {
			record = new FavoritesRecord();
			record.input = inputStream.readUTF();
			// Counts are read as one signed byte, the same width writeToStream writes.
			int numAssumptions = (int)inputStream.readByte();
			if (numAssumptions == 0) {
				record.assumptions = EMPTY_STRING_ARRAY;
			}
			else {
				record.assumptions = new String[numAssumptions];
				for (int i = 0; i < numAssumptions; ++i) {
					record.assumptions[i] = inputStream.readUTF();
				}
			}
			int numPodStates = (int)inputStream.readByte();
			if (numPodStates == 0) {
				record.podStateInputs = EMPTY_STRING_ARRAY;
				record.podStateIDs = EMPTY_LONG_ARRAY;
			}
			else {
				record.podStateInputs = new String[numPodStates];
				record.podStateIDs = new long[numPodStates];
				for (int i = 0; i < numPodStates; ++i) {
					record.podStateInputs[i] = inputStream.readUTF();
					record.podStateIDs[i] = inputStream.readLong();
				}
			}
		} catch (Exception e) {
			record = null;
		}
		return record;
	}

	/**
	 * Layout: the input as UTF, then a byte count followed by that many UTF assumptions, then a
	 * byte count followed by a UTF input and a long ID for each pod state.
	 */
	public void writeToStream(DataOutputStream outputStream) throws IOException {
		outputStream.writeUTF(input);
		outputStream.writeByte(assumptions.length);
		for (String assumption : assumptions) {
			outputStream.writeUTF(assumption);
		}
		int numPodStates = podStateInputs.length;
		outputStream.writeByte(numPodStates);
		for (int i = 0; i < numPodStates; ++i) {
			outputStream.writeUTF(podStateInputs[i]);
			outputStream.writeLong(podStateIDs[i]);
		}
	}
}
