/*
 * Drives the running messenger through Phone. Each test restarts with its own record store, saves
 * the settings and presses '0' to reach the lifestream screen. It then feeds posts either by
 * rewriting the stubbed lifestream.txt that the poller reads or by calling the LifestreamCache
 * directly. It checks order, the notice, focus and refresh timing, reading items under the
 * controller's lock through Phone.waitForItems.
 */
package app.core;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

import app.core.com.ebuddy.messenger.Controller;

/**
 * The lifestream in the running messenger, fed by the stand-in server or by the post button.
 */
public class LifestreamTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("");
	}

	/**
	 * Starts the messenger on a server whose lifestream file has these lines, and shows the lifestream.
	 */
	static LifestreamScreen lifestream(String store, String lines) throws Exception
	{
		// Put in place before the messenger starts, so that the first poll already sees these
		// lines.
		Phone.files.put("/lifestream.txt", lines.getBytes());
		MainView view = Phone.messenger(store);
		Phone.press(view, '0');
		return (LifestreamScreen) view.getFocused().getContainer();
	}

	static String texts(LifestreamScreen screen)
	{
		Vector texts = new Vector();
		// Starts at 1 because item 0 is the post button.
		for (int i = 1; i < screen.getItems().size(); i++)
		{
			texts.addElement(((PostItem) screen.getItems().elementAt(i)).getPost().getText());
		}
		return texts.toString();
	}

	static void serve(String lines)
	{
		// Appends to the served file; the poller rereads the whole file on each poll, so the
		// earlier lines are still served.
		Phone.files.put("/lifestream.txt", (new String((byte[]) Phone.files.get("/lifestream.txt")) + lines).getBytes());
	}

	@Test
	public void postsShowNewestFirstAndFollowTheServerKeepingFocus() throws Exception
	{
		LifestreamScreen screen = lifestream("stream", new String(Files.readAllBytes(Paths.get("stubs/server/lifestream.txt"))));
		MainView view = Controller.getInstance().getDisplay();
		// Five items: the button plus the four posts in the stub file.
		Phone.waitForItems(screen, 5);
		assertTrue(screen.getItems().elementAt(0) instanceof ActionButton);
		assertEquals("[Ben: Release candidate is out, Anna: Lunch by the river, Carl: Snow all day, "
			+ "Anna: Last month at the sea]", texts(screen));
		// Two presses of -2 move focus from the button down to the second post.
		Phone.press(view, -2);
		Phone.press(view, -2);
		PostItem lunch = (PostItem) view.getFocused();

		// A newer post goes on top, so the focused Lunch item keeps focus as the same instance but
		// moves from index 2 to 3.
		serve("5\t1797480000000\tDora: Hello\n");
		Phone.waitForItems(screen, 6);
		assertEquals("New posts!", view.notice);
		assertSame(lunch, view.getFocused());
		assertSame(lunch, screen.getItems().elementAt(3));

		Phone.press(view, '1');
		serve("6\t1797480000001\ta\n7\t1797480000002\tb\n8\t1797480000003\tc\n");
		Phone.waitForItems(screen, 9);
		assertNull(view.notice);

		// Changing an existing post's text keeps the count at 9. The edited post shows up as a
		// different item, and focus moves to the post with id "1".
		Phone.files.put("/lifestream.txt", new String((byte[]) Phone.files.get("/lifestream.txt"))
			.replace("Lunch by the river", "Lunch by the lake").getBytes());
		Phone.waitFor(() -> texts(screen).contains("Lunch by the lake"));
		assertNotSame(lunch, view.getFocused());
		assertEquals("1", ((PostItem) view.getFocused()).getPost().getId());
		assertEquals(9, screen.getItems().size());
	}

	@Test
	public void refreshRunsAtOnceForMoreThanFiveFirstPostsAndIsDebouncedAfter() throws Exception
	{
		LifestreamScreen screen = lifestream("debounce", "");
		LifestreamCache cache = Controller.getInstance().getLifestream();
		for (int i = 0; i < 6; i++)
		{
			// Six posts with times 0 to 5, handed straight to the cache.
			cache.update(new Post("p" + i, i, "post " + i));
		}
		Thread.sleep(500);
		// Seven items, the button plus six posts, within 500 ms; no notice appears, and focus
		// stays on the button.
		assertEquals(7, screen.getItems().size());
		assertNull(Controller.getInstance().getDisplay().notice);
		assertSame(screen.getItems().elementAt(0), Controller.getInstance().getDisplay().getFocused());

		// q1 and q2 arrive 600 ms apart. 1300 ms after q1 the screen still has seven items, and
		// the two posts appear together no sooner than 1600 ms after q1.
		long start = System.currentTimeMillis();
		cache.update(new Post("q1", 10, "q1"));
		Thread.sleep(600);
		cache.update(new Post("q2", 11, "q2"));
		Thread.sleep(700);
		assertEquals(7, screen.getItems().size());
		Phone.waitForItems(screen, 9);
		assertTrue(System.currentTimeMillis() - start >= 1600);
		assertEquals("New posts!", Controller.getInstance().getDisplay().notice);
	}

	@Test
	public void postButtonPutsTheTextOnTopAndCancelAddsNothing() throws Exception
	{
		LifestreamScreen screen = lifestream("posting", "");
		MainView view = Controller.getInstance().getDisplay();
		ActionButton button = (ActionButton) view.getFocused();
		// The button's background and text colours must differ.
		assertNotEquals(button.backgroundColor, button.textColor);
		for (String text : new String[] {"hello", "world"})
		{
			// Fire on the focused button opens a TextBox. After OK, each text goes on top, so the
			// order ends as world, hello.
			Phone.press(view, -5);
			Phone.waitFor(() -> Phone.current() instanceof TextBox);
			TextBox box = (TextBox) Phone.current();
			box.setString(text);
			Phone.ui(() -> button.commandAction(Phone.OK, box));
			Phone.waitFor(() -> Phone.current() == view);
		}
		Phone.waitForItems(screen, 3);
		assertEquals("[world, hello]", texts(screen));
		Phone.press(view, -5);
		Phone.waitFor(() -> Phone.current() instanceof TextBox);
		Phone.ui(() -> button.commandAction(Phone.CANCEL, Phone.current()));
		Phone.waitFor(() -> Phone.current() == view);
		// After Cancel the screen still has only the button and two posts.
		Thread.sleep(1200);
		assertEquals(3, screen.getItems().size());
	}

	@Test
	public void postsMoreThanTwentyFiveDaysApartSortNewestFirst()
	{
		// Thirty days is 2,592,000,000 ms, more than the int maximum of 2,147,483,647. The test
		// checks the comparator's sign when the time difference does not fit in an int.
		long day = 24L * 3600 * 1000;
		assertTrue(new ByTimeComparator().compare(new Post("old", 0, ""), new Post("new", 30 * day, "")) > 0);
		assertTrue(new ByTimeComparator().compare(new Post("new", 30 * day, ""), new Post("old", 0, "")) < 0);
	}
}
