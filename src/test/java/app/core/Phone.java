package app.core;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import com.sun.net.httpserver.HttpServer;

import app.core.com.ebuddy.messenger.AppMIDlet;
import app.core.com.ebuddy.messenger.Controller;
import org.microemu.app.Headless;

/**
 * Starts the program once in this test JVM, headless, with the shipped JAD plus some lines, against
 * a loopback server that serves stubs/server from memory and logs each request.
 */
final class Phone
{
	static final Hashtable files = new Hashtable();
	static final Vector log = new Vector();
	static String server;
	static Command OK, CANCEL;
	static AppMIDlet midlet;

	static AppMIDlet start(String jadLines) throws Exception
	{
		for (File f : new File("stubs/server").listFiles())
		{
			files.put("/" + f.getName(), Files.readAllBytes(f.toPath()));
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", e -> {
			log.addElement(e.getRequestURI() + " " + e.getRequestHeaders().getFirst("X-Online-Host") + " "
				+ e.getRequestHeaders().getFirst("Proxy-Authorization"));
			byte[] body = (byte[]) files.get(e.getRequestURI().getPath());
			e.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
			{
				OutputStream out = e.getResponseBody();
				out.write(body);
				out.close();
			}
			e.close();
		});
		http.start();
		server = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		String jad = new String(Files.readAllBytes(new File("src/main/jad/messenger.jad").toPath()))
			.replaceAll("Messenger-Server: .*", "Messenger-Server: " + server) + jadLines;
		File file = File.createTempFile("phone", ".jad");
		Files.write(file.toPath(), jad.getBytes());
		Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", file.getPath(),
			AppMIDlet.class.getName()});
		waitFor(() -> AppMIDlet.instance != null);
		midlet = AppMIDlet.instance;
		OK = new Command("Ok", Command.OK, 1);
		CANCEL = new Command("Cancel", Command.CANCEL, 2);
		return midlet;
	}

	/**
	 * Starts the program again in this VM, as after an exit, with the settings in the given record
	 * store (a new name gives an empty one).
	 */
	static void restart(String store) throws Exception
	{
		new Static();
		HandlerCanvas.storeName = store;
		Method startApp = AppMIDlet.class.getDeclaredMethod("startApp");
		startApp.setAccessible(true);
		startApp.invoke(midlet);
		waitFor(() -> current() == HandlerCanvas.instance);
	}

	/**
	 * Saves on the settings screen and waits for the messenger.
	 */
	static MainView save() throws Exception
	{
		ui(() -> HandlerCanvas.instance.keyPressed('s'));
		waitFor(() -> current() instanceof MainView);
		return (MainView) current();
	}

	interface Check
	{
		boolean ok() throws Exception;
	}

	static void waitFor(Check check) throws Exception
	{
		for (int i = 0; i < 200 && !check.ok(); i++)
		{
			Thread.sleep(100);
		}
		if (!check.ok())
		{
			throw new AssertionError("timed out");
		}
	}

	/**
	 * Waits until the panel holds this many items, counted under the controller's lock, so that a
	 * refresh or a layout is seen only once it is done.
	 */
	static void waitForItems(ItemPanel panel, int count) throws Exception
	{
		waitFor(() -> {
			synchronized (Controller.getInstance().getLock())
			{
				return panel.getItems().size() == count;
			}
		});
	}

	static Displayable current()
	{
		return Display.getDisplay(midlet).getCurrent();
	}

	/**
	 * Runs on the display's thread, as a key or pointer event would, then lets the repaint it asks
	 * for happen.
	 */
	static void ui(Runnable event) throws Exception
	{
		for (Runnable r : new Runnable[] {event, () -> {}})
		{
			CountDownLatch done = new CountDownLatch(1);
			Display.getDisplay(midlet).callSerially(() -> {
				r.run();
				done.countDown();
			});
			done.await();
		}
	}

	/**
	 * Starts the program again with the settings in the store, saves, and returns the messenger.
	 */
	static MainView messenger(String store) throws Exception
	{
		restart(store);
		return save();
	}

	static void press(MainView view, int key) throws Exception
	{
		ui(() -> view.keyPressed(key));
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
		Phone.ui(() -> HandlerCanvas.instance.keyPressed(key));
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

}
