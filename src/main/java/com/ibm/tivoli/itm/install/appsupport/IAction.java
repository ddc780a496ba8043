package com.ibm.tivoli.itm.install.appsupport;

/**
 * One step of the install; InstallPanel runs its actions in order.
 */
public interface IAction {

	/**
	 * Runs the step.
	 *
	 * @param callback	Receives the step's messages and output.
	 * @return	false stops the install.
	 */
	boolean execute(IActionCallback callback);

	/**
	 * The text the install lists for this step.
	 */
	String getDescription();
}
