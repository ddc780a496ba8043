package com.ibm.tivoli.itm.install.appsupport;

/**
 * The trace of the installer: one line per event on standard output.
 */
public class RAS {

	private static final RAS INSTANCE = new RAS();

	private RAS() {
	}

	public static RAS getRAS() {
		return INSTANCE;
	}

	/**
	 * @param source	A String is printed as it is, any other object by its class name.
	 * @param type	The kind of event, such as "dbg" or "err".
	 * @param msg	The text of the event.
	 */
	public void logEvent(Object source, String type, String msg) {
		// source must not be null.
		String name = (source instanceof String) ? (String) source : source.getClass().getName();
		// System.out, so a test that replaces System.out captures the trace.
		System.out.println("[" + type + "] " + name + ": " + msg); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
