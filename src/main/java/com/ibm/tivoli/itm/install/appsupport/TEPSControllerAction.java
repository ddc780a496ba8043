/*
 * Starts or stops a server: on Windows through "net start/stop KFWSRV", elsewhere through
 * home/bin/CandleAgent with the argument cq. The constructor sets the command and description and
 * marks the action to stop on failure; only on AIX does it also set an environment holding
 * CANDLEHOME. onPostExecute accepts the same exit codes as TEMSControllerAction.
 */
package com.ibm.tivoli.itm.install.appsupport;

public class TEPSControllerAction extends ProcessAction {
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.5724-C04Copyright Example Corp. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withExample Corp."; //$NON-NLS-1$

	private boolean m_starting = false;

		public TEPSControllerAction(String home, boolean starting) {
			// Only AIX gets an environment block; on other systems m_env is left as inherited.
			if (System.getProperty("os.name").toLowerCase().startsWith("aix")){ //$NON-NLS-1$ //$NON-NLS-2$
				m_env = new String[1];
				String setting = "CANDLEHOME="+home; //$NON-NLS-1$
				m_env[0]= setting;
			}
			m_starting = starting;
			m_continueOnFailure = false;
			if (starting){
				m_desc = NLS.getString("TEPSControllerAction.start"); //$NON-NLS-1$
			} else {
				m_desc = NLS.getString("TEPSControllerAction.stop"); //$NON-NLS-1$
			}
 
			if (System.getProperty("os.name").toLowerCase().startsWith("win")){ //$NON-NLS-1$ //$NON-NLS-2$
				if (starting){
					m_command= "cmd /c net start KFWSRV"; //$NON-NLS-1$
				} else {
					m_command= "cmd /c net stop KFWSRV"; //$NON-NLS-1$
				}
			}
			else {
				if (starting){
					m_command= home + "/bin/CandleAgent start cq"; //$NON-NLS-1$
				} else {
					m_command= home + "/bin/CandleAgent stop cq"; //$NON-NLS-1$
				}
			}
		}

	/**
	 * The same localized message goes to the callback log, the status line and the debug log.
	 */
	protected void onPreExecute(IActionCallback output){
		String s = null;
		if (m_starting) {
			s = NLS.getString("TEPSControllerAction.starting"); //$NON-NLS-1$
		} else {
			s = NLS.getString("TEPSControllerAction.stopping"); //$NON-NLS-1$
		}
		output.logInfo(this, s);
		output.setStatusMessage(s);
		logEvent(this, "dbg", s); //$NON-NLS-1$

	}

	/**
	 * Success means 0 or 2 on Windows, and 0 or 255 elsewhere.
	 */
	protected boolean onPostExecute(IActionCallback output, int rc){
		logEvent(this, "dbg", "\trc="+rc); //$NON-NLS-1$ //$NON-NLS-2$
		boolean b = false;
		if (System.getProperty("os.name").toLowerCase().startsWith("win")) {//$NON-NLS-1$ //$NON-NLS-2$
			if (rc==0||rc==2){
				b = true;
			}
		} else {
			if (rc==0||rc==255){
				b = true;
			}
		}
		return b;
	}

}
