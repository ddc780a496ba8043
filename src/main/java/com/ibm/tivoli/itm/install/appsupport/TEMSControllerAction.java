/*
 * Starts or stops a server process: on Windows through "net start/stop TEMS1", elsewhere through
 * home/bin/CandleServer with a server name read from the config/.ConfigData/kmsenv file. The
 * constructor picks the branch from the os.name property and fills the inherited environment
 * block, command and description, and it marks the action to stop on failure. On non-Windows
 * systems the environment carries CANDLEHOME, a library path and a PATH built from home and the
 * architecture returned by SeedTEMSAction.getArch. onPostExecute decides success from the exit
 * code, and execute adds a ten-second wait after a successful start.
 */
package com.ibm.tivoli.itm.install.appsupport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

public class TEMSControllerAction extends ProcessAction {
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.5724-C04Copyright Example Corp. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withExample Corp."; //$NON-NLS-1$

	/**
	 * Set once in the constructor; it picks the starting or stopping message in onPreExecute.
	 */
	private boolean m_starting = false;

	public TEMSControllerAction(String home, boolean starting) {
		String arch = SeedTEMSAction.getArch(home);
		m_env = getEnvBlock(home, arch);
		m_starting = starting;
		m_continueOnFailure = false;
		if (starting){
			m_desc = NLS.getString("TEMSControllerAction.start"); //$NON-NLS-1$
		} else {
			m_desc = NLS.getString("TEMSControllerAction.stop"); //$NON-NLS-1$
		}
 
		if (System.getProperty("os.name").toLowerCase().startsWith("win")){ //$NON-NLS-1$ //$NON-NLS-2$
			if (starting){
				m_command= "cmd /c net start TEMS1"; //$NON-NLS-1$
			} else {
				m_command= "cmd /c net stop TEMS1"; //$NON-NLS-1$
			}
		}
		else {
			// If kmsenv is missing or has no matching line, name is empty and the command ends
			// with "start " and no name; with home /opt/x and name abc it is
			// "/opt/x/bin/CandleServer start abc".
			String name = getTEMSName(home);
			if (starting){
				m_command= home + "/bin/CandleServer start " + name; //$NON-NLS-1$
			} else {
				m_command= home + "/bin/CandleServer stop " + name; //$NON-NLS-1$
			}
		}
	}

	/**
	 * Dispatches on os.name starting with "win", the same test the constructor uses.
	 */
	private String[] getEnvBlock(String home, String arch) {
		logEvent(this, "dbg", "getEnvBlock - entered"); //$NON-NLS-1$ //$NON-NLS-2$
		String[] block = null;
		if (System.getProperty("os.name").toLowerCase().startsWith("win")) { //$NON-NLS-1$ //$NON-NLS-2$
			block = getEnvBlockWin32(home);
		} else {
			block = getEnvBlockUNIX(home, arch);
		}
		logEvent(this, "dbg", "getEnvBlock - exited"); //$NON-NLS-1$ //$NON-NLS-2$
		return block;
	}

	/**
	 * The Windows branch yields null, so m_env stays null there.
	 */
	private String[] getEnvBlockWin32(String home) {
		return null;
	}

	private String[] getEnvBlockUNIX(String home, String arch) {
		logEvent(this, "dbg", "getEnvBlockUNIX - entered"); //$NON-NLS-1$ //$NON-NLS-2$
		// Always three entries, in this order: CANDLEHOME, the library path and PATH.
		String[] env = new String[3];
		String setting = "CANDLEHOME="+home; //$NON-NLS-1$
		logEvent(this, "dbg", "setting: "+setting); //$NON-NLS-1$ //$NON-NLS-2$
		env[0]= setting;
		String variable = null;
		String osname = System.getProperty("os.name").toLowerCase(); //$NON-NLS-1$
		// The variable name comes from the os.name prefix: "aix" gives LIBPATH, "hp" gives
		// SHLIB_PATH, and any other system gives LD_LIBRARY_PATH.
		if (osname.startsWith("aix")) {
			variable ="LIBPATH"; //$NON-NLS-1$
		} else if (osname.startsWith("hp")) { //$NON-NLS-1$
			variable ="SHLIB_PATH"; //$NON-NLS-1$
		} else {
			variable ="LD_LIBRARY_PATH"; //$NON-NLS-1$
		}
		// With home /opt/x and arch A this gives
		// LD_LIBRARY_PATH=/opt/x/tmaitm6/A/lib:/opt/x/A/lib, so the tmaitm6 directory is searched
		// first.
		setting = variable  + "=" + home + "/" + "tmaitm6" + "/" + arch + "/lib:" + home + "/" + arch + "/lib"; //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		logEvent(this, "dbg", "setting: "+setting); //$NON-NLS-1$ //$NON-NLS-2$
		env[1]= setting;
		// The PATH is built from scratch rather than appended to: the arch-specific ms/bin and
		// cq/bin come first, then three fixed system directories.
		setting = "PATH="+home+"/"+arch+"/ms/bin:"+home+"/"+arch+"/cq/bin" //$NON-NLS-1$ //$NON-NLS-2$
				+":/usr/bin:/usr/local/bin:/bin"; //$NON-NLS-1$
		logEvent(this, "dbg", "setting: "+setting); //$NON-NLS-1$ //$NON-NLS-2$
		env[2]= setting;
		logEvent(this, "dbg", "getEnvBlockUNIX - exited"); //$NON-NLS-1$ //$NON-NLS-2$
		return env;
	}

