/*
 * Builds and runs the ksminst command that seeds a TEMS with a product's support data, or copies
 * that data when the action is copyfiles, and writes version files after the command succeeds. The
 * constructor resolves the home directory and fills the inherited m_env, m_command and m_desc
 * fields. Building the command also settles two things. One is whether the media copy of ksminst
 * is newer than the installed one, a result that every instance shares through a static flag. The
 * other is whether this is an upgrade, which is kept in m_upgrade for onPostExecute. The execute
 * hooks report status and map exit codes to messages, and getArch is a static helper that reads
 * the binary architecture from the kmsenv file.
 */
package com.ibm.tivoli.itm.install.appsupport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

public class SeedTEMSAction extends ProcessAction
{
    static final String COPYRIGHT = 	"Licensed Materials - Property of ExampleCo" +
                                        "5724-C04" +
                                        "Copyright ExampleCo Ltd. 2005 " +
                                        "All Rights Reserved" +
                                        "US Government Users Restricted Rights - " +
                                        "Use, duplication or" +
                                        "disclosure restricted by GSA ADP Schedule " +
                                        "Contract with" +
                                        "ExampleCo Ltd.";

    /**
     * Product being seeded; its description and version feed every status message and its
     * subdirectory is the support path passed to ksminst.
     */
    private Product  m_product  = null;
    /**
     * Home used for the version files; on Windows it holds the short path form when WinJni returns
     * one, otherwise the path as given.
     */
    private String   m_candleHome = null;
    /**
     * Any value starting with copyfiles, case-insensitively, selects the copy messages and the -e
     * option; every other value selects the seed messages and -s.
     */
    private String	 m_action   = null;
    /**
     * Set as a side effect of getSeedTEMSCommand during construction, so it is already decided
     * when onPostExecute passes it to createTEMSVerFile.
     */
    private boolean  m_upgrade;
    
    // Only do this once, don't redo it if this is called a second
    // time for a different product
    private static Boolean useMediaFlag = null;
    
    /**
     * Constructor - builds the command line to execute
     *
     * @param candleHome  - fully qualified path to the CANDLEHOME (ITM_HOME) directory
     * @param mediaHome  - fully qualified path to the media (Installation Toolkit) directory
     * @param product     - Seeding the specified TEMS with a product (OS, DB2. etc.) prereq
     *
     */
    public SeedTEMSAction(String candleHome, String arch, String mediaHome, Product product, boolean useMedia, String action){
        m_product = product;

        logEvent(this, "dbg", "SeedTEMSAction:candleHome is " + candleHome);

        // If getShortPath returns null or throws, the path as given is kept, so this block never
        // leaves m_candleHome null for a non-null candleHome.
        if (System.getProperty("os.name").toLowerCase().startsWith("win")) {
            try
            {
                m_candleHome = WinJni.getShortPath(candleHome);
                if (m_candleHome != null)
                {
                    // The local candleHome is replaced as well, so the environment block and the
                    // command below also use the short form.
                    candleHome = m_candleHome;
                }
                else
                {
                    logEvent(this, "dbg", "SeedTEMSAction:ERROR:m_candleHome is NULL. WinJni cannot be loaded");
                    m_candleHome = candleHome;
                }
            }
            catch(Exception e)
            {
                logEvent(this, "dbg", "SeedTEMSAction:ERROR:WinJni cannot be loaded");
                m_candleHome = candleHome;
            }
        }
        else {
            m_candleHome = candleHome;
        }

		logEvent(this, "dbg", "SeedTEMSAction:candleHome is now " + candleHome);

		m_continueOnFailure = true;

        // The environment always points at the installed tree, even when the media copy of ksminst
        // is chosen while the command is built.
        m_env = getEnvBlock(candleHome, arch);

		m_action = action;
		// Besides returning the command line, this call runs useMediaCommand and sets m_upgrade,
		// so it must come before anything that reads them.
		m_command = getSeedTEMSCommand(product, candleHome, arch, mediaHome, useMedia, action);

		if (action.toLowerCase().startsWith("copyfiles") ) {
	        m_desc = NLS.getFormattedString("SeedTEMSActionCopy.desc", new String[] {
		        product.getDescription(), ProductRegistry.getNiceVRMFFromVRMF(product.getProductVersion())
	        });
		} else {
		        m_desc = NLS.getFormattedString("SeedTEMSActionSeed.desc", new String[] {
		                product.getDescription(), ProductRegistry.getNiceVRMFFromVRMF(product.getProductVersion())
		        });
		}
	}

