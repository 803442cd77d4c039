/*
 * Shows a full-screen settings editor for a MIDlet and turns the saved settings into URL rewriting
 * and proxy headers for HTTP requests. Values live in recordCache as one flat list: the global
 * settings come first, then groupCount groups of groupSize entries each. handlerValues mirrors the
 * global settings plus the selected group, and edits wait in indexMap until a save writes them
 * through to the RecordStore. paint lays out the rows and records hit areas and neighbour rows,
 * which keyPressed and pointerPressed then use to navigate. Other code calls rewriteUrl on a URL
 * and then applyProxyHeaders on the connection, which reads the proxyHost that rewriteUrl leaves
 * behind.
 */
package app.core;

import java.util.Vector;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * All state is static and shared, and the constructor stores itself in instance so showSettings
 * can bring this one canvas back from any screen.
 */
public final class HandlerCanvas extends Canvas implements CommandListener {
	
	public static HandlerCanvas instance;
	public static MIDlet midlet;
	public static Displayable returnScreen;
	/**
	 * screenWidth and screenHeight stay 0 until sizeChanged runs; scrollY is the pixel offset of
	 * the rows and is clamped in keyPressed.
	 */
	public static int screenWidth, screenHeight, scrollY;
	
	/**
	 * Each paint recomputes these: rowHeight is font height plus 2, viewHeight is the screen minus
	 * the title and soft key bars, and contentHeight is the laid-out height that keyPressed clamps
	 * scrolling against.
	 */
	private int thumbY = 0, padding = 2, thumbHeight, viewHeight, rowHeight, baseline, contentHeight = 0, rowIndex;
	/**
	 * nextIndex and prevIndex are the rows that down and up should select, or -1 to scroll 30
	 * pixels instead; paint sets them.
	 */
	public static int selectedIndex, nextIndex, prevIndex;
	private int pointerY, scrollStartY;
	
	/**
	 * Holds one int[5] per row from the last paint: the row index, then the left, top, right and
	 * bottom of its tap target.
	 */
	private Vector hitAreas = new Vector();
	
	/**
	 * recordCache holds every stored value, the settings first and then each group; indexMap[0]
	 * holds pending edit indices as strings, indexMap[1] their values at the same positions, and
	 * indexMap[2] collects group values in loadSettings.
	 */
	public static Vector recordCache, indexMap[];
	public static RecordStore recordStore;
	public static TextBox textBox;
	public static List listBox;
	public static boolean inSubScreen, selectedVisible;
	/**
	 * Current values by row: entries below settingCount are global settings, and the rest belong
	 * to group opSelect.
	 */
	public static String[] handlerValues;
	public static String proxyHost, storeName;
	/**
	 * urlIndex and authIndex are the FrontQuery and Proxy Server rows, and the other URL and proxy
	 * settings are read at fixed offsets from them. flags bit 1 stretches the background and bit 2
	 * leaves the boxes unfilled.
	 */
	public static int urlIndex, authIndex, groupCount, proxyMode, opSelect, itemCount, groupSize, flags;
	public static Image arrowImage, background;
	public static String itemTypes;
	public static int settingCount;
	public static String[] itemLabels, optionLabels;
	public static int[] optionCounts;
	public static String[] softKeyLabels;
	public static Font font;
	static {
		Static.regClass(13);
		cinitclone();
	}
	/**
	 * Records an edit as pending under its absolute cache index, replacing any earlier pending
	 * value for that index so each index appears once. Storing the group selector (index
	 * settingCount - 1) also switches opSelect at once, so the group rows follow the new choice
	 * before saving.
	 */
	private static void storeItem(String value, int idx) {
		String index = idx + "";
		int i = indexMap[0].indexOf(index);
		if (idx == settingCount - 1) {
			opSelect = Integer.parseInt(value);
		}
		if (i == -1) {
			indexMap[0].addElement(index);
			indexMap[1].addElement(value);
		} else {
			indexMap[1].setElementAt(value, i);
		}
	}
	
