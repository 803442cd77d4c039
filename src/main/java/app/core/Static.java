/*
 * Keeps a shared list of registered class ids and, for each id from 0 to 31, one class whose
 * static state it can reset or re-run. regClass appends an id to the static classIds vector, and
 * each new instance hands that vector to the Stack constructor. clears sets the chosen class's
 * listed static fields to the Java default for their type, while cinitclones calls that class's
 * static cinitclone method. Both switches use the same numbering and neither has a default branch,
 * so an id outside 0 to 31 does nothing.
 */
package app.core;

import app.core.com.ebuddy.messenger.AppMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import lib.Stack;

final public class Static extends Stack
{
	/**
	 * Shared by every instance and every regClass call; ids are stored as Integer objects in
	 * registration order.
	 */
	private static Vector classIds = new Vector();
	private app.core.com.ebuddy.messenger.PageHandler pageSink;
	private app.core.com.ebuddy.messenger.EventDispatcher listener;
	private int count;
	private app.core.com.ebuddy.messenger.ContentCache headerCache;
	private app.core.com.ebuddy.messenger.ContentCache footerCache;
	private app.core.com.ebuddy.messenger.ContentCache bodyCache;
	private app.core.com.ebuddy.messenger.ContentCache sideCache;
	private app.core.com.ebuddy.messenger.ContentCache menuCache;
	private app.core.com.ebuddy.messenger.ContentCache rootCache;
	private app.core.com.ebuddy.messenger.ContentRenderer renderer;
	private app.core.com.ebuddy.messenger.ScreenLayout layout;
	private Object[] items;
	private int[] indices;
	private app.core.com.ebuddy.messenger.DataStore store;
	private AppMIDlet midlet;
	private boolean active;
	private app.core.com.ebuddy.messenger.Controller session;
	private String contextPath;
	private int savedMode;
	private app.core.com.ebuddy.messenger.ItemList firstList;
	private app.core.com.ebuddy.messenger.ItemList secondList;
	private app.core.com.ebuddy.messenger.ItemList thirdList;
	private app.core.com.ebuddy.messenger.ItemList fourthList;
	private app.core.com.ebuddy.messenger.ItemList fifthList;
	private app.core.com.ebuddy.messenger.ItemList sixthList;
	private app.core.com.ebuddy.messenger.ItemList seventhList;
	private app.core.com.ebuddy.messenger.ServerConnection connection;
	private app.core.com.ebuddy.messenger.Profile profile;
	private app.core.com.ebuddy.messenger.EventDispatcher contactPanel;
	private HandlerCanvas stateHolder;
	private MIDlet application;
	private Displayable screen;
	private int width;
	private int height;
	private int margin;
	private int spacing;
	private int scrollX;
	private int scrollY;
	private Vector history;
	private Vector[] tabs;
	private RecordStore recordStore;
	private TextBox textBox;
	private List list;
	private boolean enabled;
	private boolean dirtyFlag;
	private String[] names;
	private String currentName;
	private String lastName;
	private int cursor;
	private int anchor;
	private int offset;
	private int limit;
	private int counter;
	private int rowHeight;
	private int colWidth;
	private int gap;
	private Image iconOn;
	private Image iconOff;
	private String caption;
	private int tick;
	private String[] labels;
	private String[] hints;
	private int[] codes;
	private String[] keys;
	private Font font;
	private int fontSize;
	private Drawer drawer;
	private Painter painter;
	private int index;
	private int total;
	private boolean busy;
	private int retries;
	private boolean pending;
	private ResourceReader reader;
	private byte[] bytes;
	private int[] sizes;
	private short[] shorts;
	private short[] shortTable;
	private Vector pool;
	private ItemComparator mapper;
	private String[] urls;
	private TextBuilder builder;
	private int level;
	private Image[] images;
	private Image imageA;
	private Image imageB;
	private Image imageC;
	private String textA;
	private String textB;
	private String textC;
	private String textD;
	private Vector queue;
	private String token;
	private int[] ids;
	private int pageIndex;
	private int pageCount;
	private int mode;
	private int flags;
	private boolean visibleFlag;
	private boolean changed;
	private boolean closed;
	
	/**
	 * Wraps the id in an Integer and appends it; Vector.addElement does not check for duplicates,
	 * so registering an id twice lists it twice.
	 */
	final public static void regClass(int id)
	{
		classIds.addElement(new Integer(id));
	}
	
	public Static()
	{
		// Passes the static classIds vector itself, so the registration list is the one shared by
		// all instances.
		super(classIds);
	}