    /**
     * Accessor for m_product.
     */
    public Product getProduct()
    {
        return m_product;
    }

    /**
     * Will print information into the logs and print status
     * onto the console
     *
     * @param callback - Console
     */
    protected void onPreExecute(IActionCallback callback)
    {
        String formatMsg = null;

		if (m_action.toLowerCase().startsWith("copyfiles") ) {
	        formatMsg = NLS.getFormattedString("SeedTEMSActionCopy.starting", new String[] {
                m_product.getDescription(), ProductRegistry.getNiceVRMFFromVRMF(m_product.getProductVersion())
            });
		} else {
		        formatMsg = NLS.getFormattedString("SeedTEMSActionSeed.starting", new String[] {
		                m_product.getDescription(), ProductRegistry.getNiceVRMFFromVRMF(m_product.getProductVersion())
		            });
		}

        callback.logInfo(this, formatMsg);
        callback.setStatusMessage(formatMsg);

		logEvent(this, "dbg", formatMsg);
    }

    /**
     * Will verify exit code of the command and create the
     * TEMS version files
     *
     * @param callback - Console
     *
     * @param exitCode - Exit code of the seed command
     *
     * @return boolean
     */

    protected boolean onPostExecute(IActionCallback callback, int exitCode)
    {
        String formatMsg = null;

        logEvent(this, "dbg", "\trc=" + exitCode);

        // A nonzero exit is reported and returned as failure; the version files are written only
        // after a zero exit.
        if (exitCode != 0) {
            StringBuffer key = new StringBuffer("SeedTEMSAction.Error_");

            // Codes -1 through -8 each have their own key, for example -5 gives
            // SeedTEMSAction.Error_-5; any other nonzero code, positive ones included, falls back
            // to Error_-1, so exit code 3 shows the -1 message.
            switch(exitCode)
            {
			case -8 : key.append(exitCode); break;
			case -7 : key.append(exitCode); break;
			case -6 : key.append(exitCode); break;
			case -5 : key.append(exitCode); break;
			case -4 : key.append(exitCode); break;
			case -3 : key.append(exitCode); break;
			case -2 : key.append(exitCode); break;
			case -1 : key.append(exitCode); break;
			default :
				key.append(-1);
            }

            formatMsg = NLS.getString(key.toString());
            callback.logError(this, formatMsg);
            callback.setStatusMessage(formatMsg);
            logEvent(this, "err", formatMsg);
        }
        else {
        	// exitCode is reused for the file writes; the level file is attempted only on Windows
        	// and only after the version file returned 0.
        	exitCode = ProductRegistry.createTEMSVerFile(callback, m_product, m_candleHome, m_upgrade);
            if (exitCode == 0 &&
            	System.getProperty("os.name").toLowerCase().startsWith("win")) {
                exitCode = ProductRegistry.createTEMSLvlFile(callback, m_product, m_candleHome);
            }
        }

        // True only when the command exited 0 and every file write that ran also returned 0.
        return (exitCode == 0);
    }

