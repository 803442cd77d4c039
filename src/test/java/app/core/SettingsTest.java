/*
 * Exercises HandlerCanvas, the settings screen shown before the messenger, through Phone's key,
 * pointer, edit and choose helpers. Edits stay pending until Save writes them to the named record
 * store. A group selector picks which block of eleven records the group rows use. new Static()
 * resets every registered class, so a restart begins clean.
 */
package app.core;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import app.core.com.ebuddy.messenger.AppMIDlet;

/**
 * The settings screen from the program's start, with the shipped JAD.
 */
public class SettingsTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("");
		Phone.waitFor(() -> Phone.current() instanceof HandlerCanvas);
	}

	static String record(String store, int id) throws Exception
	{
		RecordStore records = RecordStore.openRecordStore(store, false);
		// Every store holds 40 records: seven, plus three blocks of eleven.
		assertEquals(7 + 3 * 11, records.getNumRecords());
		// Record ids start at 1, so row n's value is record n + 1; row 3 is record 4.
		return new String(records.getRecord(id));
	}

	@Test
	public void editsWithKeysAndPointerThenSavesIntoAnEmptyStore() throws Exception
	{
		Phone.restart("edits");
		HandlerCanvas screen = HandlerCanvas.instance;
		Phone.select(1);
		// Fire on row 1 sets its pending value to "1" without leaving the screen.
		Phone.key(-5);
		assertEquals("1", Phone.pending(1));
		Phone.choose(2, 2);
		assertEquals("ScreenShot", HandlerCanvas.listBox.getTitle());
		assertEquals("Jpeg", HandlerCanvas.listBox.getString(2));
		assertEquals("2", Phone.pending(2));
		Phone.edit(3, "/shots", Phone.OK);
		// Cancel keeps the earlier pending value.
		Phone.edit(3, "not kept", Phone.CANCEL);
		assertEquals("/shots", Phone.pending(3));

		HandlerCanvas.scrollY = 0;
		Phone.key(0);
		// One font height plus 5 lands on row 0: the first tap selects it, and a second tap on the
		// same spot sets its value. Dragging up by 40 scrolls by 40.
		int y = HandlerCanvas.font.getHeight() + 5;
		Phone.ui(() -> screen.pointerPressed(10, y));
		assertEquals(0, HandlerCanvas.selectedIndex);
		Phone.ui(() -> screen.pointerPressed(10, y));
		assertEquals("0", Phone.pending(0));
		Phone.ui(() -> screen.pointerDragged(10, y - 40));
		assertEquals(40, HandlerCanvas.scrollY);
		Phone.ui(() -> screen.pointerReleased(10, y - 40));

		Phone.save();
		assertEquals("0", record("edits", 1));
		assertEquals("1", record("edits", 2));
		assertEquals("2", record("edits", 3));
		assertEquals("/shots", record("edits", 4));
	}

	@Test
	public void firstStartTakesJadDefaultsAndSavedValuesStay() throws Exception
	{
		Phone.restart("kept");
		assertEquals("1", HandlerCanvas.handlerValues[0]);
		// The JAD's defaults fill rows 7 and 8 on a first start; after Save, a restart on the same
		// store reads the saved value back.
		assertEquals("Direct", HandlerCanvas.handlerValues[7]);
		assertEquals("", HandlerCanvas.handlerValues[8]);
		Phone.edit(7, "Home", Phone.OK);
		Phone.save();
		Phone.restart("kept");
		assertEquals("Home", HandlerCanvas.handlerValues[7]);
	}

	@Test
	public void groupSelectorSwitchesTheBlockThatGroupRowsAreStoredIn() throws Exception
	{
		Phone.restart("groups");
		// Group 2 makes row 8 pending at 2 * 11 + 8 = 30, which is saved as record 31, and Save
		// copies it into handlerValues[8].
		Phone.choose(6, 2);
		assertEquals("Default", HandlerCanvas.listBox.getString(2));
		assertEquals(2, HandlerCanvas.opSelect);
		Phone.edit(8, "?front", Phone.OK);
		assertEquals("?front", Phone.pending(2 * 11 + 8));
		Phone.choose(14, 1);
		// The proxy row offers three options; choosing option 1 gives proxyMode 1 after Save.
		assertEquals(3, HandlerCanvas.listBox.size());
		assertEquals("No Proxy", HandlerCanvas.listBox.getString(0));
		assertEquals("Host", HandlerCanvas.listBox.getString(2));
		Phone.save();
		assertEquals("?front", HandlerCanvas.handlerValues[8]);
		assertEquals(1, HandlerCanvas.proxyMode);
		assertEquals("?front", record("groups", 2 * 11 + 8 + 1));
	}

	@Test
	public void backgroundIsStretchedBetweenTheBars() throws Exception
	{
		Phone.restart("background");
		Phone.ui(() -> HandlerCanvas.instance.sizeChanged(176, 220));
		assertEquals(176, HandlerCanvas.background.getWidth());
		// The background is scaled to the full width and to the height between two bars, each one
		// font height plus 2.
		assertEquals(220 - 2 * (HandlerCanvas.font.getHeight() + 2), HandlerCanvas.background.getHeight());
	}

	@Test
	public void staticResetsEveryRegisteredClassAndASecondStartIsClean() throws Exception
	{
		Phone.restart("reset");
		Phone.save();
		// Values changed here go back to their start values, and itemLabels is rebuilt with 18
		// entries, because the static setup runs again.
		Counter.value = 3;
		HandlerCanvas.selectedIndex = 4;
		HandlerCanvas.itemLabels = null;
		new Static();
		assertEquals(0, Counter.value);
		assertNull(HandlerCanvas.instance);
		assertNull(AppMIDlet.instance);
		assertEquals(0, HandlerCanvas.selectedIndex);
		assertEquals(18, HandlerCanvas.itemLabels.length);
		Phone.restart("reset");
		assertEquals(7 + 3 * 11, HandlerCanvas.recordCache.size());
	}
}