	/**
	 * Resets the static state of the class that classId names: each case assigns null to
	 * references, 0 to numbers and false to flags, then breaks, so one class is touched per call.
	 * A static field not listed in its case keeps its value after clears.
	 */
	final public void clears(int classId)
	{
		// Id 0 drops the Bootstrap config and properties fields.
		switch(classId)
		{		case 0:
		app.core.com.ebuddy.messenger.Bootstrap.config = null;
		app.core.com.ebuddy.messenger.Bootstrap.properties = null;
		break;
	// Id 1 zeroes the ContentCache count and nulls all six of its other listed fields together, so
	// the count does not outlive the data.
	case 1:
		app.core.com.ebuddy.messenger.ContentCache.count = 0;
		app.core.com.ebuddy.messenger.ContentCache.entries = null;
		app.core.com.ebuddy.messenger.ContentCache.keys = null;
		app.core.com.ebuddy.messenger.ContentCache.values = null;
		app.core.com.ebuddy.messenger.ContentCache.images = null;
		app.core.com.ebuddy.messenger.ContentCache.names = null;
		app.core.com.ebuddy.messenger.ContentCache.buffer = null;
		break;
	// Ids 2, 3, 5, 7, 8, 10 and 11 each null a single instance field and nothing else.
	case 2:
		app.core.com.ebuddy.messenger.ContentRenderer.instance = null;
		break;
	case 3:
		app.core.com.ebuddy.messenger.ScreenLayout.instance = null;
		break;
	// Id 4 nulls both the Resources instance and its static texts field.
	case 4:
		app.core.com.ebuddy.messenger.Resources.instance = null;
		app.core.com.ebuddy.messenger.Resources.texts = null;
		break;
	case 5:
		app.core.com.ebuddy.messenger.DataStore.instance = null;
		break;
	// Id 6 nulls the AppMIDlet instance and also sets running to false.
	case 6:
		AppMIDlet.instance = null;
		AppMIDlet.running = false;
		break;
	case 7:
		app.core.com.ebuddy.messenger.Controller.instance = null;
		break;
	case 8:
		app.core.com.ebuddy.messenger.Scheduler.instance = null;
		break;
	case 9:
		app.core.com.ebuddy.messenger.ItemList.count = 0;
		app.core.com.ebuddy.messenger.ItemList.items = null;
		app.core.com.ebuddy.messenger.ItemList.icons = null;
		app.core.com.ebuddy.messenger.ItemList.labels = null;
		app.core.com.ebuddy.messenger.ItemList.values = null;
		app.core.com.ebuddy.messenger.ItemList.states = null;
		app.core.com.ebuddy.messenger.ItemList.cache = null;
		app.core.com.ebuddy.messenger.ItemList.buffer = null;
		break;
	case 10:
		app.core.com.ebuddy.messenger.ServerConnection.instance = null;
		break;
	case 11:
		app.core.com.ebuddy.messenger.Profile.instance = null;
		break;
	// Id 12 nulls EventDispatcher.listeners, the only field it resets.
	case 12:
		app.core.com.ebuddy.messenger.EventDispatcher.listeners = null;
		break;
	// Id 13 resets 36 HandlerCanvas fields, more than any other case, covering its references,
	// counters, indices and both boolean flags.
	case 13:
		HandlerCanvas.instance = null;
		HandlerCanvas.midlet = null;
		HandlerCanvas.returnScreen = null;
		HandlerCanvas.screenWidth = 0;
		HandlerCanvas.screenHeight = 0;
		HandlerCanvas.scrollY = 0;
		HandlerCanvas.selectedIndex = 0;
		HandlerCanvas.nextIndex = 0;
		HandlerCanvas.prevIndex = 0;
		HandlerCanvas.recordCache = null;
		HandlerCanvas.indexMap = null;
		HandlerCanvas.recordStore = null;
		HandlerCanvas.textBox = null;
		HandlerCanvas.listBox = null;
		HandlerCanvas.inSubScreen = false;
		HandlerCanvas.selectedVisible = false;
		HandlerCanvas.handlerValues = null;
		HandlerCanvas.proxyHost = null;
		HandlerCanvas.storeName = null;
		HandlerCanvas.urlIndex = 0;
		HandlerCanvas.authIndex = 0;
		HandlerCanvas.groupCount = 0;
		HandlerCanvas.proxyMode = 0;
		HandlerCanvas.opSelect = 0;
		HandlerCanvas.itemCount = 0;
		HandlerCanvas.groupSize = 0;
		HandlerCanvas.flags = 0;
		HandlerCanvas.arrowImage = null;
		HandlerCanvas.background = null;
		HandlerCanvas.itemTypes = null;
		HandlerCanvas.settingCount = 0;
		HandlerCanvas.itemLabels = null;
		HandlerCanvas.optionLabels = null;
		HandlerCanvas.optionCounts = null;
		HandlerCanvas.softKeyLabels = null;
		HandlerCanvas.font = null;
		break;
	// Id 14 only zeroes Counter.value.
	case 14:
		Counter.value = 0;
		break;
	// Ids 15 and 16 each null one instance field.
	case 15:
		Registry.instance = null;
		break;
	case 16:
		Painter.instance = null;
		break;
	// Id 17 sets keyCode, keyRepeat and lastKey to 0 and pressed and released to false.
	case 17:
		InputState.keyCode = 0;
		InputState.keyRepeat = 0;
		InputState.pressed = false;
		InputState.lastKey = 0;
		InputState.released = false;
		break;
	// Ids 18, 19, 20, 22, 23 and 28 to 30 likewise null only an instance field.
	case 18:
		ResourceReader.instance = null;
		break;
	case 19:
		Loader.instance = null;
		break;
	case 20:
		Settings.instance = null;
		break;
	// Id 21 nulls both Scroller fields, cache and pool.
	case 21:
		Scroller.cache = null;
		Scroller.pool = null;
		break;
	case 22:
		Popup.instance = null;
		break;
	case 23:
		Caret.instance = null;
		break;
	// Id 24 nulls the Drawer instance together with its buffer.
	case 24:
		Drawer.instance = null;
		Drawer.buffer = null;
		break;
	// Id 25 zeroes ItemPanel.instanceCount and nulls defaultFont.
	case 25:
		ItemPanel.instanceCount = 0;
		ItemPanel.defaultFont = null;
		break;
	// Id 26 nulls the Theme instance and its colors and fonts fields.
	case 26:
		Theme.instance = null;
		Theme.colors = null;
		Theme.fonts = null;
		break;
	// Id 27 has no instance field; it nulls the four MessageBox fields title, message, icon and
	// buttons.
	case 27:
		MessageBox.title = null;
		MessageBox.message = null;
		MessageBox.icon = null;
		MessageBox.buttons = null;
		break;
	case 28:
		Emoticons.instance = null;
		break;
	case 29:
		ChatView.instance = null;
		break;
	case 30:
		ImageCache.instance = null;
		break;
	// Id 31 zeroes the DeviceInfo size and the two key codes and sets its three boolean fields to
	// false.
	case 31:
		DeviceInfo.width = 0;
		DeviceInfo.height = 0;
		DeviceInfo.leftKey = 0;
		DeviceInfo.rightKey = 0;
		DeviceInfo.hasPointer = false;
		DeviceInfo.fullScreen = false;
		DeviceInfo.landscape = false;
		break;}
	}

