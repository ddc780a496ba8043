package com.ibm.tivoli.itm.install.appsupport;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The installer's messages, from messages.properties beside this class.
 */
public class NLS {

	private static final String BUNDLE_NAME = "com.ibm.tivoli.itm.install.appsupport.messages"; //$NON-NLS-1$

	/**
	 * Loaded once when the class loads; a missing bundle makes the class unusable.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private NLS() {
	}

	/**
	 * @return	The message, or !key! when the bundle has none.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key shows as !key! instead of failing.
			return '!' + key + '!';
		}
	}

	/**
	 * @return	The message with {0}, {1}, ... replaced by args, as MessageFormat does.
	 */
	public static String getFormattedString(String key, Object[] args) {
		// MessageFormat treats single quotes as quoting, so an apostrophe in a message must be
		// doubled.
		return MessageFormat.format(getString(key), args);
	}
}