	/**
	 * Errors are logged and never thrown, so a missing or unreadable file just gives an empty
	 * name.
	 */
	private String getTEMSName(String home) {
		logEvent(this, "dbg", "getTEMSName - entered"); //$NON-NLS-1$ //$NON-NLS-2$
		String name = "";
		File kmsenv = new File(home, "config/.ConfigData/kmsenv"); //$NON-NLS-1$
		FileReader reader= null;
		LineNumberReader lnreader = null;
		try {
			reader = new FileReader(kmsenv);
			lnreader = new LineNumberReader(reader);
			String line = null;
			while ((line=lnreader.readLine())!=null){
				// The name comes from the first line that holds a '|' and starts with neither
				// "default" nor "FIELDSEP", taken up to its first '|'; e.g. "abc|1|2" gives "abc".
				if (!line.startsWith("default") //$NON-NLS-1$
						&& !line.startsWith("FIELDSEP") && line.indexOf('|') != -1){ //$NON-NLS-1$
					name = line.substring(0, line.indexOf('|'));
					break;
				}
			}
		} catch (FileNotFoundException fnfe) {
			logEvent(this, "err", "missing file: "+kmsenv.getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException ioe) {
			logEvent(this, "err", "error while reading kmsenv: "+ioe.getLocalizedMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			// Both readers are closed and any close failure is ignored; closing the
			// LineNumberReader already closes the FileReader it wraps.
			if (lnreader != null)
				try { lnreader.close(); } catch (Exception e) {}
			if (reader != null)
				try { reader.close(); } catch (Exception e) {}
		}
		logEvent(this, "dbg", "getTEMSName = "+name); //$NON-NLS-1$ //$NON-NLS-2$
		return name;
	}
	
	protected void onPreExecute(IActionCallback output){
		String s = null;
		if (m_starting) {
			s = NLS.getString("TEMSControllerAction.starting"); //$NON-NLS-1$
		} else {
			s = NLS.getString("TEMSControllerAction.stopping"); //$NON-NLS-1$
		}
		output.logInfo(this, s);
		output.setStatusMessage(s);
		logEvent(this, "dbg", s); //$NON-NLS-1$

	}

	/**
	 * On Windows the exit codes 0 and 2 count as success, and elsewhere 0 and 255 do; any other
	 * code is a failure.
	 */
	protected boolean onPostExecute(IActionCallback output, int rc){
		logEvent(this, "dbg", "\trc="+rc); //$NON-NLS-1$ //$NON-NLS-2$
		boolean mySuccess = false;
		if (System.getProperty("os.name").toLowerCase().startsWith("win")) {//$NON-NLS-1$ //$NON-NLS-2$
			if (rc==0||rc==2){
				mySuccess = true;
			}
		} else {
			if (rc==0||rc==255){
				mySuccess = true;
			}
		}
		return mySuccess;
	}

	public boolean execute(IActionCallback output) {
		logEvent(this, "dbg", "execute - entered, cmd = " + m_command); //$NON-NLS-1$ //$NON-NLS-2$
		boolean b = super.execute(output);
		// The wait runs only after success and when the command contains " start ", which both the
		// Windows and the CandleServer start commands do. An interruption is only logged and
		// leaves the result unchanged.
		if (b && m_command.indexOf(" start ")>=0) { //$NON-NLS-1$
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				logEvent(this, "dbg", "execute - unable to sleep while TEMS is started"); //$NON-NLS-1$ //$NON-NLS-2$
			}			
		}
		logEvent(this, "dbg", "execute = " + b); //$NON-NLS-1$ //$NON-NLS-2$
		return b;
	}

}
