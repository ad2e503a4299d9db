package com.fenvetra.android.alpha;

import android.content.Context;
import android.util.Log;

import com.fenvetra.alpha.WAQuery;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * Data structure that holds a list of favorites and performs I/O on them.
 */
public class Favorites {

	/* The version number below is that of the binary file holding the user's
	 * saved favorites, not of the Wolfram|Alpha API. A file with another
	 * version is not loaded.
	 */
	
	private static final String FAVORITES_FILE = "favorites";
	/**
	 * Stored as one byte, so the value must stay within 0..127 for the readByte comparison to
	 * match.
	 */
	private static final int SERIALIZATION_VERSION = 2;
	
	private Context context;
	private List<FavoritesRecord> favorites;

	public Favorites(Context context) {
		this.context = context;
		
		favorites = new ArrayList<FavoritesRecord>(0);
		
		DataInputStream dis = null;
		
		try {
			FileInputStream fis = context.openFileInput(FAVORITES_FILE);
			if (fis != null) {
				dis = new DataInputStream(fis);
				// On a version mismatch the list stays empty, and the next write() replaces the
				// old file.
				if (dis.readByte() != SERIALIZATION_VERSION) {
					return;
				}
				int numFavorites = dis.readInt();
				// The count comes from the file; a corrupt, very large value could make this
				// allocation fail with an error that the IOException handler does not catch.
				favorites = new ArrayList<FavoritesRecord>(numFavorites);
				for (int i = 0; i < numFavorites; i++) {
					FavoritesRecord newRecord = FavoritesRecord.createFromStream(dis);
					// Records that fail to parse are skipped, but the loop keeps reading from the
					// same stream position, so later records may come out misaligned.
					if (newRecord != null) {
						favorites.add(newRecord);
					}
				}
			}
		} catch (IOException e) {
			// just file not found or something
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					// no harm no foul
				}
			}
		}		
	}
	
	public int numFavorites() {
		return favorites.size();
	}
	
	public FavoritesRecord get(int index) {
		return favorites.get(index);
	}

	public synchronized void add(WAQuery query) {
		
		// check to see if favorite is already there, if so, replace
		FavoritesRecord newRecord = new FavoritesRecord(query);
		checkAddFavorite(newRecord);
		
	}
	
	/**
	 * Only the help marker string is accepted; any other string is ignored.
	 */
	public synchronized void add(String string) {
		
		if (string.equals("com.wolframalpha.help"))
		{
			FavoritesRecord newRecord = new FavoritesRecord(string);
			checkAddFavorite(newRecord);
		}
	}

    private synchronized void checkAddFavorite(FavoritesRecord newRecord)
    {
		boolean didReplace = false;
		ListIterator<FavoritesRecord> iter = favorites.listIterator();
		while (iter.hasNext()) {
			FavoritesRecord existingRecord = iter.next();
			// A favorite counts as a duplicate when its input and its assumptions match; pod
			// states are not compared, so the newer pod states overwrite the older ones.
			if (newRecord.input.equals(existingRecord.input) &&
					Arrays.equals(newRecord.assumptions, existingRecord.assumptions)) {
				
				// found a match, go ahead and update the old record
				iter.set(newRecord);
				didReplace = true;
				break;				
			}
		}
		if (!didReplace) {
			favorites.add(newRecord);
		}    
    }

	public synchronized void remove(FavoritesRecord recToRemove) {
		ListIterator<FavoritesRecord> iter = favorites.listIterator();
		while (iter.hasNext()) {
			FavoritesRecord existingRecord = iter.next();
			// Records are matched by identity, so the argument must be the same object that get()
			// returned.
			if (recToRemove == existingRecord) {
				iter.remove();
				break;
			}
		}
	}
	
	public synchronized void write() {
		DataOutputStream dos = null;
		try {
			// MODE_PRIVATE truncates the file, so a failure partway through leaves a partial file;
			// on the next load, the records that parse are kept and the rest are skipped.
			FileOutputStream fos = context.openFileOutput(FAVORITES_FILE, Context.MODE_PRIVATE);
			if (fos != null) {
				dos = new DataOutputStream(fos);
				dos.writeByte(SERIALIZATION_VERSION);
				dos.writeInt(favorites.size());
				for (FavoritesRecord fr : favorites) {
					fr.writeToStream(dos);
				}
				dos.flush();
			}
		}
		catch (IOException e) {
			Log.e("Wolfram|Alpha", "write() favorites", e);
		} finally {
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					// just best effort, if it fails it fails
				}
			}
		}
	}
}
