/*
 * Stand-in for the wizard host's event, handed to a panel's execute and queryExit.
 */
package com.installshield.wizard;

import java.util.EventObject;

public class WizardBeanEvent extends EventObject {

	public WizardBeanEvent(Object source) {
		super(source);
	}
}
