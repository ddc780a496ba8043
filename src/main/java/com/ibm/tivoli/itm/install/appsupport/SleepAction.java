/*
 * Runs as one install step that only waits a set number of seconds. It shows the wait on the
 * callback's status line and always returns true, so it never stops the install.
 */
package com.ibm.tivoli.itm.install.appsupport;

/**
 * Waits a number of seconds between two other actions.
 */
public class SleepAction implements IAction {

	private int m_seconds = 0;

	public SleepAction(int seconds) {
		m_seconds = seconds;
	}

	public boolean execute(IActionCallback callback) {
		RAS.getRAS().logEvent(this, "dbg", "execute - entered, seconds = " + m_seconds); //$NON-NLS-1$ //$NON-NLS-2$
		callback.setStatusMessage(NLS.getFormattedString("SleepAction.starting", new String[] { //$NON-NLS-1$
			String.valueOf(m_seconds)
		}));
		try {
			// The 1000L makes the product a long, so a large seconds count does not overflow int.
			// An interrupt only ends the wait early; the step still reports success.
			Thread.sleep(m_seconds * 1000L);
		} catch (InterruptedException e) {
			RAS.getRAS().logEvent(this, "dbg", "execute - sleep interrupted"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		RAS.getRAS().logEvent(this, "dbg", "execute - exited"); //$NON-NLS-1$ //$NON-NLS-2$
		return true;
	}

	public String getDescription() {
		return NLS.getFormattedString("SleepAction.desc", new String[] { //$NON-NLS-1$
			String.valueOf(m_seconds)
		});
	}
}