    /**
     * Assembles the executable path, an optional -f, -v with the platform version, an optional -m
     * probe list, one -c per TEMS variable, then -e or -s and the support path.
     */
    private String getSeedTEMSCommand(
        Product product,
        String candleHome,
        String arch,
        String mediaHome,
        boolean useMedia,
        String action) 
    {
        logEvent(this, "dbg", "getSeedTEMSCommand - entered");


		String seedTEMSCommandPath = null;
		
		// The executable location follows useMediaCommand, while the -f flag below follows the
		// constructor's useMedia argument; the two are decided separately.
		if (useMediaCommand(candleHome, arch, mediaHome)) {
		    seedTEMSCommandPath = getSeedTEMSCommandPath(candleHome, arch, mediaHome, true);
		} else {
		    seedTEMSCommandPath = getSeedTEMSCommandPath(candleHome, arch, mediaHome, false);
		}

        String command = "";
        String option = "";

		if (action.toLowerCase().startsWith("copyfiles") ) {
			option = " -e ";
		} else {
			option = " -s ";
		}

        String tmsSupportPath = product.getSubDir();

		// For an upgrade, ksminst is pointed at the product's upgrade subdirectory, so <subdir>
		// becomes <subdir>/upgrade with the platform separator.
		m_upgrade = this.isSeedTEMSUpgrade(candleHome, product);

		if (m_upgrade)
			tmsSupportPath = tmsSupportPath + File.separator + "upgrade";
		
        // Check for OS type
        if (System.getProperty("os.name").toLowerCase().startsWith("win")) {
			if (useMedia) {
				seedTEMSCommandPath = seedTEMSCommandPath + " -f ";
			}
            // Example on Windows with no probes or variables: C:\itm\CMS\ksminst -v <version> -s
            // "<subdir>"; only this branch quotes the support path.
            command = seedTEMSCommandPath + " -v " + 
				ProductRegistry.getVerFromString(product.getPlatformVersion());
            String tmsProbes = product.getTEMSProbes();
            
            if ( tmsProbes != null && tmsProbes.length() > 0) {
                command = command + " -m " + tmsProbes;
            }

            command = command + getTemsVars(product) + option + " \"" + tmsSupportPath + "\"";
        }
        else {
			if (useMedia) {
				seedTEMSCommandPath = seedTEMSCommandPath + " -f ";
			}
            command = seedTEMSCommandPath + " -v " + 
				ProductRegistry.getVerFromString(product.getPlatformVersion());
            String tmsProbes = product.getTEMSProbes();
            
            if ( tmsProbes != null && tmsProbes.length() > 0) {
                command = command + " -m " + tmsProbes;
            }
            
            // Example on Unix: /opt/itm/<arch>/ms/bin/ksminst -v <version> -m <probes> -e
            // <subdir>, with the support path appended unquoted.
            command = command + getTemsVars(product) + option + " " + tmsSupportPath;
        }

        logEvent(this, "dbg", "getSeedTEMSCommand = " + command);

        return command;
    }
   
  private String getSeedTEMSCommandPath(String candleHome, String arch, String mediaHome, boolean useMedia)
   {
       logEvent(this, "dbg", "getSeedTEMSCommandPath - entered");

       // Check for OS type
       String seedTEMSCommandPath = null;
       
       // Installed copies live under the home directory (CMS on Windows, <arch>/ms/bin on Unix);
       // media copies live under platform/TEMS, with win32 standing in for the arch on Windows.
       if (!useMedia) {
           if (System.getProperty("os.name").toLowerCase().startsWith("win")) 
           {
               seedTEMSCommandPath = candleHome // ITM_HOME
                                   + "\\CMS\\ksminst";

               // Only the installed Windows path is quoted when it holds a space, e.g. C:\Program
               // Files\itm gives "C:\Program Files\itm\CMS\ksminst"; media and Unix paths are
               // returned bare.
               if (seedTEMSCommandPath.indexOf(' ') != -1) 
               {
                   seedTEMSCommandPath = "\"" + seedTEMSCommandPath + "\"";
               }
           }
           else 
           {
               seedTEMSCommandPath = candleHome // CANDLEHOME
                                   + "/" 
                                   + arch  // ARCHITECTURE
                                   + "/ms/bin/ksminst";
           }
       }
       else 
       {
           if (System.getProperty("os.name").toLowerCase().startsWith("win")) 
           {
               seedTEMSCommandPath = mediaHome // media directory
                                    + "\\platform\\TEMS\\win32\\ksminst";
           }
           else 
           {
               seedTEMSCommandPath = mediaHome // media directory
                                   + "/platform/TEMS/" 
                                   + arch  // ARCHITECTURE
                                   + "/ksminst";
           }
       }

       logEvent(this, "dbg", "getSeedTEMSCommandPath = " + seedTEMSCommandPath);

       return seedTEMSCommandPath;
   }

    /**
     * Wraps each variable in double quotes and escapes embedded quotes with a backslash, so A="x"
     * becomes -c "A=\"x\"". A null or empty array yields an empty string, so nothing is added to
     * the command.
     */
    private String getTemsVars(Product product)
    {
        //	Get the new CandleVariables to pass to the TEMS (if any)
        String strClist = "";
        String lTemsVars[] = product.getTemsVars();
        if (lTemsVars != null)
        {
            StringBuffer sBuf = new StringBuffer();
            for (int i = 0; i < lTemsVars.length; i++)
            {
                sBuf.append(" -c ");
                String strVar = lTemsVars[i];
				StringBuffer sbAux = new StringBuffer();
				sbAux.append('\"');
				for (int t = 0; t < strVar.length(); t++)
				{
					// Only double quotes are escaped; backslashes and all other characters are
					// copied unchanged.
					if (strVar.charAt(t) == '\"')
						sbAux.append('\\');
					sbAux.append(strVar.charAt(t));
				}
				sbAux.append('\"');
				
                sBuf.append(sbAux);
            }
            strClist = sBuf.toString();
        }
        return strClist;
    }

