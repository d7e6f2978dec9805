/*
 * Exercises PreferenceTools on three kinds of SharedPreferences storage: the normal file, the
 * "important" file chosen by a trailing true, and files the caller names. Each test reads back
 * what it saved and checks the defaults for absent keys: "" for strings, -1 for ints and false for
 * booleans, whichever file is read.
 */
package com.elvano.sdk.gtarcade.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * PreferenceTools over its normal, important and named files.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceToolsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void normalAndImportantValuesReadBackAndClearEmptiesNormalOnly() {
		PreferenceTools.saveString(context, "name", "normal");
		PreferenceTools.saveString(context, "name", "important", true);
		PreferenceTools.saveInt(context, "count", 5);
		PreferenceTools.saveInt(context, "count", 7, true);
		PreferenceTools.saveBoolean(context, "flag", true);
		PreferenceTools.saveBoolean(context, "flag", true, true);
		assertEquals("normal", PreferenceTools.getString(context, "name"));
		// Read straight from the file named here, to show where important values are stored.
		assertEquals("important", context.getSharedPreferences("yz_grarcade_important", 0).getString("name", null));
		assertEquals(5, PreferenceTools.getInt(context, "count"));
		assertEquals(7, PreferenceTools.getInt(context, "count", true));
		// clear empties only the normal file; the important values checked below survive it.
		PreferenceTools.clear(context);
		assertEquals("", PreferenceTools.getString(context, "name"));
		assertEquals(-1, PreferenceTools.getInt(context, "count"));
		assertFalse(PreferenceTools.getBoolean(context, "flag"));
		assertEquals("important", PreferenceTools.getString(context, "name", true));
		assertEquals(7, PreferenceTools.getInt(context, "count", true));
		assertTrue(PreferenceTools.getBoolean(context, "flag", true));
	}

	@Test
	public void namedFileCallsUseTheirFile() {
		PreferenceTools.createSaveString(context, "game", "name", "ann");
		PreferenceTools.createSaveInt(context, "game", "count", 3);
		PreferenceTools.createSaveBoolean(context, "game", "flag", true);
		assertEquals("ann", context.getSharedPreferences("game", 0).getString("name", null));
		assertEquals("ann", PreferenceTools.getSaveString(context, "game", "name"));
		assertEquals(3, PreferenceTools.getInt(context, "game", "count"));
		assertTrue(PreferenceTools.getBoolean(context, "game", "flag"));
		// A file that was never written gives the same defaults as an absent key.
		assertEquals("", PreferenceTools.getSaveString(context, "other", "name"));
		assertEquals(-1, PreferenceTools.getInt(context, "other", "count"));
		assertFalse(PreferenceTools.getBoolean(context, "other", "flag"));
		// Writes to a named file leave the normal file untouched.
		assertEquals("", PreferenceTools.getString(context, "name"));
	}
}
