/*
 * A button's fire swaps the display to a text box whose Ok and Cancel commands come back to
 * commandAction on this same object. Either command then returns to the controller's main view,
 * and only Ok hands the typed text to the lifestream cache.
 */
package app.core;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import app.core.com.ebuddy.messenger.AppMIDlet;
import app.core.com.ebuddy.messenger.Controller;

/**
 * The lifestream's post button: fire asks for a text, and Ok posts it at the top.
 */
public final class ActionButton extends TextLine
	implements CommandListener
{
	public ActionButton(String namespace, String text, BackgroundRenderer renderer)
	{
		super(namespace, text, renderer);
		this.padding = 4;
	}

	/**
	 * Lays the button out again for its style.
	 */
	public void refreshStyle()
	{
		this.layout();
	}

	public void fire()
	{
		// The box is titled with the button's own text and takes at most 300 characters of any
		// kind.
		TextBox box = new TextBox(this.getText(), "", 300, TextField.ANY);
		box.addCommand(new Command("Ok", Command.OK, 1));
		box.addCommand(new Command("Cancel", Command.CANCEL, 2));
		box.setCommandListener(this);
		Display.getDisplay(AppMIDlet.instance).setCurrent(box);
	}

	public void commandAction(Command c, Displayable d)
	{
		Controller controller = Controller.getInstance();
		if (c.getCommandType() == Command.OK)
		{
			// The pre-increment gives "me1" to the first post and "me2" to the next; update treats
			// an id it already holds as a replacement, not as an added post.
			controller.getLifestream().update(new Post("me" + (++Counter.value),
				System.currentTimeMillis(), ((TextBox) d).getString()));
		}
		// This also runs for Cancel, so both commands leave the text box.
		Display.getDisplay(AppMIDlet.instance).setCurrent(controller.getDisplay());
	}
}
