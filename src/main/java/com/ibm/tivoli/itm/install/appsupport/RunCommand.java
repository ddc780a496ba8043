package com.ibm.tivoli.itm.install.appsupport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Runs a command line and collects its exit code and output.
 */
public class RunCommand {

	private String m_command = null;
	private String[] m_env = null;
	private String m_runDir = null;
	/**
	 * Empty until execute runs, so the getters give "" before a run.
	 */
	private String m_stdout = ""; //$NON-NLS-1$
	private String m_stderr = ""; //$NON-NLS-1$

	/**
	 * @param command	The command line, split on white space as Runtime.exec does.
	 * @param env	The whole environment, "NAME=value" each; null inherits this process's.
	 * @param runDir	The folder to run in; null runs in the current folder.
	 */
	public RunCommand(String command, String[] env, String runDir) {
		m_command = command;
		m_env = env;
		m_runDir = runDir;
	}

	/**
	 * Runs the command to its end.
	 *
	 * @return	The exit code; -1 when the command cannot start, with the reason as its stderr.
	 */
	public int execute() {
		RAS.getRAS().logEvent(this, "dbg", "execute - entered, cmd = " + m_command); //$NON-NLS-1$ //$NON-NLS-2$
		final Process process;
		try {
			// Runtime.exec splits on white space with no quoting, so a path holding a space
			// reaches the command as two arguments.
			process = Runtime.getRuntime().exec(m_command, m_env, (m_runDir == null) ? null : new File(m_runDir));
		} catch (IOException ioe) {
			m_stderr = ioe.getLocalizedMessage();
			RAS.getRAS().logEvent(this, "err", "execute - cannot start: " + m_stderr); //$NON-NLS-1$ //$NON-NLS-2$
			return -1;
		}

		// stderr is read on its own thread, so that neither stream fills up and blocks the other.
		final StringBuffer err = new StringBuffer();
		Thread errReader = new Thread() {
			public void run() {
				readAll(process.getErrorStream(), err);
			}
		};
		errReader.start();
		StringBuffer out = new StringBuffer();
		// Read on this thread until the command closes its standard output.
		readAll(process.getInputStream(), out);

		// An interrupt leaves -1, the same code as a command that cannot start.
		int exitCode = -1;
		try {
			// Joining first means err holds all of stderr before it is read below.
			errReader.join();
			exitCode = process.waitFor();
		} catch (InterruptedException ie) {
			RAS.getRAS().logEvent(this, "err", "execute - interrupted"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		m_stdout = out.toString();
		m_stderr = err.toString();
		RAS.getRAS().logEvent(this, "dbg", "execute - exited, rc = " + exitCode); //$NON-NLS-1$ //$NON-NLS-2$
		return exitCode;
	}

	public String getStdout() {
		return m_stdout;
	}

	public String getStderr() {
		return m_stderr;
	}

	private void readAll(InputStream in, StringBuffer sb) {
		// The output is decoded in the platform's default charset.
		Reader reader = new InputStreamReader(in);
		char[] buffer = new char[4096];
		try {
			// read may fill less than the buffer; only the first n chars are appended.
			for (int n; (n = reader.read(buffer)) != -1;) {
				sb.append(buffer, 0, n);
			}
			reader.close();
		} catch (IOException ioe) {
			RAS.getRAS().logEvent(this, "err", "error while reading the output: " + ioe.getLocalizedMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