	/**
	 * Runs the static cinitclone method of the class that classId names, one class per call, with
	 * the same id to class mapping as clears; adding a class means adding a case with the same id
	 * to both switches.
	 */
	final public void cinitclones(int classId)
	{
		// Ids 0 to 12 reach classes in the messenger subpackage and ids 13 to 31 reach classes of
		// this package.
		switch(classId)
		{		case 0:
		app.core.com.ebuddy.messenger.Bootstrap.cinitclone();
		break;
	case 1:
		app.core.com.ebuddy.messenger.ContentCache.cinitclone();
		break;
	case 2:
		app.core.com.ebuddy.messenger.ContentRenderer.cinitclone();
		break;
	case 3:
		app.core.com.ebuddy.messenger.ScreenLayout.cinitclone();
		break;
	case 4:
		app.core.com.ebuddy.messenger.Resources.cinitclone();
		break;
	case 5:
		app.core.com.ebuddy.messenger.DataStore.cinitclone();
		break;
	case 6:
		AppMIDlet.cinitclone();
		break;
	case 7:
		app.core.com.ebuddy.messenger.Controller.cinitclone();
		break;
	case 8:
		app.core.com.ebuddy.messenger.Scheduler.cinitclone();
		break;
	case 9:
		app.core.com.ebuddy.messenger.ItemList.cinitclone();
		break;
	case 10:
		app.core.com.ebuddy.messenger.ServerConnection.cinitclone();
		break;
	case 11:
		app.core.com.ebuddy.messenger.Profile.cinitclone();
		break;
	case 12:
		app.core.com.ebuddy.messenger.EventDispatcher.cinitclone();
		break;
	case 13:
		HandlerCanvas.cinitclone();
		break;
	case 14:
		Counter.cinitclone();
		break;
	case 15:
		Registry.cinitclone();
		break;
	case 16:
		Painter.cinitclone();
		break;
	case 17:
		InputState.cinitclone();
		break;
	case 18:
		ResourceReader.cinitclone();
		break;
	case 19:
		Loader.cinitclone();
		break;
	case 20:
		Settings.cinitclone();
		break;
	case 21:
		Scroller.cinitclone();
		break;
	case 22:
		Popup.cinitclone();
		break;
	case 23:
		Caret.cinitclone();
		break;
	case 24:
		Drawer.cinitclone();
		break;
	case 25:
		ItemPanel.cinitclone();
		break;
	case 26:
		Theme.cinitclone();
		break;
	case 27:
		MessageBox.cinitclone();
		break;
	case 28:
		Emoticons.cinitclone();
		break;
	case 29:
		ChatView.cinitclone();
		break;
	case 30:
		ImageCache.cinitclone();
		break;
	case 31:
		DeviceInfo.cinitclone();
		break;}
	}
	
}
