package app.core;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import app.core.com.ebuddy.messenger.AppMIDlet;

/**
 * The settings screen from the program's start, with the shipped JAD.
 */
public class SettingsTest
{
	static Command OK, CANCEL;

	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("");
		Phone.waitFor(() -> Phone.current() instanceof HandlerCanvas);
		OK = new Command("Ok", Command.OK, 1);
		CANCEL = new Command("Cancel", Command.CANCEL, 2);
	}

	/**
	 * Moves the selection with the down and up keys until the row is selected and in view.
	 */
	static void select(int row) throws Exception
	{
		for (int i = 0; i < 100 && !(HandlerCanvas.selectedIndex == row && HandlerCanvas.selectedVisible); i++)
		{
			key(HandlerCanvas.selectedIndex < row || !HandlerCanvas.selectedVisible ? -2 : -1);
		}
		assertEquals(row, HandlerCanvas.selectedIndex);
	}

	static void key(int key) throws Exception
	{
		Phone.ui(() -> HandlerCanvas.instance.leyPressed(key));
	}

	static Object pending(int index)
	{
		return HandlerCanvas.indexMap[1].elementAt(HandlerCanvas.indexMap[0].indexOf("" + index));
	}

	static void edit(int row, String text, Command command) throws Exception
	{
		select(row);
		key(-5);
		Phone.waitFor(() -> Phone.current() == HandlerCanvas.textBox);
		HandlerCanvas.textBox.setString(text);
		Phone.ui(() -> HandlerCanvas.instance.commandAction(command, HandlerCanvas.textBox));
		Phone.waitFor(() -> Phone.current() == HandlerCanvas.instance);
	}

	static void choose(int row, int option) throws Exception
	{
		select(row);
		key(-5);
		Phone.waitFor(() -> Phone.current() == HandlerCanvas.listBox);
		HandlerCanvas.listBox.setSelectedIndex(option, true);
		Phone.ui(() -> HandlerCanvas.instance.commandAction(OK, HandlerCanvas.listBox));
		Phone.waitFor(() -> Phone.current() == HandlerCanvas.instance);
	}

	static String record(String store, int id) throws Exception
	{
		RecordStore records = RecordStore.openRecordStore(store, false);
		assertEquals(7 + 3 * 11, records.getNumRecords());
		return new String(records.getRecord(id));
	}

	@Test
	public void editsWithKeysAndPointerThenSavesIntoAnEmptyStore() throws Exception
	{
		Phone.restart("job1");
		HandlerCanvas screen = HandlerCanvas.instance;
		select(1);
		key(-5);
		assertEquals("1", pending(1));
		choose(2, 2);
		assertEquals("ScreenShot", HandlerCanvas.listBox.getTitle());
		assertEquals("Jpeg", HandlerCanvas.listBox.getString(2));
		assertEquals("2", pending(2));
		edit(3, "/shots", OK);
		edit(3, "not kept", CANCEL);
		assertEquals("/shots", pending(3));

		HandlerCanvas.scrollY = 0;
		key(0);
		int y = HandlerCanvas.font.getHeight() + 5;
		Phone.ui(() -> screen.pointerPressed(10, y));
		assertEquals(0, HandlerCanvas.selectedIndex);
		Phone.ui(() -> screen.pointerPressed(10, y));
		assertEquals("0", pending(0));
		Phone.ui(() -> screen.pointerDragged(10, y - 40));
		assertEquals(40, HandlerCanvas.scrollY);
		Phone.ui(() -> screen.pointerReleased(10, y - 40));

		Phone.save();
		assertEquals("0", record("job1", 1));
		assertEquals("1", record("job1", 2));
		assertEquals("2", record("job1", 3));
		assertEquals("/shots", record("job1", 4));
	}

	@Test
	public void firstStartTakesJadDefaultsAndSavedValuesStay() throws Exception
	{
		Phone.restart("job2");
		assertEquals("1", HandlerCanvas.handlerValues[0]);
		assertEquals("Direct", HandlerCanvas.handlerValues[7]);
		assertEquals("", HandlerCanvas.handlerValues[8]);
		edit(7, "Home", OK);
		Phone.save();
		Phone.restart("job2");
		assertEquals("Home", HandlerCanvas.handlerValues[7]);
	}

	@Test
	public void groupSelectorSwitchesTheBlockThatGroupRowsAreStoredIn() throws Exception
	{
		Phone.restart("groups");
		choose(6, 2);
		assertEquals("Default", HandlerCanvas.listBox.getString(2));
		assertEquals(2, HandlerCanvas.opSelect);
		edit(8, "?front", OK);
		assertEquals("?front", pending(2 * 11 + 8));
		choose(14, 1);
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
		assertEquals(220 - 2 * (HandlerCanvas.font.getHeight() + 2), HandlerCanvas.background.getHeight());
	}

	@Test
	public void staticResetsEveryRegisteredClassAndASecondStartIsClean() throws Exception
	{
		Phone.restart("job11");
		Phone.save();
		Counter.value = 3;
		HandlerCanvas.selectedIndex = 4;
		HandlerCanvas.itemLabels = null;
		new Static();
		assertEquals(0, Counter.value);
		assertNull(HandlerCanvas.instance);
		assertNull(AppMIDlet.instance);
		assertEquals(0, HandlerCanvas.selectedIndex);
		assertEquals(18, HandlerCanvas.itemLabels.length);
		Phone.restart("job11");
		assertEquals(7 + 3 * 11, HandlerCanvas.recordCache.size());
	}
}
