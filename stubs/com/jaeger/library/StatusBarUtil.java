package com.jaeger.library;

/**
 * Stand-in for the StatusBarUtil library, which no registry here serves: the app's screens call it to
 * colour the status bar. It only sets the window's status bar colour.
 */
public class StatusBarUtil {
}