    /**
     * Environment for the installed ksminst; on Windows the result is null, so this class sets no
     * variables there.
     */
    private String[] getEnvBlock(String candleHome, String arch)
    {
        logEvent(this, "dbg", "getEnvBlock - entered");

        String[] env = null;

        if (System.getProperty("os.name").toLowerCase().startsWith("win")) {
            env = getEnvBlockWin32(candleHome);
        } else {
            env = getEnvBlockUNIX(candleHome, arch);
        }

        logEvent(this, "dbg", "getEnvBlock - exited"); 

        return env;
    }

    private String[] getEnvBlockWin32(String candleHome)
    {
		// Return a null environment string as there
		// is no need to set either for Windows.
        return null;
    }

    /**
     * Builds three NAME=value entries in this order: CANDLEHOME, the platform's library path
     * variable and PATH.
     */
    private String[] getEnvBlockUNIX(String candleHome, String arch)
    {
        logEvent(this, "dbg", "getEnvBlockUNIX - entered");

		String[] envSettings = null;

		// Set the CANDLEHOME environment variable
		String itmHomeEnv = "CANDLEHOME=" + candleHome;
		logEvent(this, "dbg", "setting: " + itmHomeEnv);

		String libPathVar = null;

		String osName = System.getProperty("os.name").toLowerCase();

		// An os.name starting with aix uses LIBPATH and one starting with hp uses SHLIB_PATH;
		// every other Unix gets LD_LIBRARY_PATH.
		if ( osName.startsWith("aix") ) 
		{
		    libPathVar = "LIBPATH";
		}
		else
		if ( osName.startsWith("hp") ) 
		{
		    libPathVar = "SHLIB_PATH";
		}
		else
		{
		    libPathVar = "LD_LIBRARY_PATH";
		}

		// Example with home /opt/itm on Linux:
		// LD_LIBRARY_PATH=/opt/itm/tmaitm6/<arch>/lib:/opt/itm/<arch>/lib.
		String libPathEnv  = libPathVar + "=" + 
			candleHome + "/" + "tmaitm6" + "/" + arch + "/lib" + ":" +
		    candleHome + "/" + arch + "/lib";
		logEvent(this, "dbg", "setting: " + libPathEnv);

        String pathEnv  = "PATH=" + candleHome + "/" + arch + "/ms/bin";
		// The final PATH is home/<arch>/ms/bin, then home/<arch>/cq/bin, then
		// /usr/bin:/usr/local/bin:/bin; the current process's PATH is not included.
		String pathEnv2  = pathEnv + ":" + candleHome + "/" + arch + "/cq/bin";

        String pathEnvRest = ":/usr/bin:/usr/local/bin:/bin";

		// Append the system directories to the PATH
        pathEnv  = pathEnv2 + pathEnvRest;
		logEvent(this, "dbg", "setting: " + pathEnv);

		envSettings = new String[] {itmHomeEnv, libPathEnv, pathEnv};

        logEvent(this, "dbg", "getEnvBlockUNIX - exited");
		
		return envSettings;
    }
 
    /**
     * Environment for running the media ksminst -V in useMediaCommand; like getEnvBlock, it yields
     * null on Windows.
     */
    private String[] getMediaEnvBlock(String mediaHome, String arch)
    {
        logEvent(this, "dbg", "getMediaEnvBlock - entered");

        String[] env = null;

        if (System.getProperty("os.name").toLowerCase().startsWith("win")) {
            env = getMediaEnvBlockWin32();
        } else {
            env = getMediaEnvBlockUNIX(mediaHome, arch);
        }

        logEvent(this, "dbg", "getMediaEnvBlock - exited"); 

        return env;
    }


    private String[] getMediaEnvBlockWin32()
    {
        return null;
    }