	/**
	 * The text box and the list both report here; Ok stores their result as a pending edit, and
	 * any command then returns to this canvas.
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c.getLabel().equals("Ok")) {
			int i;
			// Group rows map into the selected group: with opSelect 1, groupSize 11 and row 9 the
			// index is 20, the third entry of the second group (7 + 11 + 2).
			i = selectedIndex >= settingCount ? opSelect * (groupSize) + selectedIndex : selectedIndex;
			if (d instanceof TextBox) {
				storeItem(((TextBox)d).getString(), i);
			} else {
				// A list stores the chosen position as text, which paint and keyPressed parse
				// back.
				storeItem(((List)d).getSelectedIndex() + "", i);
			}//是文字就直接取，不是？那就取选取值
		}
		Display.getDisplay(midlet).setCurrent(this);
		this.repaint();
	}
	/**
	 * Encodes the first dataLen bytes to Base64 with '=' padding, turning each three input bytes
	 * into four characters; five bytes give (5 + 2) / 3 * 4 = 8 characters, and the last group
	 * ends in one '='.
	 */
	private static byte[] base64Encode(byte[] b, int dataLen) {
		char aChar[] = new char[64]; 
        byte odata[]; 
        int i, i3, o_add;
        for (i = 0; i <= 25; i++) {
        	aChar[i] = (char) ('A' + i);//A-Z
        }
        for (i = 26, o_add = 0; i <= 51; i++, o_add++) {
        	aChar[i] = (char) ('a' + o_add);//a-z
        }
        for (i = 52, o_add = 0; i <= 61; i++, o_add++) {
        	aChar[i] = (char) ('0' + o_add);//0-9
        }
        aChar[62] = '+';
        aChar[63] = '/';  
        odata = new byte[((dataLen + 2) / 3) * 4] ; 
        for (i = 0, i3 = 0; i3 < odata.length; i3 += 4, i += 3) { 
        	odata[i3] = (byte) aChar[(b[i] >>> 2) & 0x3F] ; 
        	if ((dataLen - i) > 2) {  // is 3 bytes available ? 
        		odata[i3 + 1] = (byte) aChar[((b[i] << 4) & 0x30) + ((b[i+1] >>> 4) & 0xF)] ; 
        		odata[i3 + 2] = (byte) aChar[((b[i + 1] << 2) & 0x3C) + ((b[i+2] >>> 6) & 0x3)] ; 
        		odata[i3 + 3] = (byte) aChar[b[i + 2] & 0x3F] ; 
        	} else if ((dataLen - i) > 1) { // will we have 2 bytes ? 
        		odata[i3 + 1] = (byte) aChar[((b[i] << 4) & 0x30) + ((b[i+1] >>> 4) & 0xF)] ; 
        		odata[i3 + 2] = (byte) aChar[(b[i + 1] << 2) & 0x3C] ;  
        		odata[i3 + 3] = '=' ;  
        	} else { // will we even have 1 byte ? 
        		odata[i3 + 1] = (byte) aChar[(b[i] << 4) & 0x30] ;  
        		odata[i3 + 2] = '=' ; 
        		odata[i3 + 3] = '=' ;  
        	} 
        } 
        return odata; 
	}
	/**
	 * Sizes the arrays from itemLabels and reads the Multi, RMSHandler and BGO application
	 * properties. It then loads values from the record store, or from application properties when
	 * the store has no records.
	 */
	public HandlerCanvas(MIDlet midlet) {
		this.midlet = midlet;
		instance = this;
		indexMap = new Vector[3];
		indexMap[0] = new Vector();
		indexMap[1] = new Vector();
		indexMap[2] = new Vector();
		itemCount = itemLabels.length;
		// With 18 labels and settingCount 7, each group has 11 entries, FrontQuery sits at row 8
		// and Proxy Server at row 15.
		groupSize = itemCount - settingCount;
		urlIndex = settingCount + 1;
		authIndex = urlIndex + 7;
		handlerValues = new String[itemCount];
		String temp;
		
		if ((temp = this.midlet.getAppProperty("Multi")) != null) {
			groupCount = Integer.parseInt(temp);
		}
		if ((temp = this.midlet.getAppProperty("RMSHandler")) != null) {
			storeName = temp;
		}
		flags = ((temp = this.midlet.getAppProperty("BGO")) == null) ? 0 : Integer.parseInt(temp);
		// syncRecords(0) opens or creates the store, and syncRecords(2) returns false when the
		// store has no records; the defaults loaded then stay only in recordCache until the first
		// save writes them out.
		if (!(syncRecords(0) && syncRecords(2))) {
			loadSettings(0);
		}
		try {
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			softKeyLabels = new String[2];
			softKeyLabels[0] = "Save";
			softKeyLabels[1] = "Exit";
			Command ok = new Command("Ok", Command.OK, 1),
				cancel = new Command("Cancel", Command.CANCEL, 2);
			textBox = new TextBox("", "", 300, TextField.ANY);
			textBox.addCommand(ok);
			textBox.addCommand(cancel);
			textBox.setCommandListener(this);
			listBox = new List("", List.IMPLICIT);
			listBox.addCommand(ok);
			listBox.addCommand(cancel);
			listBox.setSelectCommand(ok);
			listBox.setCommandListener(this);
			// The arrow is optional, and without it paint uses zero arrow width; if the background
			// fails to load it stays null and paint skips it.
			try {
				arrowImage = Image.createImage("/a.png");
			} catch (Exception ex) {}
			background = Image.createImage("/BG.png");
		} catch (Exception ex) {}
		// When the first value begins with '0', the canvas is skipped by going straight through
		// the save path, which hands control to the MIDlet.
		if (handlerValues[0].charAt(0) == '0') {
			keyPressed(-6);
		} else {
			Display.getDisplay(this.midlet).setCurrent(this);
			this.setFullScreenMode(true);
		}
	}
	/**
	 * Operation 0 points the URL at the HTTP proxy, 1 extracts the host part, 2 builds the proxy
	 * authorization value and 3 applies the filter rules; any other operation returns an empty
	 * string.
	 */
	private static String transformUrl(String url, int operation) {
		String tempUrl, serverName, userInfo, Rule;
		if (operation == 0) {
			tempUrl = url;
			// In proxy mode 1 the original host is kept in proxyHost for X-Online-Host and the
			// URL's host becomes the proxy server. Otherwise the URL is unchanged, and proxyHost
			// is the proxy server, or empty in mode 0.
			if ((handlerValues[authIndex].length() > 0) && (proxyMode == 1)) {
				proxyHost = transformUrl(tempUrl, 1);
				tempUrl = editUrl(tempUrl, handlerValues[authIndex], null, 1);
			} else {
				proxyHost = (proxyMode > 0) ? handlerValues[authIndex] : "";
			}
			return tempUrl;
		} else if (operation == 1) {
			tempUrl = url;
			int protocolEnd;
			if ((protocolEnd = (url.indexOf("://") + 3)) == 2) {
				protocolEnd = 0;
			}
			int protocolPos = tempUrl.indexOf("/", protocolEnd);
			protocolPos = (protocolPos == -1) ? tempUrl.length() : protocolPos;
			return tempUrl.substring(protocolEnd, protocolPos);
		} else if (operation == 2) {
			userInfo = handlerValues[authIndex + 1] + ":" + handlerValues[authIndex + 2];
			// The joined string is only ":" when the user name and password are both empty, so
			// length 1 means no credentials.
			if (userInfo.length() > 1) {
				byte[] userBytes = userInfo.getBytes();
				return ("Basic " + new String(base64Encode(userBytes, userBytes.length)));
			} else {
				return "";
			}
		} else if (operation == 3) {
			// filter rules: hostPattern(words\replacements) ...
			if ((Rule = handlerValues[urlIndex + 3]).trim().equals("")) {
				return url;
			}
			// Rules are lower-cased, and editUrl mode 3 ignores case in the URL, so words match in
			// any case.
			Rule = Rule.toLowerCase();
			serverName = transformUrl(url, 1);
			int leftCurve, rightCurve, backslashPos;
			boolean hitRule;
			String addHeaders, addValues;
			String oldValue;
			do {
				leftCurve = Rule.indexOf("(");
				oldValue = Rule.substring(0, leftCurve);
				hitRule = true;
				// "*" matches every host, a pattern ending in '=' must equal the whole host, and
				// any other pattern matches as a substring of the host.
				if (!oldValue.equals("*")) {
					if (oldValue.charAt(oldValue.length() - 1) == '=') {
						if (!serverName.equals(oldValue.substring(0, oldValue.length() - 1))) {
							hitRule = false;
						}
					} else {
						if (serverName.indexOf(oldValue) == -1) {
							hitRule = false;
						}
					}
				}
				if (hitRule) {
					backslashPos = Rule.indexOf("\\");
					// Words to replace lie between '(' and the backslash and their replacements
					// between the backslash and ')'; both are separated by spaces and paired by
					// position.
					addHeaders = Rule.substring(leftCurve + 1, backslashPos).trim();
					rightCurve = Rule.indexOf(")");
					rightCurve = rightCurve == -1 ? Rule.length() : rightCurve;
					addValues = Rule.substring(backslashPos + 1, rightCurve);
					Vector header = new Vector();
					Vector Value = new Vector();
					do {
						int hSpacePos, vSpacePos;
						String temp;
						hSpacePos = addHeaders.indexOf(" ");
						vSpacePos = addValues.indexOf(" ");
						// The last word has no space after it, which ends the inner loop once that
						// word is handled; a missing replacement is stored as empty.
						if (hSpacePos == -1) {
							hitRule = false;
							hSpacePos = addHeaders.length();
						}
						vSpacePos = (vSpacePos == -1) ? addValues.length() : vSpacePos;
						if (hSpacePos != 0) {
							header.addElement(temp = addHeaders.substring(0, hSpacePos));
							addHeaders = addHeaders.substring(hSpacePos).trim();
							url = editUrl(url, temp, " " + temp, 3);
						}
						if (vSpacePos != 0) {
							Value.addElement(addValues.substring(0, vSpacePos));
							addValues = addValues.substring(vSpacePos).trim();
						} else {
							Value.addElement("");
						}
					} while (hitRule);
					for (int idx = 0; idx < header.size(); idx++) {
						url = editUrl(url, " " + header.elementAt(idx), "" + Value.elementAt(idx), 3);
					}
				}
				rightCurve = Rule.indexOf(")");
				rightCurve = (rightCurve == -1) ? Rule.length() : rightCurve;
				// A rule is consumed up to its ')' and the spaces after it, and the loop goes on
				// only while another ')' remains.
				Rule = Rule.substring(rightCurve + 1).trim();
			} while (Rule.indexOf(")") != -1);
			return url;
		} 
		return "";
	}
	/**
	 * Handles navigation, editing, save and exit for both keys and taps, then clamps scrollY and
	 * repaints; key 0 matches no branch and only clamps.
	 */
	public final void keyPressed(int key) {
		// Up and down move to the neighbour rows paint found, or scroll 30 pixels when there is
		// none. They also work at the first or last row while the selection is off screen, so the
		// view can scroll back to it.
		if ((selectedIndex != 0 || !selectedVisible) && ((key == -1) || (key == KEY_NUM2))) {
			if (prevIndex == -1) {
				scrollY -= 30;
			} else {
				selectedIndex = prevIndex;
			}
		} else if ((selectedIndex != itemCount - 1 || !selectedVisible) && ((key == -2) || (key == KEY_NUM8))) {
			if (nextIndex == -1) {
				scrollY += 30;
			} else {
				selectedIndex = nextIndex;
			}
		} else if ((key == -3) || (key == KEY_NUM4)) {
			scrollY -= 30;
		} else if ((key == -4) || (key == KEY_NUM6)) {
			scrollY += 30;
		} else if ((key == -5) || (key == KEY_NUM5)) {
			// Fire on a selection that is off screen acts as down, which first puts a visible row
			// under selection.
			if (!selectedVisible) {
				keyPressed(KEY_NUM8);
				return;
			}
			if (selectedIndex == -1) {
				;
			} else {
				char type = itemTypes.charAt(selectedIndex);
				// The type digit gives 0 checkbox, 1 option list, 2 text field or 3 group
				// selector.
				int pos = type - 48, i;
				if (selectedIndex < settingCount) {
					i = selectedIndex;
				} else {
					i = opSelect * (groupSize) + selectedIndex;
				}
				switch (pos) {
					case 0:
						// Toggles against the effective value, which includes any pending edit, so
						// two presses before saving restore the original.
						storeItem((editUrl(i + "", null, null, 4).equals("1")) ? "0" : "1", i);
						break;
					case 1:
					case 3:
						listBox.setTitle(itemLabels[selectedIndex]);
						listBox.deleteAll();
						int optionCount, optionEnd, optionIdx, countIdx, idx;
						optionCount = optionEnd = optionIdx = countIdx = idx = 0;
						// Walks the types up to this row and adds optionCounts for each
						// option-list row; for row 14, rows 2 and 14 give optionEnd 6 and
						// optionCount 3, so labels 3 to 5 are listed.
						if (pos == 1) {
							do {
								if (itemTypes.charAt(idx) == '1') {
									optionCount = optionCounts[countIdx++];
									optionEnd += optionCount;
								}
								if (idx == selectedIndex) {
									break;
								}
							} while ((++idx) < itemCount);
							do {
								listBox.append(optionLabels[optionEnd - optionCount + optionIdx], null);
							} while ((++optionIdx) < optionCount);
						} else {
							// The group selector lists each group by its first entry, the
							// configuration name.
							for (idx = 0; idx < groupCount; idx++) {
								listBox.append(editUrl((idx * (groupSize) + settingCount) + "", null, null, 4), null);
							}
						}
						// The stored value is the list position to preselect and must parse as an
						// int.
						listBox.setSelectedIndex(Integer.parseInt(editUrl(i + "", null, null, 4)), true);
						Display.getDisplay(midlet).setCurrent(listBox);
						break;
					case 2:
						textBox.setTitle(itemLabels[selectedIndex]);
						textBox.setString(editUrl((selectedIndex < settingCount ? selectedIndex : (opSelect * (groupSize) + selectedIndex)) + "", null, null, 4));
						Display.getDisplay(midlet).setCurrent(textBox);
						break;
				}
			}
		} else if ((key == -6) || (key == 115)) {
			// Save writes pending edits to the store and rebuilds handlerValues and proxyMode from
			// recordCache. It then leaves the canvas, either back to the screen showSettings came
			// from or to the MIDlet's handle().
			syncRecords(5);
			loadSettings(1);
			if (inSubScreen) {
				Display.getDisplay(midlet).setCurrent(returnScreen);
			} else {
				((HandlerUIIFace)this.midlet).handle();
			}
		} else if ((key == -7) || (key == 120)) {
			// Leaving this way writes nothing; pending edits remain in indexMap and still show
			// when the canvas returns.
			if (inSubScreen) {
				Display.getDisplay(midlet).setCurrent(returnScreen);
			} else {
				midlet.notifyDestroyed();
			}
		}
		// Clamps scrollY between 0 and contentHeight - viewHeight - rowHeight; before the first
		// paint contentHeight is 0, and the max keeps scrollY at 0.
		if (scrollY < 0) {
			scrollY = 0;
		} else if (scrollY + viewHeight > contentHeight - rowHeight) {
			scrollY = Math.max(0, contentHeight - viewHeight - rowHeight);
		}
		this.repaint();
	}
	/**
	 * A held fire key is ignored so it does not reopen an editor or toggle a checkbox over and
	 * over; other keys repeat.
	 */
	public final void keyRepeated(int key) {
		if (key != -5) {
			keyPressed(key);
		}
	}
	/**
	 * Draws every row and records hitAreas, and works out prevIndex, nextIndex and selectedVisible
	 * for keyPressed. It then draws the scroll bar, and the title and soft key bars over the rows.
	 */
	public final void paint(Graphics g) {
		selectedVisible = false;
		int offsetY, h, boxWidth, indentation, scroll, arrowWidth, i, lastRowTop = -1;
		rowIndex = 0;
		boxWidth = screenWidth - padding - 6;
		g.setFont(font);
		rowHeight = (h = font.getHeight()) + 2;
		baseline = font.getBaselinePosition();
		i = h / 3;
		// The viewport leaves one rowHeight at the top and bottom for the bars; rows start one
		// rowHeight down and are shifted up by scrollY.
		viewHeight = screenHeight - (rowHeight << 1);
		offsetY = rowHeight - scrollY;
		scroll = scrollY;
		arrowWidth = (arrowImage == null) ? 0 : arrowImage.getWidth();
		prevIndex = -1;
		nextIndex = -1;
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0);
		if (background != null) {
			g.drawImage(background, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
		hitAreas.removeAllElements();
		String temp, label, overflow, rest;
		int[] hitArea;
		rowIndex = 0;
		do {
			hitArea = new int[5];
			hitArea[0] = rowIndex;
			temp = editUrl((rowIndex < settingCount ? rowIndex : (opSelect * (groupSize) + rowIndex)) + "", null, null, 4);
			indentation = 0;
			label = itemLabels[rowIndex];
			overflow = "";
			char type = itemTypes.charAt(rowIndex);
			if (type == '0') {
				indentation = rowHeight;
				int checkBox = baseline;
				// Flag bit 2 leaves checkboxes and value boxes unfilled so the background shows
				// through.
				if ((flags & 2) == 0) {
					g.setColor(0xFFFFFF);
					g.fillRect(3, offsetY, checkBox, checkBox);
					g.setColor(0);
				}
				g.drawRect(3, offsetY, checkBox, checkBox);
				
				g.setColor(0xFF0000);
				if (selectedIndex == rowIndex) {
					g.drawRect(2, offsetY - 1, baseline + 2, baseline + 2);
				}
				g.setColor(0);
				// A value of "1" draws a cross in the box.
				if (temp.equals("1")) {
					g.drawLine(3, offsetY, 3 + checkBox, offsetY + checkBox);
					g.drawLine(3, offsetY + checkBox, checkBox + 3, offsetY);
				}
			}
			boolean firstLine = true;
			do {
				int lineWidth = indentation + 3 + font.stringWidth(label) + padding, spacePos;
				// Wraps the label: while the line is too wide and still has a space, its last word
				// moves to the front of overflow. Once it fits, the line is drawn and overflow
				// becomes the next line.
				if ((lineWidth >= screenWidth) && (spacePos = label.lastIndexOf(' ')) != -1) {
					overflow = label.substring(spacePos) + overflow;
					label = label.substring(0, spacePos);
				} else {
					if (label.equals(overflow)) {
						overflow = "";
					}
					rest = overflow.trim();
					g.drawString(label, indentation + 3, offsetY, Graphics.TOP | Graphics.LEFT);
					if (firstLine) {
						// The first line's bounds are the tap target for checkbox rows; other rows
						// overwrite the same array with the bounds of their value box below.
						hitArea[1] = 3;
						hitArea[2] = offsetY;
						hitArea[3] = 3 + rowHeight + font.stringWidth(label);
						hitArea[4] = offsetY + rowHeight;
						hitAreas.addElement(hitArea);
						firstLine = false;
					}
					offsetY += h;
					label = rest;
					overflow = "";
					if (label.equals("")) {
						break;
					}
				}
			} while (true);
			if (type != '0') {
				offsetY += 3;
				if (((flags & 2) == 0)) {
					g.setColor(0xFFFFFF);
					g.fillRect(3, offsetY, boxWidth, h + 2);
					g.setColor(0);
				}
				g.drawRect(3, offsetY, boxWidth, h + 2);
				hitArea[1] = 3;
				hitArea[2] = offsetY;
				hitArea[3] = boxWidth + 3;
				hitArea[4] = offsetY + h + 2;
				hitAreas.addElement(hitArea);
				
				g.setColor(0xFF0000);
				if (selectedIndex == rowIndex) {
					g.drawRect(2, offsetY - 1, boxWidth + 2, h + 4);
				}
				g.setColor(0);
				int clipWidth = boxWidth;
				// List rows leave room for the arrow and show a label rather than the raw stored
				// value.
				if (type == '1' || type == '3') {
					if (arrowImage != null) {
						g.drawImage(arrowImage, boxWidth + 3 - 2, offsetY + (h + 2) / 2, Graphics.VCENTER | Graphics.RIGHT);
					}
					clipWidth = boxWidth - arrowWidth;
					if (type == '1') {
						int optionCount, optionEnd, countIdx, idx;
						optionCount = optionEnd = countIdx = idx = 0;
						do {
							if (itemTypes.charAt(idx) == '1') {
								optionCount = optionCounts[countIdx++];
								optionEnd += optionCount;
							}
							if ((idx) == rowIndex) {
								break;
							}
						} while ((++idx) < itemCount);
						// stored value is the index into this item's option labels
						temp = optionLabels[optionEnd - optionCount + Integer.parseInt(temp)];
					} else {
						// The group selector shows the selected group's configuration name, read
						// from index opSelect * groupSize + 7.
						temp = editUrl((opSelect * (groupSize) + rowIndex + 1) + "", null, null, 4);
					}
				}
				// Clipping keeps long values inside the box and off the arrow; the full-screen
				// clip is then restored for the next row.
				g.setClip(3, offsetY, clipWidth - 2, h + 2);
				g.drawString(temp, 5, offsetY, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, screenWidth, screenHeight);
				offsetY += h;
			}
			// Rows are separated by h / 3 pixels.
			offsetY += i;
			
			// The selected row counts as visible when its top or bottom lies between the bars;
			// that also drops any nextIndex picked by earlier rows.
			if (rowIndex == selectedIndex && ((hitArea[4] >= rowHeight && hitArea[4] <= screenHeight - rowHeight) || (hitArea[2] >= rowHeight && hitArea[2] <= screenHeight - rowHeight))) {
				selectedVisible = true;
				nextIndex = -1;
			}
			// Until the selection is seen on screen, prevIndex follows the last row ending above
			// the bottom bar. From the selected row on, prevIndex is reset to -1 whenever the row
			// drawn before it starts above the title bar, and up then scrolls instead of moving.
			if (!selectedVisible) {
				if (hitArea[4] <= screenHeight - rowHeight) {
					prevIndex = rowIndex;
				}
			} else if ((prevIndex < rowIndex) && (lastRowTop >= rowHeight)) {
				
			} else {
				prevIndex = -1;
			}
			// While the selection is unseen, nextIndex becomes the first row whose top is below
			// the title bar, so down jumps onto the screen. After it, down moves to the next row
			// only if that row ends above the bottom bar, and otherwise scrolls.
			if (!selectedVisible) {
				if (hitArea[2] >= rowHeight && nextIndex == -1) {
					nextIndex = rowIndex;
				}
			} else if (rowIndex == selectedIndex + 1 && (hitArea[4] <= screenHeight - rowHeight)) {
					nextIndex = selectedIndex + 1;
			}
			lastRowTop = hitArea[2];
		} while ((++rowIndex) < itemCount);
		// contentHeight is in unscrolled coordinates: the bottom of the last row plus the scroll
		// offset.
		contentHeight = offsetY + scrollY;
		int barX = screenWidth - padding - 1;
		g.drawLine(barX, 0, barX, screenHeight);
		// Thumb size and position scale with viewHeight / contentHeight and sit below the title
		// bar; with viewHeight 200, contentHeight 400, scrollY 100 and h 16, the thumb is 116 high
		// at y 66.
		thumbHeight = viewHeight * viewHeight / contentHeight + h;
		thumbY = viewHeight * scroll / contentHeight + h;
		g.fillRect(barX, thumbY, padding, thumbHeight);
		
		g.fillRect(0, 0, screenWidth, h);
		g.fillRect(0, screenHeight - h, screenWidth, screenHeight);
		g.setColor(0xFFFFFF);
		g.drawString("HUI 2.00beta4", screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
		g.drawString(softKeyLabels[0], 3, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString(softKeyLabels[1], screenWidth - 3, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
	}
	/**
	 * Remembers where a drag starts. A tap on the soft key bar acts as that key, and a tap on a
	 * row's target selects the row, or acts as fire when the row is already selected.
	 */
	public final void pointerPressed(int x, int y) {
		pointerY = y;
		scrollStartY = scrollY;
		// The soft key areas are the label widths plus 3 pixels at each end of the bottom bar;
		// taps between them do nothing.
		if (y >= screenHeight - rowHeight) {
			if (x <= font.stringWidth(softKeyLabels[0]) + 3) {
				keyPressed(-6);
			} else if (x >= screenWidth - font.stringWidth(softKeyLabels[1]) - 3) {
				keyPressed(-7);
			}
		} else if (y >= rowHeight) {
			int hitArea[], id;
			for (id = 0; id < hitAreas.size(); id++) {
				hitArea = (int[])hitAreas.elementAt(id);
				if (x > hitArea[1] && x < hitArea[3]) {
					if (y > hitArea[2] && y < hitArea[4]) {
						if (selectedIndex == hitArea[0]) {
							keyPressed(KEY_NUM5);
						} else {
							selectedIndex = hitArea[0];
						}
						break;
					}
				}
			}
		}
	}
	public final void pointerDragged(int x, int y) {
		// The rows follow the finger: pressing at y 200 and dragging to 150 adds 50 to the
		// starting scrollY. Clamping waits for keyPressed(0) on release.
		scrollY = scrollStartY - (y - pointerY);
		this.repaint();
	}
	public final void pointerReleased(int x, int y) {
		// Key 0 matches no action, so this only clamps scrollY.
		keyPressed(0);
		this.repaint();
	}
	/**
	 * Type 0 opens the store, 1 closes it, 2 loads all records, 4 writes every value as new
	 * records and 5 writes pending edits over existing ones; exceptions are printed and give
	 * false.
	 */
	private static boolean syncRecords(int type) {
		String temp = null;
		try {
			boolean reload = false;
			int j, i, pos = 0;
			byte[] data;
			if (type == 0) {
				recordStore = RecordStore.openRecordStore(storeName, true);
				return true;
			}
			if (type == 1) {
				recordStore.closeRecordStore();
			} else if (type == 2) {
				i = recordStore.getNumRecords();
				// RecordStore ids start at 1, so record j holds cache index j - 1; entries are
				// appended after whatever recordCache already holds.
				for (j = 1; j <= i; j++) {
					data = recordStore.getRecord(j);
					recordCache.addElement(temp = ((data != null) ? new String(data) : ""));
					if (j <= settingCount) {
						handlerValues[j - 1] = temp;
					}
					// Record settingCount holds the group selector, and the later records within
					// the selected group fill handlerValues from row settingCount on; with
					// opSelect 1 and groupSize 11, pos is 18 and records 19 to 29 fill rows 7 to
					// 17.
					if (j == settingCount) {
						opSelect = Integer.parseInt(temp);
						reload = true;
						pos = opSelect * (groupSize) + settingCount;
					} else if (reload) {
						if ((j - 1) >= pos && (j - 1) < pos + groupSize) {
							handlerValues[j - 1 - pos + settingCount] = temp;
						}
					}
				}
				if (i > 0) {
					return true;
				} else {
					return false;
				}
			} else if (type == 4) {
				// Used for the first save into an empty store: each value, with pending edits
				// merged in by editUrl mode 4, is added in cache order.
				for (j = 0; j < recordCache.size(); j++) {
					temp = editUrl(j + "", null, null, 4);
					recordCache.setElementAt(temp, j);
					data = temp.getBytes();
					recordStore.addRecord(data, 0, data.length);
				}
				reload = true;
			} else if (type == 5) {
				// An empty store means nothing was saved yet, so the whole cache is written
				// instead and false is returned.
				if (recordStore.getNumRecords() == 0) {
					syncRecords(4);
					return false;
				}
				for (i = 0; i < indexMap[0].size(); i++) {
					j = Integer.parseInt((String)indexMap[0].elementAt(i));
					if (j != -1) {
						recordCache.setElementAt(indexMap[1].elementAt((i)), j);
					}
					temp = (String)recordCache.elementAt(j);
					data = temp.getBytes();
					// Cache index j is written to record j + 1.
					recordStore.setRecord(j + 1, data, 0, data.length);
				}
				reload = true;
			}
			// Pending edits are cleared once written, and the store is closed and reopened.
			if (type == 4 || type == 5) {
				if (reload) {
					indexMap[0].removeAllElements();
					indexMap[1].removeAllElements();
				}
				syncRecords(1);
				syncRecords(0);
				return reload;
			}
		} catch (Exception ex) {
			System.out.println(ex);
		}
		return false;
	}
	/**
	 * Applies the settings to a URL in order: filter rules, port removal, port addition and HTTP
	 * proxy redirection. It then puts FrontQuery before the host, MiddleQuery after it and
	 * BackQuery at the end. A null URL is returned unchanged and leaves proxyHost as it was.
	 */
	public static String rewriteUrl(String url) {
		String tempUrl = url;
		if (url != null) {
		tempUrl = transformUrl(tempUrl, 3);
		if (handlerValues[urlIndex + 5].equals("1")) {
			tempUrl = editUrl(tempUrl, null, null, 2);
		}
		if (handlerValues[urlIndex + 4].length() > 0) {
			tempUrl = editUrl(tempUrl, handlerValues[urlIndex + 4], null, 0);
		}
		// proxyHost is set on both branches, and applyProxyHeaders reads it afterwards.
		if ((handlerValues[authIndex].length() > 0) && (proxyMode == 1)) {
			tempUrl = transformUrl(tempUrl, 0);
		} else {
			proxyHost = (proxyMode > 0) ? handlerValues[authIndex] : "";
		}
		int serverStartPos = (tempUrl.indexOf("://") + 3);
		if (tempUrl.length() > serverStartPos) {
			int serverEndPos = tempUrl.indexOf("/", serverStartPos + 1);
			serverEndPos = (serverEndPos == -1) ? tempUrl.length() : serverEndPos;
			tempUrl = tempUrl.substring(0, serverStartPos) + handlerValues[urlIndex] 
				+ tempUrl.substring(serverStartPos, serverEndPos) + handlerValues[urlIndex + 1] + tempUrl.substring(serverEndPos) + handlerValues[urlIndex + 2];
		}
		}
		return tempUrl;
	}
	/**
	 * Type 0 builds recordCache and handlerValues from application properties, and type 1 rebuilds
	 * handlerValues from recordCache; other types return false.
	 */
	private static boolean loadSettings(int type) {
		if (type == 0) {
			String temp, ItemValue;
			recordCache.removeAllElements();
			int itemIndex = 0;
			// Global settings come from Handler0 to Handler5 when settingCount is 7. Absent ones
			// default to "1" for the first, "" for text fields and "0" otherwise, and the group
			// selector comes from OpSel instead.
			if (itemIndex < settingCount - 1) {
				do {
					ItemValue = ((temp = midlet.getAppProperty("Handler" + itemIndex)) == null) ? 
						(itemIndex == 0 ? "1" : (itemTypes.charAt(itemIndex) == '2' ? "" : "0")) : temp;
					handlerValues[itemIndex] = ItemValue;
					recordCache.addElement(ItemValue);
				} while ((++itemIndex) < settingCount - 1);
			}
			if ((temp = midlet.getAppProperty("OpSel")) != null) {
				opSelect = Integer.parseInt(temp);
			}
			ItemValue = opSelect+"";
			handlerValues[settingCount - 1] = ItemValue;
			recordCache.addElement(ItemValue);
			// Groups are appended in order, so entry i of group a sits at cache index settingCount
			// + a * groupSize + i.
			for (int a = 0; a < groupCount; a++) {
				itemIndex = 0;
				do {
					if ((temp = midlet.getAppProperty((a + 1) + "HandlerM" + itemIndex)) == null) {//如果设置了对应组的设置则选用
						temp = midlet.getAppProperty("DHandlerM" + itemIndex);//没有则选用默认的
					}
					ItemValue = (temp == null) ? (itemTypes.charAt(settingCount + itemIndex) == '2' ? "" : "0") : temp;
					indexMap[2].addElement(ItemValue);
					if (a == opSelect) {
						handlerValues[settingCount + itemIndex] = ItemValue;
					}
					recordCache.addElement(ItemValue);
				} while (++itemIndex < groupSize);
			}
			return true;
		} else if (type == 1) {
			// opSelect is re-read from the stored group selector; with opSelect 2 the group starts
			// at 2 * 11 + 7 = 29, so row 7 reads cache index 29.
			int j, pos, groupStart = opSelect = Integer.parseInt((String)recordCache.elementAt(settingCount - 1));
			groupStart = groupStart * (groupSize) + settingCount;
			j = 0;
			do {
				pos = (j < settingCount) ? j : (groupStart + j - settingCount);
				handlerValues[j] = (String)recordCache.elementAt(pos);
			} while ((++j) < itemCount);
			// proxyMode comes from Proxy Type, the row just before Proxy Server, and this is the
			// only place it is set.
			proxyMode = Integer.parseInt(handlerValues[authIndex - 1]);
			return true;
		}
		return false;
	}
	/**
	 * proxyHost is only assigned in rewriteUrl and transformUrl, so rewriteUrl must run with a
	 * non-null URL first. A non-empty proxyHost becomes X-Online-Host, and Basic credentials are
	 * added only when some are set.
	 */
	public static void applyProxyHeaders(HttpConnection con) throws java.io.IOException {
		if (!proxyHost.equals("")) {
			con.setRequestProperty("X-Online-Host", proxyHost);
			String AuthValue;
			if (!(AuthValue = transformUrl("", 2)).equals("")) {//不是空，即是验证
				if (proxyMode != 0) {//==0时为不验证
					con.setRequestProperty("Proxy-Authorization", AuthValue);
				}
			}
		}
	}
	/**
	 * Opens the canvas from another screen and remembers that screen so Save and Back return to
	 * it; the view starts at the top with the first row selected.
	 */
	public static void showSettings() {
		returnScreen = Display.getDisplay(midlet).getCurrent();
		inSubScreen = true;
		selectedIndex = 0;
		scrollY = 0;
		if (softKeyLabels[1].equals("Exit")) {
			softKeyLabels[1] = "Back";
		}
		Display.getDisplay(midlet).setCurrent(instance);
		// Full-screen mode is set here only while screenWidth is still 0, that is, before any
		// sizeChanged call.
		if (screenWidth == 0) {
			instance.setFullScreenMode(true);
		}
	}
	/**
	 * Stores the new size and zeroes contentHeight until the next paint; flag bit 1 scales the
	 * background with nearest-neighbour sampling.
	 */
	public final void sizeChanged(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		contentHeight = 0;
		if ((flags & 1) == 1 && background != null) {
			// stretch the background to the area between the title and soft key bars
			Image image = background;
			int targetHeight = height - ((font.getHeight() + 2) << 1);
			int targetWidth = width;
			int srcWidth = image.getWidth();
			int srcHeight = image.getHeight();
			int[] src = new int[srcWidth * srcHeight];
			image.getRGB(src, 0, srcWidth, 0, 0, srcWidth, srcHeight);
			int[] dst = new int[targetWidth * targetHeight];
			for (int y = 0; y < targetHeight; y++) {
				int dstRow = y * targetWidth;
				// Each target pixel takes the source pixel at the same proportional row and
				// column: stretching 100 pixels to 200, target column 150 reads source column 75.
				// The result replaces background, so a later size change scales the scaled image.
				int srcRow = y * srcHeight / targetHeight * srcWidth;
				for (int x = 0; x < targetWidth; x++) {
					dst[dstRow + x] = src[srcRow + x * srcWidth / targetWidth];
				}
			}
			background = Image.createRGBImage(dst, targetWidth, targetHeight, true);
		}
		this.repaint();
	}
	/**
	 * Mode 0 adds port oldValue when the host has none, 1 replaces the host part with oldValue, 2
	 * removes a port, 3 replaces every case-insensitive occurrence of oldValue with newValue, and
	 * 4 reads the effective value at cache index Url; other modes return "".
	 */
	private static String editUrl(String Url, String oldValue, String newValue, int mode) {
		String tempUrl, before, after;
		if (mode == 0) {
			tempUrl = Url;
			int serverStartPos, p1, p2;
			if ((serverStartPos = Url.indexOf("://") + 3) == 2) {
				serverStartPos = 0;
			}
			p1 = tempUrl.indexOf(":", serverStartPos);
			p2 = tempUrl.indexOf("/", serverStartPos);
			if (p1 == -1 || (p2 != -1 && p1 > p2)) {
				if (p2 == -1) {
					tempUrl = tempUrl + ":" + oldValue;
				} else {
					tempUrl = tempUrl.substring(0, p2) + ":" + oldValue + tempUrl.substring(p2, tempUrl.length());
				}
			}
			return tempUrl;
		} else if (mode == 1) {
			before = "";
			int temp;
			if ((temp = Url.indexOf("://") + 3) != 2) {
				before = Url.substring(0, temp);
			} else {
				temp = 0;
			}
			if ((temp = Url.indexOf("/", temp)) == -1) {
				temp = Url.length();
			}
			after = Url.substring(temp, Url.length());
			return before + oldValue + after;
		} else if (mode == 2) {
			tempUrl = Url;
			int serverStartPos, p1, p2;
			if ((serverStartPos = Url.indexOf("://") + 3) == 2) {
				serverStartPos = 0;
			}
			p1 = tempUrl.indexOf(":", serverStartPos);
			p2 = tempUrl.indexOf("/", serverStartPos);
			if ((p1 < p2) && (p1 != (-1))) {
				tempUrl = tempUrl.substring(0, p1) + tempUrl.substring(p2, tempUrl.length());
			} else if ((p2 == -1) && (p1 != (-1))) {
				tempUrl = tempUrl.substring(0, p1);
			}
			return tempUrl;
		} else if (mode == 3) {
			// point starts at -newValue.length() so the first search starts at 0. Each later
			// search starts just past the inserted text, so a newValue that contains oldValue is
			// not matched again.
			int point = 0 - newValue.length(), pos;
			do {
				pos = Url.toLowerCase().indexOf(oldValue.toLowerCase(), point + newValue.length());
				if (pos != -1) {
					Url = Url.substring(0, pos) + newValue + Url.substring(pos + oldValue.length());
				}
				point = pos;
			} while (point != -1);
			return Url;
		} else if (mode == 4) {
			// Pending edits take precedence over the cache, so the editor and saves see unsaved
			// changes.
			int index = Integer.parseInt(Url), idx;
			if ((idx = indexMap[0].indexOf(Url)) == -1) {
				return (String)recordCache.elementAt(index);
			} else {
				return (String)indexMap[1].elementAt(idx);
			}
		}
		return "";
	}
	/**
	 * Resets all shared state to its defaults; itemTypes, itemLabels and settingCount must agree,
	 * because rows index into all three.
	 */
	public static void cinitclone() {
		scrollY = 0;
		selectedIndex = 0;
		recordCache = new Vector();
		inSubScreen = false;
		storeName = "Handler200b4save";
		groupCount = 5;//组总数
		opSelect = 0;//当前使用组

		// item types: 0 checkbox, 1 option list, 2 text field, 3 group selector
		itemTypes = "001200322222201222";

		settingCount = 7;
		itemLabels = new String[] {
			"Show On Start", "Show Banner", "ScreenShot", "ScreenShot Path", "New Thread on ScreenShot(Not recommended for low memory Cellphone)", "Key 9 to ScreenShot",	//0
			"Settings",//6
			"Config Name", "FrontQuery", "MiddleQuery", "BackQuery", "Filter",															//7
			"Add Port to non-Port URL", "Remove Port",																						//12
			"Proxy Type", "Proxy Server", "UserName", "Password"																			//14
		};
		// Option-list rows take consecutive runs of these labels, sized by optionCounts in row
		// order: row 2 gets the first three and row 14 the next three.
		optionLabels = new String[] {
			"Disable", "Png", "Jpeg",
			"No Proxy", "HTTP", "Host"
		};
		optionCounts = new int[] {
			3, 3
		};
	}
}
