package com.ibm.tivoli.itm.install.appsupport;

/**
 * An action that runs one command line. Subclasses set the fields in their constructor and judge
 * the exit code in onPostExecute.
 */
public abstract class ProcessAction implements IAction {

	/** The command line, split on white space as Runtime.exec does. */
	protected String m_command = null;

	/** The whole environment of the command, "NAME=value" each; null inherits this process's. */
	protected String[] m_env = null;

	/** The folder the command runs in; null runs it in the current folder. */
	protected String m_runDir = null;

	protected String m_desc = null;

	/** When true, a failed command does not stop the install. */
	protected boolean m_continueOnFailure = false;

	public boolean execute(IActionCallback callback) {
		logEvent(this, "dbg", "execute - entered"); //$NON-NLS-1$ //$NON-NLS-2$
		onPreExecute(callback);

		// The command runs to its end here; nothing returns before it exits.
		RunCommand command = new RunCommand(m_command, m_env, m_runDir);
		int exitCode = command.execute();
		// Output reaches the callback only after the command ends, never while it runs.
		callback.writeStdOut(command.getStdout());
		callback.writeStdErr(command.getStderr());

		boolean ok = onPostExecute(callback, exitCode);
		logEvent(this, "dbg", "execute - exited, success = " + ok); //$NON-NLS-1$ //$NON-NLS-2$
		// onPostExecute still judges and logs the failure; m_continueOnFailure only lets the
		// following actions run.
		return ok || m_continueOnFailure;
	}

	public String getDescription() {
		return m_desc;
	}

	/**
	 * Called before the command runs.
	 */
	protected abstract void onPreExecute(IActionCallback callback);

	/**
	 * Called after the command ends.
	 *
	 * @return	true when the command succeeded.
	 */
	protected abstract boolean onPostExecute(IActionCallback callback, int exitCode);

	protected static void logEvent(Object source, String type, String msg) {
		RAS.getRAS().logEvent(source, type, msg);
	}
}
