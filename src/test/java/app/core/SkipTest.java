/*
 * Starts the phone with one settings line, waits for the main view, then checks how many records a
 * store holds.
 */
package app.core;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SkipTest
{
	@Test
	public void showOnStartOffGoesStraightToTheMessenger() throws Exception
	{
		Phone.start("Handler0: 0\n");
		Phone.waitFor(() -> Phone.current() instanceof MainView);
		// Expects 7 + 3 * 11 = 40 records; passing false means the store must already exist.
		assertEquals(7 + 3 * 11, RecordStore.openRecordStore("Handler200b4save", false).getNumRecords());
	}
}
