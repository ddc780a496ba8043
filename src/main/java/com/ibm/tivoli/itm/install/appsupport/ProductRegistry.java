package com.ibm.tivoli.itm.install.appsupport;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;
import java.util.TimeZone;

/**
 *	The main ITM6 Installer ProductRegistry class.
 *	Reads and creates the properties in our .ver files.
 */
public class ProductRegistry {

	/** CONSTANT */
	static final String COPYRIGHT = "Licensed Materials - Property of IBM" + //$NON-NLS-1$
		"5724-C04" + //$NON-NLS-1$
		"Copyright IBM Corp. 2005 All Rights Reserved" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with" + //$NON-NLS-1$
		"IBM Corp."; //$NON-NLS-1$

    /**
     * This instance only serves as the source object in log and callback calls.
     */
    private static final ProductRegistry CLASSNAME = new ProductRegistry();
    
	/**
	 *	Returns the version of the TEMS support files.
	 *
	 *	@param dir	The directory to find the .ver file in. Probably the installer image directory.
	 *	@param product	The Product object which has information on the product.
	 *	@return	String representation of the version of the .ver file.
	 */
	public static String getTEMSSupportVersion(String dir, Product product){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getTEMSSupportVersion - entered");
        String retVal = null;
        String verFileName = generateTEMSVerFileName(product, dir);
        // If the .ver file is missing or has no VRMF entry, the result is null.
        retVal = getVerFileProductVersion(verFileName);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getTEMSSupportVersion = " + retVal);
		return retVal;
	}

	/**
	 *	Returns the version of the TEPS support files.
	 *
	 *	@param dir	The directory to find the .ver file in. Probably the installer image directory.
	 *	@param product	The Product object which has information on the product.
	 *	@return	String representation of the version of the .ver file.
	 */
	public static String getTEPSSupportVersion(String dir, Product product){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getTEPSSupportVersion - entered");
        String retVal = null;
        String verFileName = generateTEPSVerFileName(product, dir);
        retVal = getVerFileProductVersion(verFileName);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getTEPSSupportVersion = " + retVal);
		return retVal;
	}
	
	/**
	 *	Returns the version of the TEPD support files.
	 *
	 *	@param dir	The directory to find the .ver file in. Probably the installer image directory.
	 *	@param product	The Product object which has information on the product.
	 *	@return	String representation of the version of the .ver file.
	 */
	public static String getTEPDSupportVersion(String dir, Product product){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getTEPDSupportVersion - entered");
        String retVal = null;
        String verFileName = generateTEPDVerFileName(product, dir);
        retVal = getVerFileProductVersion(verFileName);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getTEPDSupportVersion = " + retVal);
		return retVal;
	}

