package com.ibm.tivoli.itm.install.appsupport;

/**
 * Runs the portal server's own step script before or after its products are seeded.
 */
public class TEPSBeforeAfterAction extends ProcessAction {

	private String m_step = null;

	/**
	 * @param candleHome	The installed home.
	 * @param step	"before" or "after".
	 * @param arch	The architecture folder under candleHome (UNIX only).
	 * @param isSSLrequired	Passed on to the script.
	 */
	public TEPSBeforeAfterAction(String candleHome, String step, String arch, boolean isSSLrequired) {
		m_step = step;
		m_continueOnFailure = false;
		// os.name is read when the action is built, so the platform is fixed then.
		if (System.getProperty("os.name").toLowerCase().startsWith("win")) { //$NON-NLS-1$ //$NON-NLS-2$
			// m_env stays null here, so the script inherits this process's whole environment.
			m_command = "cmd /C " + candleHome + "\\CNPS\\TEPSBeforeAfter.bat " + step + " " + isSSLrequired; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			// On UNIX the environment holds only CANDLEHOME; no PATH or other variable reaches the
			// script.
			m_env = new String[] {
				"CANDLEHOME=" + candleHome //$NON-NLS-1$
			};
			m_command = candleHome + "/" + arch + "/cq/bin/TEPSBeforeAfter.sh " + step + " " + isSSLrequired; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// The step forms the key; "before" gives TEPSBeforeAfterAction.before.desc, an unknown
		// step shows as !key!.
		m_desc = NLS.getString("TEPSBeforeAfterAction." + step + ".desc"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected void onPreExecute(IActionCallback output) {
		String s = NLS.getString("TEPSBeforeAfterAction." + m_step + ".starting"); //$NON-NLS-1$ //$NON-NLS-2$
		output.logInfo(this, s);
		output.setStatusMessage(s);
		logEvent(this, "dbg", s); //$NON-NLS-1$
	}

	protected boolean onPostExecute(IActionCallback output, int rc) {
		logEvent(this, "dbg", "\trc=" + rc); //$NON-NLS-1$ //$NON-NLS-2$
		// Only exit code 0 succeeds; since m_continueOnFailure is false, any other code stops the
		// install.
		return rc == 0;
	}
}
