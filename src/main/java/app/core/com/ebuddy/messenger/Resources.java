package app.core.com.ebuddy.messenger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import app.core.Static;

/**
 * The program's texts, read from the bundled table /texts.txt (one "key TAB text" a line), and
 * image scaling.
 */
public final class Resources
{
	public static Resources instance;
	public static Hashtable texts;

	static
	{
		Static.regClass(4);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static Resources getInstance()
	{
		if (instance == null)
		{
			instance = new Resources();
			texts = new Hashtable();
			String lines[] = ServerConnection.split(readText("/texts.txt"), '\n');
			for (int i = 0; i < lines.length; i++)
			{
				String fields[] = ServerConnection.split(lines[i], '\t');
				if (fields.length == 2)
				{
					texts.put(fields[0], fields[1]);
				}
			}
		}
		return instance;
	}

	private static String readText(String name)
	{
		StringBuffer text = new StringBuffer();
		try
		{
			InputStream in = Resources.class.getResourceAsStream(name);
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			int c;
			while ((c = reader.read()) != -1)
			{
				text.append((char) c);
			}
			reader.close();
		}
		catch (IOException e)
		{
		}
		return text.toString();
	}

	/**
	 * The text for a key, or the key itself where the table has none.
	 */
	public String getText(String key)
	{
		String text = (String) texts.get(key);
		return text == null ? key : text;
	}

	/**
	 * Scales to width by height, each pixel taken from the nearest source pixel.
	 */
	public static Image scaleImage(Image image, int width, int height)
	{
		int srcWidth = image.getWidth(), srcHeight = image.getHeight();
		int src[] = new int[srcWidth * srcHeight];
		image.getRGB(src, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int dst[] = new int[width * height];
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				dst[y * width + x] = src[(y * srcHeight / height) * srcWidth + x * srcWidth / width];
			}
		}
		return Image.createRGBImage(dst, width, height, true);
	}
}
