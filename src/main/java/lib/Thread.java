package lib;

public class Thread extends java.lang.Thread
{
}