    /**
     * Only two entries and no CANDLEHOME: the library path and the first PATH element are both
     * mediaHome/platform/TEMS/<arch>, followed by the system directories.
     */
    private String[] getMediaEnvBlockUNIX(String mediaHome, String arch)
    {
        logEvent(this, "dbg", "getMediaEnvBlockUNIX - entered");
  
        String[] envSettings = null;

        String libPathVar = null;

        String osName = System.getProperty("os.name").toLowerCase();

        if ( osName.startsWith("aix") ) 
        {
            libPathVar = "LIBPATH";
        }
        else
        if ( osName.startsWith("hp") ) 
        {
            libPathVar = "SHLIB_PATH";
        }
        else
        {
            libPathVar = "LD_LIBRARY_PATH";
        }

        String libPathEnv  = libPathVar + "=" + 
            mediaHome + "/" + "platform" + "/" + "TEMS" + "/" + arch;
        logEvent(this, "dbg", "setting: " + libPathEnv);

        String pathEnv  = "PATH=" + mediaHome + "/" + "platform" + "/" + "TEMS" + "/" + arch;

        String pathEnvRest = ":/usr/bin:/usr/local/bin:/bin";

        // Append the system directories to the PATH
        pathEnv  = pathEnv + pathEnvRest;
        logEvent(this, "dbg", "setting: " + pathEnv);

        envSettings = new String[] {libPathEnv, pathEnv};

        logEvent(this, "dbg", "getMediaEnvBlockUNIX - exited");
        
        return envSettings;
    }

    /**
     * Returns null on Windows, when kmsenv is missing or unreadable, or when no line that does not
     * start with default carries the |BINARCH| tag.
     */
    public static String getArch(String itmHome)
    {
        String className = SeedTEMSAction.class.getName();

        logEvent(className, "dbg", "getArch - entered");
        
        String arch = null;

        final boolean	bIsWin = (System.getProperty("os.name").toLowerCase().startsWith("win"));

        if ( bIsWin )
        {
            // No architecture lookup on Windows
            return arch;
        }

        // Under Unix, look for architecture
        File kmsEnvFile = new File(itmHome, "config/.ConfigData/kmsenv");

        FileReader fr = null;
        LineNumberReader lnr = null;
        
        try
        {
            fr = new FileReader(kmsEnvFile);
            lnr = new LineNumberReader(fr);

            String attrKey = "default";
            String attrName  = "|BINARCH|";
            
            final int attrNameLen = attrName.length();
            
            for (String line = null; (line = lnr.readLine()) != null;)
            {
                // Lines starting with default are skipped even when they contain the tag.
                if (line.startsWith(attrKey))
                {
                    continue;
                }
                
                int loc = line.indexOf(attrName);
                if (loc == -1)
                {
                    continue;
                }

                // loc moves just past the tag; for x|BINARCH|a|b a separator follows it, and the
                // value then comes from after the last '|', giving b rather than a.
                loc += attrNameLen;
                int end = line.indexOf('|', loc);
                // With no separator after the tag, the rest of the line is taken, so
                // x|BINARCH|<arch> gives <arch>.
                if (end == -1)
                {
                    logEvent(className, "err", "Line malformed, but trying anyways: "+line);
                    arch = line.substring(loc);
                    continue;
                }
                
                // The arch is the line's last field. No break here, so when several lines match,
                // the last one wins.
                arch = line.substring(line.lastIndexOf('|') + 1);
            }
        }
        catch(FileNotFoundException x)
        {
            logEvent(className, "err", "missing file: "+kmsEnvFile.getAbsolutePath());
        }
        catch(IOException x)
        {
            logEvent(className, "err", "error while reading kmsenv: "+x.getLocalizedMessage());
        }
        finally
        {
            // Each close is tried on its own and any exception is ignored, so a close error cannot
            // replace the value already read.
            if (lnr != null)
            {
                try
                {
                    lnr.close();
                }
                catch(Exception ign)
                {
                	// Do nothing
                }
            }
            
            if (fr != null)
            {
                try
                {
                    fr.close();
                }
                catch(Exception ign)
                {
                	// Do nothing
                }
            }
        }

        logEvent(className, "dbg", "getArch (TEMS) = "+arch);
        
        return arch;
    }