	/**
	 *	Returns whether TEMS support has been installed for the specified product.
	 *
	 *	@param dir	The directory to find the .ver file in. Probably the installer image directory.
	 *	@param product	The Product object which has information on the product.
	 *	@return	true if the support files for the appropriate product are installed.
	 */
	public static boolean isTEMSSupportInstalled(String dir, Product product){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "isTEMSSupportInstalled - entered");
        String verFileName = generateTEMSVerFileName(product, dir);
		File verFile = new File(verFileName);
        // Only the presence of the .ver file is checked; its content is not read or validated.
        boolean retVal = verFile.exists();
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "isTEMSSupportInstalled = " + retVal);
        return retVal;
	}

	/**
	 *	Returns whether TEPS support has been installed for the specified product.
	 *
	 *	@param dir	The directory to find the .ver file in. Probably the installer image directory.
	 *	@param product	The Product object which has information on the product.
	 *	@return	true if the support files for the appropriate product are installed.
	 */
	public static boolean isTEPSSupportInstalled(String dir, Product product){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "isTEPSSupportInstalled - entered");
        String verFileName = generateTEPSVerFileName(product, dir);
		File verFile = new File(verFileName);
        boolean retVal = verFile.exists();
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "isTEPSSupportInstalled = " + retVal);
        return retVal;
	}

	/**
	 *	Returns whether TEPD support has been installed for the specified product.
	 *
	 *	@param dir	The directory to find the .ver file in. Probably the installer image directory.
	 *	@param product	The Product object which has information on the product.
	 *	@return	true if the support files for the appropriate product are installed.
	 */
	public static boolean isTEPDSupportInstalled(String dir, Product product){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "isTEPDSupportInstalled - entered");
        String verFileName = generateTEPDVerFileName(product, dir);
		File verFile = new File(verFileName);
        boolean retVal = verFile.exists();
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "isTEPDSupportInstalled = " + retVal);
        return retVal;
	}
	
	/**
	 *	Generates the file name for the TEMS .ver file on the current platform.
	 *
	 *	@param dir	The directory to find the .ver file in. Probably the installer image directory.
	 *	@param product	The Product object which has information on the product.
	 *	@return	TEMS .ver file (complete path).
	 */
	private static String generateTEMSVerFileName(Product product, String dir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateTEMSVerFileName - entered");
        // The platform test is a case-insensitive prefix match on "win", the same test used by
        // generateVerFileName and the create methods. They must agree, or the name and the file
        // content will be for different platforms.
        String tmsSub = (System.getProperty("os.name").toLowerCase().startsWith("win")) ? "CMS" : "tms";
        String returnValue = generateVerFileName(product, tmsSub, dir);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateTEMSVerFileName = " + returnValue);
		return returnValue;
	}

	/**
	 *	Generates the file name for the TEPS .ver file on the current platform.
	 *
	 *	@param dir	The directory to find the .ver file in. Probably the installer image directory.
	 *	@param product	The Product object which has information on the product.
	 *	@return	TEPS .ver file (complete path).
	 */
	private static String generateTEPSVerFileName(Product product, String dir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateTEPSVerFileName - entered");
        // On Windows the TEPS component is "CNS"; elsewhere it is "tps".
        String tpsSub = (System.getProperty("os.name").toLowerCase().startsWith("win")) ? "CNS" : "tps";
		String returnValue = generateVerFileName(product, tpsSub, dir);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateTEPSVerFileName = " + returnValue);
		return returnValue;
	}
	
	/**
	 *	Generates the file name for the TEPD .ver file on the current platform.
	 *
	 *	@param dir	The directory to find the .ver file in. Probably the installer image directory.
	 *	@param product	The Product object which has information on the product.
	 *	@return	TEPD .ver file (complete path).
	 */
	private static String generateTEPDVerFileName(Product product, String dir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateTEPDVerFileName - entered");
        // On Windows the TEPD component is "XEW"; elsewhere it is "tpd".
        String tpdSub = (System.getProperty("os.name").toLowerCase().startsWith("win")) ? "XEW" : "tpd";
		String returnValue = generateVerFileName(product, tpdSub, dir);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateTEPDVerFileName = " + returnValue);
		return returnValue;
	}

	/**
	 *	Generates the file name for a .ver file.
	 *
	 *	@param product	The Product object which has information on the product.
	 *	@param component	The component to generate the ver file name for.
	 *	@param dir	The directory to find the .ver file in. Probably the installer image directory.
	 *	@return	.ver file name for a particular component on the current platform (complete path).
	 */
	private static String generateVerFileName(Product product, String component, String dir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateVerFileName - entered");
        File returnValue = null;
        String osName = System.getProperty("os.name").toLowerCase();
        // Windows names use the three-letter code in upper case under installITM\ver, and UNIX
        // names use the two-letter code in lower case under registry. For code "ms" with component
        // "CMS" that is installITM\ver\KMSWICMS.VER, and for code "kms" with component "tms" it is
        // registry/mstms.ver. Codes of any other length are used as they are.
        if (osName.startsWith("win")) {
            String prodCode = product.getCode();
            if (prodCode.length() == 2){prodCode = "k" + prodCode;}
			returnValue = new File (dir, "installITM\\ver\\" + prodCode.toUpperCase() + "WI" + component.toUpperCase() + ".VER");
        } else {
            String prodCode = product.getCode();
            if (prodCode.length() == 3){prodCode = prodCode.substring(1,3);}
			returnValue = new File (dir, "registry/" + prodCode.toLowerCase() + component.toLowerCase() + ".ver");
        }
        // The path is resolved against dir, so a relative dir is taken from the process working
        // directory.
        String retValStr = returnValue.getAbsolutePath();
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateVerFileName = " + retValStr);
		return retValStr;
	}


	/**
	 *	Generates the file name for the Windows TEMS .lvl file.
	 *
	 *	@param product	The Product object which has information on the product.
	 *	@param dir	The directory to find the .lvl file in. Probably the installer image directory.
	 *	@return	Windows TEMS .lvl file (complete path).
	 */
	private static String generateTEMSLvlFileName(Product product, String dir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateTEMSLvlFileName - entered");
        // For TEMS, both the component and the folder are "CMS".
        String retValStr = generateLvlFileName(product, "CMS", "CMS", dir);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateTEMSLvlFileName = " + retValStr);
        return retValStr;
	}

	/**
	 *	Generates the file name for the Windows TEPS .lvl file.
	 *
	 *	@param product	The Product object which has information on the product.
	 *	@param dir	The directory to find the .lvl file in. Probably the installer image directory.
	 *	@return	Windows TEPS .lvl file (complete path).
	 */
	private static String generateTEPSLvlFileName(Product product, String dir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateTEPSLvlFileName - entered");
        // For TEPS, the component is "CNS" but the folder is "CNPS".
        String retValStr = generateLvlFileName(product, "CNS", "CNPS", dir);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateTEPSLvlFileName = " + retValStr);
        return retValStr;
	}
	
	/**
	 *	Generates the file name for the Windows TEPD .lvl file.
	 *
	 *	@param product	The Product object which has information on the product.
	 *	@param dir	The directory to find the .lvl file in. Probably the installer image directory.
	 *	@return	Windows TEPD .lvl file (complete path).
	 */
	private static String generateTEPDLvlFileName(Product product, String dir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateTEPDLvlFileName - entered");
        // For TEPD, the component is "XEW" but the folder is "CNP".
        String retValStr = generateLvlFileName(product, "XEW", "CNP", dir);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateTEPDLvlFileName = " + retValStr);
        return retValStr;
	}

	/**
	 *	Generates the file name for the Windows .lvl file.
	 *
	 *	@param product	The Product object which has information on the product.
	 *	@param component	The component to generate the lvl file name for.
	 *	@param subDir	The sub directory in which to find the .lvl file.
	 *	@param dir	The directory to find the .lvl file in. Probably the installer image directory.
	 *	@return	Windows .lvl file (complete path).
	 */
	private static String generateLvlFileName(Product product, String component, String subDir, String dir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateLvlFileName - entered");
        File returnValue = null;
        String prodCode = product.getCode();
        // A two-letter code gets a "k" prefix, so "ms" with component "CMS" becomes KMSWICMS.LVL.
        if (prodCode.length() == 2){prodCode = "k" + prodCode;}
        // The separator is a fixed backslash, so this name only fits Windows paths; only the
        // Windows .lvl create methods call it.
        returnValue = new File (dir, subDir + "\\" + prodCode.toUpperCase() + "WI" + component.toUpperCase() + ".LVL");
        
        String retValStr = returnValue.getAbsolutePath();
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "generateLvlFileName = " + retValStr);
        return retValStr;
	}
	
	/**
	 *	Creates a lvl file for TEMS.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param product	The Product object which has information on the product.
	 *	@param sourceDir	The directory where the source is located (which contains
	 *						the TEMS directory).
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	public static int createTEMSLvlFile(IActionCallback callback, Product product, String sourceDir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createTEMSLvlFile - entered");
        int retValInt = 0;
        // The .lvl file name is built from the same sourceDir that is passed along as dir.
        String lvlFileName = generateTEMSLvlFileName(product, sourceDir);
        retValInt = createWindowsLvlFile(callback, lvlFileName, sourceDir, product);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createTEMSLvlFile = " + retValInt);
        return retValInt;
    }

	/**
	 *	Creates a lvl file for TEPS.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param product	The Product object which has information on the product.
	 *	@param sourceDir	The directory where the source is located (which contains
	 *						the TEPS directory).
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	public static int createTEPSLvlFile(IActionCallback callback, Product product, String sourceDir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createTEPSLvlFile - entered");
        int retValInt = 0;
        String lvlFileName = generateTEPSLvlFileName(product, sourceDir);
        retValInt = createWindowsLvlFile(callback, lvlFileName, sourceDir, product);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createTEPSLvlFile = " + retValInt);
        return retValInt;
	}
	
	/**
	 *	Creates a lvl file for TEPD.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param product	The Product object which has information on the product.
	 *	@param sourceDir	The directory where the source is located (which contains
	 *						the TEPD directory).
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	public static int createTEPDLvlFile(IActionCallback callback, Product product, String sourceDir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createTEPDLvlFile - entered");
        int retValInt = 0;
        String lvlFileName = generateTEPDLvlFileName(product, sourceDir);
        retValInt = createWindowsLvlFile(callback, lvlFileName, sourceDir, product);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createTEPDLvlFile = " + retValInt);
        return retValInt;
	}


	/**
	 *	Creates a .ver file for TEMS.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param product	The Product object which has information on the product.
	 *	@param sourceDir	The directory where the source is located (which contains
	 *						the TEMS directory).
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	public static int createTEMSVerFile(IActionCallback callback, Product product, String sourceDir){
        // A plain install is assumed; use the four-argument form for an upgrade.
        return createTEMSVerFile(callback, product, sourceDir, false);
	}
	
	/**
	 *	Creates a .ver file for TEMS.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param product	The Product object which has information on the product.
	 *	@param sourceDir	The directory where the source is located (which contains
	 *						the TEMS directory).
     *  @param upgrade TRUE if we are upgrading, FALSE if we are installing.
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	public static int createTEMSVerFile(IActionCallback callback, Product product, String sourceDir, boolean upgrade){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createTEMSVerFile - entered");
        int retValInt = 0;
		String verFileName = generateTEMSVerFileName(product, sourceDir);

		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.startsWith("win")){
			retValInt = createWindowsTEMSVerFile(callback, verFileName, sourceDir, product);
		}
		else {
			// Only the UNIX TEMS file depends on upgrade; the Windows TEMS file is the same either
			// way.
			retValInt = createUNIXTEMSVerFile(callback, verFileName, product, upgrade);
		}
		RAS.getRAS().logEvent(CLASSNAME, "dbg", "createTEMSVerFile = " + retValInt);
        return retValInt;
	}

	/**
	 *	Creates a .ver file for TEPS.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param product	The Product object which has information on the product.
	 *	@param sourceDir	The directory where the source is located (which contains
	 *						the TEPS directory).
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	public static int createTEPSVerFile(IActionCallback callback, Product product, String sourceDir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createTEPSVerFile - entered");
        int retValInt = 0;
		String verFileName = generateTEPSVerFileName(product, sourceDir);

        String osName = System.getProperty("os.name").toLowerCase();
        if (osName.startsWith("win")){
            retValInt = createWindowsTEPSVerFile(callback, verFileName, sourceDir, product);
        }
        else {
            // TEPS has no upgrade form, so its size is always taken from the subdirectory itself.
            retValInt = createUNIXTEPSVerFile(callback, verFileName, product);
        }
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createTEPSVerFile = " + retValInt);
		return retValInt;
	}
	
	/**
	 *	Creates a .ver file for TEPD.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param product	The Product object which has information on the product.
	 *	@param sourceDir	The directory where the source is located (which contains
	 *						the TEPD directory).
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	public static int createTEPDVerFile(IActionCallback callback, Product product, String sourceDir){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createTEPDVerFile - entered");
        int retValInt = 0;
		String verFileName = generateTEPDVerFileName(product, sourceDir);

		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.startsWith("win")){
			retValInt = createWindowsTEPDVerFile(callback, verFileName, sourceDir, product);
		}
		else {
			// TEPD has no upgrade form either.
			retValInt = createUNIXTEPDVerFile(callback, verFileName, product);
		}
		RAS.getRAS().logEvent(CLASSNAME, "dbg", "createTEPDVerFile = " + retValInt);
			return retValInt;
	}
	
	/**
	 *	Creates a .ver file for UNIX TEMS.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param fileName	Name of the .ver file.
	 *	@param product	The Product object which has information on the product.
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	private static int createUNIXTEMSVerFile(IActionCallback callback, String fileName, Product product){
        // This form assumes a plain install.
        return createUNIXTEMSVerFile(callback, fileName, product, false);
	}
	
	/**
	 *	Creates a .ver file for UNIX TEMS.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param fileName	Name of the .ver file.
	 *	@param product	The Product object which has information on the product.
     *  @param upgrade TRUE if we are upgrading, FALSE if we are installing.
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	private static int createUNIXTEMSVerFile(IActionCallback callback, String fileName, Product product, boolean upgrade){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createUNIXTEMSVerFile - entered");
		int createReturnVal = 0;
		String platformCode = "tms";
		String componentName = "TEMS";
		String componentDesc = "Tivoli Enterprise Management Server support.";

		createReturnVal = createUNIXVerFile(callback, fileName, product, componentName,
													componentDesc, platformCode, upgrade);
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createUNIXTEMSVerFile = " + createReturnVal);
		return createReturnVal;
	}

	/**
	 *	Creates a .ver file for UNIX tps
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param fileName	Name of the .ver file.
	 *	@param product	The Product object which has information on the product.
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	private static int createUNIXTEPSVerFile(IActionCallback callback, String fileName, Product product){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createUNIXTEPSVerFile - entered");
		int createReturnVal = 0;
		String platformCode = "tps";
		String componentName = "TEPS";
		String componentDesc = "Tivoli Availability Portal Server support.";
		
		createReturnVal = createUNIXVerFile(callback, fileName, product, componentName,
													componentDesc, platformCode);
        
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createUNIXTEPSVerFile = " + createReturnVal);
		return createReturnVal;
	}
	
	/**
	 *	Creates a .ver file for UNIX tpd
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param fileName	Name of the .ver file.
	 *	@param product	The Product object which has information on the product.
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	private static int createUNIXTEPDVerFile(IActionCallback callback, String fileName, Product product){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createUNIXTEPDVerFile - entered");
		int createReturnVal = 0;
		String platformCode = "tpd";
		String componentName = "TEPD";
		String componentDesc = "Tivoli Availability Portal Desktop Client support.";
		
		createReturnVal = createUNIXVerFile(callback, fileName, product, componentName,
													componentDesc, platformCode);
        
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createUNIXTEPDVerFile = " + createReturnVal);
		return createReturnVal;
	}

	/**
	 *	Creates a .ver file on UNIX.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param fileName	Name of the .ver file.
	 *	@param product	The Product object which has information on the product.
	 *	@param platformCode	Architecture code (tms, tps, tpd) written as runArch.
	 *	@param componentName Name of the component "TEMS" or "TEPS".
	 *	@param componentDesc	Description of what is being installed.
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	private static int createUNIXVerFile(IActionCallback callback, String fileName, Product product,
									String componentName, String componentDesc, String platformCode){
        // This form assumes a plain install, so the size comes from the subdirectory itself.
        return createUNIXVerFile(callback, fileName, product, componentName,
                componentDesc, platformCode, false);
    }

	/**
	 *	Creates a .ver file on UNIX.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param fileName	Name of the .ver file.
	 *	@param product	The Product object which has information on the product.
	 *	@param platformCode	Architecture code (tms, tps, tpd) written as runArch.
	 *	@param componentName Name of the component "TEMS" or "TEPS".
	 *	@param componentDesc	Description of what is being installed.
     *  @param upgrade TRUE if we are upgrading, FALSE if we are installing.
     *  
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	private static int createUNIXVerFile(IActionCallback callback, String fileName, Product product,
										String componentName, String componentDesc, String platformCode, boolean upgrade){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createUNIXVerFile - entered");
        int fileCreationFailed = 0;
        
		PrintWriter pw = null;
		try {
			// Opening the stream creates the file or empties an existing one before any content is
			// built.
			FileOutputStream verFile = new FileOutputStream(fileName);
			pw = new PrintWriter(verFile);
            String userName = System.getProperty("user.name");
            String subDir = product.getSubDir();
            // An upgrade measures the size from the upgrade folder under the product's
            // subdirectory and not from the subdirectory itself.
            if (upgrade) {
                subDir += File.separator + "upgrade";
            }
            // The size is taken from the component folder, such as TEMS, inside the subdirectory.
            // A missing folder gives a size of 0, not an error.
            int componentSize = getDirectorySize(new File(subDir, componentName));

            String productVRMF = product.getProductVersion();
            String ver = getVerFromString(productVRMF);
            // The release is always "000", whatever the VRMF.
            String rel = getRelFromString(productVRMF);


			pw.println("# Version file for" + product.getCode() +
								" - " + product.getDescription());
			pw.println("# " + componentDesc);
			pw.println();
			pw.println("# Product description.");
			pw.println("desc = " + product.getDescription());
			pw.println();
			pw.println("# Release level.");
			pw.println("ver = " + ver);
			pw.println("rel = " + rel);
			pw.println("VRMF = " + productVRMF);
			pw.println();
            
            pw.println("# Alternate Directory for Agent Version Parity");
            pw.println("altDir=/");
            pw.println();
            
			pw.println("# Supported architectures.");
			// runArch records the UNIX component code, such as tms, tps or tpd.
			pw.println("runArch = " + platformCode);
			pw.println();
            
			pw.println("# Product family or families.");
			pw.println("family = itm6");
			pw.println();
            
			pw.println("# Packaged components.");
			pw.println("comp = ALL");
			pw.println();
            
			pw.println("# Size in uncompressed kilobytes of each component.");
			pw.println("sizeALL = " + componentSize);
			pw.println();
            
			pw.println("# Prerequisite products.  Format is:  preReqcomp = pkg_name|version|release|pkg_comp||");
			pw.println("preReqALL = none");
			pw.println();
            
			pw.println("numElements=1");
			pw.println();
            
			// The install date is written as user name, then epoch milliseconds, each followed by
			// "|".
			pw.println("installDate = " + userName + "|" + System.currentTimeMillis() + "|");

			// The writer is closed only on this path. PrintWriter does not throw IOException on
			// writes, so only the open of the file can reach the catch below.
			pw.close();
		}
		catch (IOException ioe){
            RAS.getRAS().logEvent(CLASSNAME, "err", "Could not create ver file: " + ioe.getLocalizedMessage());
            callback.logError(CLASSNAME, ioe.getLocalizedMessage());
			// Any failure is reported as 10 and success as 0; callers test these codes.
			fileCreationFailed = 10;
		}
		RAS.getRAS().logEvent(CLASSNAME, "dbg", "createUNIXVerFile = " + fileCreationFailed);
		return fileCreationFailed;
	}

	/**
	 *	Creates a .ver file for Windows TEMS.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param fileName	Name of the .ver file.
	 *	@param dir	The directory where the source is located (which contains
	 *						the TEMS directory)
	 *	@param product	The Product object which has information on the product.
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	private static int createWindowsTEMSVerFile(IActionCallback callback, String fileName, String dir, Product product){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createWindowsTEMSVerFile - entered");
		int createReturnVal = 0;
		String platformCode = "CMS";
		// This id is written as PreReq; the ComponentID line is built from the product code.
		String componentId = "KMSWICMS";

		createReturnVal = createWindowsVerFile(callback, fileName, dir, product, platformCode, componentId);
		RAS.getRAS().logEvent(CLASSNAME, "dbg", "createWindowsTEMSVerFile = " + createReturnVal);
		return createReturnVal;
	}

	/**
	 *	Creates a .ver file for Windows TEPS.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param fileName	Name of the .ver file.
	 *	@param dir	The directory where the source is located (which contains
	 *						the TEPS directory)
	 *	@param product	The Product object which has information on the product.
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	private static int createWindowsTEPSVerFile(IActionCallback callback, String fileName, String dir, Product product){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createWindowsTEPSVerFile - entered");
		int createReturnVal = 0;
		String platformCode = "CNS";
		String componentId = "KCQWICNS";

		createReturnVal = createWindowsVerFile(callback, fileName, dir, product, platformCode, componentId);
		RAS.getRAS().logEvent(CLASSNAME, "dbg", "createWindowsTEPSVerFile = " + createReturnVal);
		return createReturnVal;
	}
	
	/**
	 *	Creates a .ver file for Windows TEPD.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param fileName	Name of the .ver file.
	 *	@param dir	The directory where the source is located (which contains
	 *						the TEPD directory)
	 *	@param product	The Product object which has information on the product.
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	private static int createWindowsTEPDVerFile(IActionCallback callback, String fileName, String dir, Product product){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createWindowsTEPDVerFile - entered");
		int createReturnVal = 0;
		String platformCode = "XEW";
		String componentId = "KCJWIXEW";

		createReturnVal = createWindowsVerFile(callback, fileName, dir, product, platformCode, componentId);
		RAS.getRAS().logEvent(CLASSNAME, "dbg", "createWindowsTEPDVerFile = " + createReturnVal);
		return createReturnVal;
	}

	/**
	 *	Creates a .ver file on Windows.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param fileName	Name of the .ver file.
	 *	@param dir	The directory where the source is located (which contains
	 *						the corresponding directory, CMS, CNS, etc)
	 *	@param product	The Product object which has information on the product.
	 *	@param platformCode	Code (CMS, CNS, XEW) representing the component.
	 *	@param componentId	Component ID written as the prerequisite.
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	private static int createWindowsVerFile(IActionCallback callback, String fileName, String dir,
										Product product, String platformCode, String componentId){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createWindowsVerFile - entered");
		int fileCreationFailed = 0;

		FileOutputStream verFile;
		PrintWriter pw = null;
		try {
			verFile = new FileOutputStream(fileName);
			pw = new PrintWriter(verFile);
			// A three-letter code loses its first letter, so "KMS" becomes "MS" and ComponentID
			// becomes "KMSWICMS".
			String productCode = product.getCode().toUpperCase();
			if (productCode.length() == 3){
				productCode = productCode.substring(1);
			}
			// The CD lines take their version from the platform VRMF, while the component lines
			// below take it from the product VRMF.
			String productPlatformVRMF = product.getPlatformVersion();
			String ver = getVerFromString(productPlatformVRMF);
			// For a platform VRMF of "06020000", ver is "602" and verLong is "6.0.2".
			String verLong = getVerLongFromVer(ver);

			String productVRMF = product.getProductVersion();
			String productVer = getVerFromString(productVRMF);
			String productVerLong = getVerLongFromVer(productVer);


			pw.println("[CDIMAGE INFO]");
			pw.println("CDDesc=IBM Tivoli Monitoring");
			pw.println("CDVersion=" + ver);
			pw.println("CDDVRMF=" + verLong);
			pw.println("CDVRMF=" + productPlatformVRMF);
			pw.println("CDRel=04R1M4");
			pw.println("CDBuild=20041231 0000");
			pw.println("CDAltVersion=");
			pw.println("CDDisplay=CD");
			pw.println("CDPreReq=None");
			pw.println();
			pw.println("[COMPONENT INFO]");
			pw.println("Product Code=" + productCode);
			pw.println("Desc=" + product.getDescription());
			// The "K" is added back here after the code was cut to two letters, so the id always
			// starts with K.
			pw.println("ComponentID=K" + productCode + "WI" + platformCode);
			pw.println("PlatformCode=WI");
			pw.println("DPlatformCode=Windows");
			pw.println("VRMF=" + productVRMF);
			pw.println("DVRMF=" + productVerLong);
			pw.println("Version=" + productVer);
			pw.println("Build=20041231 0000");
			pw.println("PreReq=" + componentId);

			pw.close();
		}
		catch (IOException ioe){
            RAS.getRAS().logEvent(CLASSNAME, "err", "Could not create ver file: " + ioe.getLocalizedMessage());
            callback.logError(CLASSNAME, ioe.getLocalizedMessage());
            fileCreationFailed = 10;
		}
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createWindowsVerFile = " + fileCreationFailed);
		return fileCreationFailed;
	}

	/**
	 *	Creates a .lvl file on Windows.
	 *
	 *	@param callback	The IActionCallback to use for error reporting.
	 *	@param fileName	Name of the .lvl file.
	 *	@param dir	The directory where the source is located (which contains
	 *						the corresponding directory, CMS, CNS, etc)
	 *	@param product	The Product object which has information on the product.
	 *
	 *	@return	0 if the creation was successful.  10 if there was an error.
	 */
	private static int createWindowsLvlFile(IActionCallback callback, String fileName, String dir, Product product){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "createWindowsLvlFile - entered");
        int fileCreationFailed = 0;
        
		FileOutputStream lvlFile;
        
		PrintWriter pw = null;
		try {
			lvlFile = new FileOutputStream(fileName);
			pw = new PrintWriter(lvlFile);
			// The same code rule as the .ver file applies: "KMS" becomes "MS".
			String productCode = product.getCode().toUpperCase();
			if (productCode.length() == 3){
				productCode = productCode.substring(1);
			}


            // The build date is local time in the default zone, written as yyyy/MM/dd HH:mm.
            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            dateFormat.setTimeZone(TimeZone.getDefault());
            String builtDate = dateFormat.format(cal.getTime());

            StringBuffer retVal = new StringBuffer();
            retVal.append("Product code ");
            retVal.append(productCode);
            retVal.append(" Title ");
            retVal.append(product.getDescription());

            StringBuffer driverVal = new StringBuffer();
            driverVal.append(" Driver ");
            // For code "MS" and VRMF "06020000", the driver id is "MS602000" and the version is
            // "V602".
            driverVal.append(productCode); // Code
            driverVal.append(getVerFromString(product.getProductVersion()));
            driverVal.append("000");
            driverVal.append(" V");
            driverVal.append(getVerFromString(product.getProductVersion()));
            driverVal.append(" size 00000000 built ");
            driverVal.append(builtDate);
            driverVal.append(" platform WINNT");
            
            
			pw.println(retVal.toString());
			pw.println(driverVal.toString());

			pw.close();
		}
		catch (IOException ioe){
            RAS.getRAS().logEvent(CLASSNAME, "err", "Could not create LVL file: " + ioe.getLocalizedMessage());
            callback.logError(CLASSNAME, ioe.getLocalizedMessage());
            fileCreationFailed = 10;
		}
		RAS.getRAS().logEvent(CLASSNAME, "dbg", "createWindowsLvlFile = " + fileCreationFailed);
		return fileCreationFailed;
	}
		
	/**
	 *	Returns a dotted VRMF from a long representation.
	 *
	 *	@param longVRMF  The long VVRRMMFF format version "01020300"
	 *	@return	The dotted version "VV.RR.MM.FF" "01.02.03.00"
	 */
	public static String getNiceVRMFFromVRMF(String longVRMF){
		String returnValue = null;
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getNiceVRMFFromVRMF - entering with " + longVRMF);
        if(longVRMF.length() < 8){
            RAS.getRAS().logEvent(CLASSNAME, "err", "Bad version string: " + longVRMF +
							". Version string should be in the format VVRRMMFF");
			returnValue = longVRMF;
		}
		else {
			StringBuffer ver = new StringBuffer();
            ver.append(longVRMF.substring(0,2));
            ver.append(".");
            ver.append(longVRMF.substring(2,4));
            ver.append(".");
            ver.append(longVRMF.substring(4,6));
            ver.append(".");
            ver.append(longVRMF.substring(6,8));
			returnValue = ver.toString();
        }
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getNiceVRMFFromVRMF - exiting with " + returnValue);
		return returnValue;
	}

	/**
	 *	Determines the version level for this product.
	 *
	 *	@param productVRMF	The VRMF for the product in format 'VVRRMMFF'
	 *	@return	The version number
	 *
	 *	The version is determined as follows(see comments within method):
	 */
	protected static String getVerFromString(String productVRMF){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getVerFromString - entering with " + productVRMF);

		/*
		 * Given:		Version Number:
		 * 01 00 00 00	100
		 * 01 01 00 00	101
		 * 06 02 00 00	602
		 */
		
		String returnValue = null;
		// Only characters 1 to 3 are kept: "06020000" gives "602" and "01010000" gives "101". The
		// first digit of VV is dropped, so a version of 10 or more keeps only its second digit.
		// Characters past the eighth are ignored.
		if (productVRMF.length() < 8){
            RAS.getRAS().logEvent(CLASSNAME, "err", "Bad version string: " + productVRMF +
							". Version string should be in the format VVRRMMFF");
			returnValue = productVRMF;
		}
		else {
			String version = productVRMF.substring(1,4);
			returnValue = version;
        }
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getVerFromString - exiting with ver=" + returnValue);
		return returnValue;
	}
	
	/**
	 *	Determines the version level for this product.
	 *
	 *	@param ver The VRM for the product in format 'VRM'
	 *	@return	The version long number
	 *
	 *	The version is determined as follows(see comments within method):
	 */
	private static String getVerLongFromVer(String ver){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getVerLongFromString - entering with " + ver);

		/*
		 * Given:		Version Number:
		 * 100			1.0.0
		 * 110			1.1.0
		 * 620			6.2.0
		 */
		
		String returnValue = null;
		// Each of the first three characters becomes one dotted part, so "602" gives "6.0.2" and
		// "101" gives "1.0.1". Characters past the third are ignored, and input shorter than three
		// is returned as is.
		if (ver.length() < 3){
            RAS.getRAS().logEvent(CLASSNAME, "err", "Bad version string: " + ver +
							". Version string should be in the format VRR");
			returnValue = ver;
		}
		else {
            StringBuffer version = new StringBuffer();
            version.append(ver.substring(0,1));
            version.append(".");
            version.append(ver.substring(1,2));
            version.append(".");
            version.append(ver.substring(2,3));
			returnValue = version.toString();
		}
		RAS.getRAS().logEvent(CLASSNAME, "dbg", "getVerLongFromString - exiting with " + returnValue);
		return returnValue;
	}

	/**
	 *	Determines the rel level for a product.
	 *
	 *	@param productVRMF	The VRMF for the product in format 'VVRRMMFF'
	 *	@return	The release number.
	 */
	private static String getRelFromString(String productVRMF){
        /*
		 * Given:		Release Number:
		 * 06 02 00 00	000
		 */
        // The argument is not read; the value is fixed.
        return "000";
	}

	/**
	 *	Determines the size of the installable files for a product.
	 *
	 *	@param directory	The top level directory to start with.
	 *	@return	Size in kb (1024) of all files under the directory.
	 */
	static int getDirectorySize(File directory){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getDirectorySize - entering with " + directory.getPath());
		int size = 0;

		// listFiles gives null when the path is not a readable directory, and such a path counts
		// as 0.
		File [] files = directory.listFiles();

        if (files != null) {
            for (int i = 0; i < files.length; i++){
                if (files[i].isDirectory()){
                    // Subdirectories are added in by recursion on the whole tree.
                    size += getDirectorySize(files[i]);
                }
                else {
                    // Each file is rounded down to whole kilobytes on its own, so files under 1024
                    // bytes add nothing and a 3000-byte file adds 2.
                    size += (files[i].length())/1024;
                }
            }
        }
		RAS.getRAS().logEvent(CLASSNAME, "dbg", "getDirectorySize - exiting with " + size);
        return size;
    }

	/**
	 *	Returns the version specified in the .VER file.
	 *
	 *	@param verFileName	The name of the .VER file.
	 *	@return	String representation of the version in the .ver file.
	 */
	static String getVerFileProductVersion(String verFileName){
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getVerFileProductVersion - entered");

		String key = "VRMF";
        String retVal = null;
        Properties verProps = new Properties();
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(verFileName));
            verProps.load(in);
        } catch (FileNotFoundException e) {
            RAS.getRAS().logEvent(CLASSNAME, "dbg", "getVerFileProductVersion - .ver file not found: " + verFileName);
        } catch (Exception e) {
            // leave default retVal
        } finally {
            if (in != null)
                try { in.close(); } catch (IOException e) {}
        }
        // Properties trims the blanks around the separator, so the UNIX form "VRMF = 06020000" and
        // the Windows form "VRMF=06020000" give the same value. A missing file or any read error
        // leaves the properties empty, so the result is then null.
        retVal = verProps.getProperty(key);
        if (retVal == null) {
            RAS.getRAS().logEvent(CLASSNAME, "err", "getVerFileProductVersion - No version for key [" + key + "] found");
        }
        RAS.getRAS().logEvent(CLASSNAME, "dbg", "getVerFileProductVersion - version=" + retVal);
        return retVal;
	}
}
