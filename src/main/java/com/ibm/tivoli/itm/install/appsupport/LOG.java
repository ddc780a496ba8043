package com.ibm.tivoli.itm.install.appsupport;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The install log the user is shown at the end: ITM_AppSupport_Install.log in java.io.tmpdir.
 */
public class LOG {

	private static final LOG INSTANCE = new LOG();

	private LOG() {
	}

	public static LOG getLOG() {
		return INSTANCE;
	}

	/**
	 * Appends the message as one line to the install log.
	 */
	public void logMsg(String msg) {
		// java.io.tmpdir is read on every call, so a changed property moves the log from the next
		// line on.
		File logFile = new File(System.getProperty("java.io.tmpdir"), "ITM_AppSupport_Install.log"); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			// true appends, so lines of earlier runs stay in the file.
			PrintWriter pw = new PrintWriter(new FileWriter(logFile, true));
			pw.println(msg);
			pw.close();
		} catch (IOException ioe) {
			RAS.getRAS().logEvent(this, "err", "Could not write " + logFile.getPath() + ": " + ioe.getLocalizedMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
}
