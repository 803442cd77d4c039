package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * The program's one HTTP GET; every request goes through the settings' URL rules and proxy.
 */
public final class HttpLoader
{
	/**
	 * Returns the body of a 200 answer; fresh asks caches on the way not to answer for the server.
	 */
	public static byte[] load(String url, boolean fresh) throws IOException
	{
		url = HandlerCanvas.rewriteUrl(url);
		HttpConnection con = (HttpConnection) Connector.open(url);
		try
		{
			HandlerCanvas.applyProxyHeaders(con);
			if (fresh)
			{
				con.setRequestProperty("Cache-Control", "no-cache");
			}
			if (con.getResponseCode() != HttpConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + con.getResponseCode() + " for " + url);
			}
			InputStream in = con.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte buffer[] = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		}
		finally
		{
			con.close();
		}
	}
}
