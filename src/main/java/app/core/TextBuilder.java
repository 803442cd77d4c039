package app.core;

/**
 * Only the type of a field in Static; nothing else in the program uses it.
 */
public final class TextBuilder
{
}
