/*
 * Checks the messenger after Phone.messenger has saved the settings. It covers the contact groups
 * from the stubbed contacts.txt, picture loading into cells, opening the settings from the main
 * view and going back, and how HandlerCanvas's URL rewriting and proxy settings reach HttpLoader
 * requests. Requests are read back from the log of Phone's loopback server, where each entry is
 * the URI, the X-Online-Host header and the Proxy-Authorization header. Each test uses its own
 * record store name, so saved settings don't carry over.
 */
package app.core;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The messenger after Save: contact list, pictures, settings from inside, HTTP through the settings.
 */
public class MessengerTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("");
	}

	static String text(UiItem item)
	{
		// Works only for items that are TextLines, such as a group title.
		return ((TextLine) item).getText();
	}

	static int pixel(UiItem item, int x, int y)
	{
		// Paints the item at the origin of a new 176 by 100 image and reads one pixel, masked to
		// RGB without alpha.
		Image image = Image.createImage(176, 100);
		item.paint(image.getGraphics(), 0, 0, null);
		int rgb[] = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	@Test
	public void contactGroupsExpandAndCollapseWithKeysAndCellsShowTheirRows() throws Exception
	{
		MainView view = Phone.messenger("contacts");
		ItemPanel contacts = view.getContacts();
		Phone.waitForItems(contacts, 2);
		ExpandablePanel friends = (ExpandablePanel) contacts.getItems().elementAt(0);
		UiItem title = (UiItem) friends.getItems().elementAt(0);
		// The stub has two Friends contacts and one Family contact, as the title counts show.
		assertEquals("`itree.3/0` Friends (2)", text(title));
		assertEquals("`itree.3/0` Family (1)", text((UiItem) ((ItemPanel) contacts.getItems().elementAt(1)).getItems().elementAt(0)));
		int collapsed = friends.height;
		// -2 moves focus to the Friends title; -4 expands the group and changes the title's
		// prefix.
		Phone.press(view, -2);
		assertSame(title, view.getFocused());
		Phone.press(view, -4);
		assertTrue(friends.isExpanded());
		assertEquals("`itree.3/1` Friends (2)", text(title));
		Phone.press(view, -2);
		ContactCell anna = (ContactCell) view.getFocused();
		// The expanded height is the collapsed height plus fixed spacing of 4 and 2 * 2, plus the
		// heights of the two cells in the group's item panel.
		assertEquals(collapsed + 4 + 2 * 2 + anna.height + ((UiItem) anna.getContainer().getItems().elementAt(1)).height,
			friends.height);
		// Row 0 holds the name, row 1 the status wrapped into pieces that join back to the full
		// text, and row 2 the source. A Cell made with null gives a single empty piece for row 1.
		assertEquals("Anna", anna.rows.get(anna.textWidth(), true, 0)[0]);
		assertEquals(" Out for lunch, back at two", String.join("", (String[]) anna.rows.get(0, true, 1)));
		assertEquals(" via mobile", anna.rows.get(0, true, 2)[0]);
		assertArrayEquals(new String[] {""}, new Cell("cell", "text", null).rows.get(0, true, 1));
		// -3 collapses the group and returns focus to the title; -5 expands it again. setItemCount
		// changes only the count in the title.
		Phone.press(view, -3);
		assertFalse(friends.isExpanded());
		assertSame(title, view.getFocused());
		Phone.press(view, -5);
		assertTrue(friends.isExpanded());
		friends.setItemCount(5);
		assertEquals("`itree.3/1` Friends (5)", text(title));
	}

	@Test
	public void picturesAreLoadedAndScaledAndAFailedLoadKeepsThePlaceholder() throws Exception
	{
		byte contacts[] = (byte[]) Phone.files.get("/contacts.txt");
		// Adds Dora with a picture the server lacks, then restores the file so later tests get the
		// original contacts.
		Phone.files.put("/contacts.txt", (new String(contacts) + "Family\tDora\tAway\tweb\tmissing.png\n").getBytes());
		MainView view = Phone.messenger("pictures");
		Phone.waitForItems(view.getContacts(), 2);
		Phone.files.put("/contacts.txt", contacts);
		ExpandablePanel friends = (ExpandablePanel) view.getContacts().getItems().elementAt(0);
		ExpandablePanel family = (ExpandablePanel) view.getContacts().getItems().elementAt(1);
		friends.setExpanded(true);
		family.setExpanded(true);
		UiItem anna = (UiItem) ((ItemPanel) friends.getItems().elementAt(1)).getItems().elementAt(0);
		Phone.waitFor(() -> pixel(anna, 2 + 23, 2 + 23) == 0x3366cc);
		assertEquals(0xffffff, pixel(anna, 2 + 24, 2 + 10));
		ItemPanel familyCells = (ItemPanel) family.getItems().elementAt(1);
		for (int i = 0; i < 2; i++)
		{
			UiItem cell = (UiItem) familyCells.getItems().elementAt(i);
			Phone.waitFor(() -> pixel(cell, 2 + 10, 2 + 10) == 0xc0c0c0);
		}
		// Waits until the failed picture request is logged, then 300 ms more, so a late change to
		// the cell would be seen by the check that follows.
		Phone.waitFor(() -> Phone.log.toString().contains("/missing.png"));
		Thread.sleep(300);
		assertEquals(0xc0c0c0, pixel((UiItem) familyCells.getItems().elementAt(1), 2 + 10, 2 + 10));
	}

	@Test
	public void settingsOpenFromTheMessengerAndTheirSaveReachesTheNextRequest() throws Exception
	{
		MainView view = Phone.messenger("inside");
		// -6 opens the settings with Back on the second soft key, and -7 returns to the same view.
		Phone.press(view, -6);
		Phone.waitFor(() -> Phone.current() == HandlerCanvas.instance);
		assertEquals("Back", HandlerCanvas.softKeyLabels[1]);
		Phone.key(-7);
		Phone.waitFor(() -> Phone.current() == view);
		Phone.press(view, -6);
		Phone.waitFor(() -> Phone.current() == HandlerCanvas.instance);
		// A value typed in row 10 shows up in the next lifestream request's query, with neither
		// proxy header set.
		Phone.edit(10, "?x=1", Phone.OK);
		Phone.save();
		assertSame(view, Phone.current());
		Phone.waitFor(() -> Phone.log.toString().contains("/lifestream.txt?x=1 null null"));
	}

	@Test
	public void httpProxyGetsTheOriginalHostAndCredentials() throws Exception
	{
		String host = Phone.server.substring(7, Phone.server.length() - 1);
		Phone.restart("proxy");
		// Proxy option 1 with the test server as row 15, and a and b in rows 16 and 17. The
		// contacts request must then log that host as X-Online-Host and a Basic
		// Proxy-Authorization value.
		Phone.choose(14, 1);
		Phone.edit(15, host, Phone.OK);
		Phone.edit(16, "a", Phone.OK);
		Phone.edit(17, "b", Phone.OK);
		Phone.save();
		Phone.waitFor(() -> Phone.log.toString().contains("/contacts.txt " + host + " Basic YTpi"));
	}

	@Test
	public void rewriteUrlAppliesFilterRulesPortsQueriesAndProxySwap() throws Exception
	{
		Phone.restart("rules");
		String v[] = HandlerCanvas.handlerValues;
		int u = HandlerCanvas.urlIndex;
		v[u + 3] = "*(foo\\bar)";
		assertEquals("http://h.example/bar", HandlerCanvas.rewriteUrl("http://h.example/foo"));
		// With "=", the rule applies to h.example but not to h.example.org.
		v[u + 3] = "h.example=(foo\\bar)";
		assertEquals("http://h.example/bar", HandlerCanvas.rewriteUrl("http://h.example/foo"));
		assertEquals("http://h.example.org/foo", HandlerCanvas.rewriteUrl("http://h.example.org/foo"));
		v[u + 3] = "example(foo bar\\baz)";
		assertEquals("http://h.example.org/baz/", HandlerCanvas.rewriteUrl("http://h.example.org/foo/bar"));
		v[u + 3] = "";
		v[u + 5] = "1";
		assertEquals("http://h/p", HandlerCanvas.rewriteUrl("http://h:8080/p"));
		v[u + 5] = "0";
		v[u + 4] = "99";
		assertEquals("http://h:99/p", HandlerCanvas.rewriteUrl("http://h/p"));
		assertEquals("http://h:8080/p", HandlerCanvas.rewriteUrl("http://h:8080/p"));
		v[u + 4] = "";
		v[u] = "F";
		v[u + 1] = "M";
		v[u + 2] = "B";
		assertEquals("http://FhM/pB", HandlerCanvas.rewriteUrl("http://h/p"));
		v[u] = v[u + 1] = v[u + 2] = "";
		// In proxy mode 1 the URL's host is swapped for the value at authIndex, and the original
		// host is kept in proxyHost.
		HandlerCanvas.proxyMode = 1;
		v[HandlerCanvas.authIndex] = "proxy:80";
		assertEquals("http://proxy:80/p", HandlerCanvas.rewriteUrl("http://h/p"));
		assertEquals("h", HandlerCanvas.proxyHost);
	}

	@Test
	public void proxyHeadersFollowTheProxyMode() throws Exception
	{
		Phone.restart("headers");
		String v[] = HandlerCanvas.handlerValues;
		int a = HandlerCanvas.authIndex;
		v[a] = "gateway";
		v[a + 1] = "a";
		v[a + 2] = "b";
		// Mode 2 sends the gateway as X-Online-Host with the credentials, mode 0 sends neither
		// header, and a 404 throws IOException.
		HandlerCanvas.proxyMode = 2;
		HttpLoader.load(Phone.server + "ben.png?mode2", false);
		assertTrue(Phone.log.contains("/ben.png?mode2 gateway Basic YTpi"));
		HandlerCanvas.proxyMode = 0;
		HttpLoader.load(Phone.server + "ben.png?mode0", false);
		assertTrue(Phone.log.contains("/ben.png?mode0 null null"));
		try
		{
			HttpLoader.load(Phone.server + "missing.png", false);
			fail();
		}
		catch (java.io.IOException e)
		{
		}
	}
}
