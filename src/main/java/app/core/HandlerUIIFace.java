/*
 * Single-method callback: implementers put the work to run in handle.
 */
package app.core;

public interface HandlerUIIFace
{
	void handle();
}
