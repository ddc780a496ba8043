package com.ibm.tivoli.itm.install.appsupport;

/**
 * Receives the progress of the actions; InstallPanel implements it.
 */
public interface IActionCallback {

	void logError(Object source, String msg);

	void logInfo(Object source, String msg);

	void setStatusMessage(String msg);

	/**
	 * Gets a finished command's whole standard output at once.
	 */
	void writeStdOut(String text);

	void writeStdErr(String text);
}