	/**
	 * True only when the media TEMS tree and its ksminst both exist and the media tool's -V output
	 * sorts after the installed tool's.
	 */
	private boolean useMediaCommand(
			String candleHome, 
			String arch, 
			String mediaHome)
	{

		logEvent(this, "dbg", "useMediaCommand - entered");

		boolean useMedia = false;
		
		// The static flag is shared by all instances, so later calls return the first answer
		// without rechecking, even for a different mediaHome or arch.
		if (useMediaFlag != null) {
			logEvent(this, "dbg", "useMediaCommand - exiting, Previously run, returning previous result of: " + useMediaFlag.booleanValue());
			return useMediaFlag.booleanValue();
		}
		// Check that the TEMS tree exists in the media
		File mediaTEMSTreeDir = new File(mediaHome + File.separator + "platform" + File.separator + "TEMS");

		// A missing media tree or a missing media executable is not an error; the installed
		// ksminst is kept.
		if (!mediaTEMSTreeDir.exists()) {
			logEvent(this, "dbg", "useMediaCommand - directory " + mediaTEMSTreeDir.getPath() + " does not exist.  Assume installed versions of prerequisites are the most current versions" );
			
		} else {

			// Get the environment block for the media command
			String mediaEnv[] = getMediaEnvBlock(mediaHome, arch);

			String mediaSeedTEMSCommandPath = getSeedTEMSCommandPath(candleHome, arch, mediaHome, true);
			
			File mediaSeedTEMSCommandPathFile = new File(mediaSeedTEMSCommandPath);

			if (!mediaSeedTEMSCommandPathFile.exists()) {
				logEvent(this, "dbg", "useMediaCommand - File " + mediaSeedTEMSCommandPathFile.getPath() + " does not exist.  Assume installed versions of prerequisites are the most current versions" );
				
			} else {
				//	Check the version of the ksminst command in our media 
				String mediaCmd = mediaSeedTEMSCommandPath + " -V";
		
				RunCommand mediaRunCommand = new RunCommand(mediaCmd, mediaEnv, null);
		
				// Both tools run with -V, and their standard output is captured as the version
				// text.
				mediaRunCommand.execute();
				String mediaSeedTEMSVersion = mediaRunCommand.getStdout();
				logEvent(this, "dbg", "useMediaCommand - Media version of ksminst is: " + mediaSeedTEMSVersion);
		
				//	Check the version of the installed ksminst command
				String installedEnv[] = getEnvBlock(candleHome, arch);
			
				String installedSeedTEMSCommandPath = getSeedTEMSCommandPath(candleHome, arch, mediaHome, false);
		
		
				String installedCmd = installedSeedTEMSCommandPath + " -V";
		
				RunCommand installedRunCommand = new RunCommand(installedCmd, installedEnv, null);
		
				installedRunCommand.execute();
				String installedSeedTEMSVersion = installedRunCommand.getStdout();
				logEvent(this, "dbg", "useMediaCommand - Installed version of ksminst is: " + installedSeedTEMSVersion);
		
				// String.compareTo compares character by character, so 06.23 against 06.22 selects
				// the media copy, while equal output keeps the installed one.
				if (mediaSeedTEMSVersion.compareTo(installedSeedTEMSVersion) > 0) 
				{
					useMedia = true;
				} 
			}
		}
		
		logEvent(this, "dbg", "useMediaCommand - exiting, Using media version of commands = " + useMedia);
		// Stored before returning, so this result also holds for every later instance.
		useMediaFlag = new Boolean(useMedia);

		return useMediaFlag.booleanValue();
	}


	/**
	 * An upgrade needs both an upgrade directory under the product's subdirectory and TEMS support
	 * already installed; a first install with an upgrade directory still returns false and seeds
	 * from the main subdirectory.
	 */
	private boolean isSeedTEMSUpgrade(String candleHome, Product product)
	{
        String className = SeedTEMSAction.class.getName();

        logEvent(className, "dbg", "isSeedTEMSUpgrade - entered");

		boolean retval = false;

		// Check if there is an UPGRADE section
		File prodDir = new File(product.getSubDir() +  File.separator + "upgrade");

		retval = prodDir.exists();
		
		logEvent(this, "dbg", "isSeedTEMSUpgrade - Does media upgrade path " + prodDir.getAbsolutePath() + " exist? " + retval);

		// If there is, check whether the TEMS seed data is already installed

		if (retval) {
			retval = ProductRegistry.isTEMSSupportInstalled(candleHome, product);
			logEvent(this, "dbg", "isSeedTEMSUpgrade - Is the TEMS seed data already installed? " + retval);
		}

        logEvent(className, "dbg", "isSeedTEMSUpgrade - exiting, upgrade = " + retval );		

		return retval;
	}

}
