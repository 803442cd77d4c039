package app.core;

/**
 * Only the type of a field in Static; no job of the program uses it.
 */
public final class TextBuilder
{
}
