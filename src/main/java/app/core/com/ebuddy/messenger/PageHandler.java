package app.core.com.ebuddy.messenger;

/**
 * Only the type of a field in Static; nothing else in the program uses it.
 */
public final class PageHandler
{
}
