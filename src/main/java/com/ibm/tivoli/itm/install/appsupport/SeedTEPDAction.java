/*
 * Builds a process action that imports an agent's TEPD support data by running ImportAgentTEPD.bat
 * on Windows or ImportAgentTEPD.sh on UNIX. The constructor resolves the install home, then builds
 * the environment block and the command line. Building the command first copies newer scripts from
 * the media directory into the install tree. onPreExecute reports the start to the callback, and
 * onPostExecute writes the TEPD version file (plus a level file on Windows) only after a zero exit
 * code. The static getArch reads the UNIX binary architecture from the kcjenv config file.
 */
package com.ibm.tivoli.itm.install.appsupport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

public class SeedTEPDAction extends ProcessAction
{
   static final String COPYRIGHT = 
   "Licensed Materials - Property of Northwind" +
   "5724-C04" +
   "Copyright Northwind Co. 2005 All Rights Reserved" +
   "US Government Users Restricted Rights - Use, duplication or" +
   "disclosure restricted by GSA ADP Schedule Contract with" +
   "Northwind Co.";

   /**
    * Kept because onPreExecute and onPostExecute run after construction and need the product's
    * description, version and the data passed to the version and level file writers.
    */
   private Product m_product = null;
   /**
    * Install home as used for the command and the version files: on Windows the value from
    * WinJni.getShortPath when it returns one, otherwise the path given.
    */
   private String m_candleHome = null;
   
   /**
    * updateFilesIfNewer treats a null arch as Windows, so on UNIX arch must name the binary
    * directory that every path below is built under.
    */
   public SeedTEPDAction(String candleHome,
                         String mediaDir,
                         String arch,
                         Product product)
   {
      m_product = product;

      logEvent(this, "dbg", "SeedTEPDAction:candleHome is " + candleHome);
      // Only Windows converts the home; a null result or any exception from WinJni falls back to
      // the given path, so construction goes on either way.
      if ( System.getProperty("os.name").toLowerCase().startsWith("win") )
      {
         try
         {
           m_candleHome = WinJni.getShortPath(candleHome);
           if (m_candleHome != null)
           {
             // Reassigning the parameter makes the environment block, command line and log below
             // use the converted path as well.
             candleHome = m_candleHome;
           }
           else
           {
             logEvent(this, "dbg", "SeedTEPDAction:ERROR:m_candleHome is NULL. WinJni cannot be loaded");
             m_candleHome = candleHome;
           }
         }
         catch (Exception e)
         {
           logEvent(this, "dbg", "SeedTEPDAction:ERROR:WinJni cannot be loaded");
           m_candleHome = candleHome;
         }
      }
      else
      {
        m_candleHome = candleHome;
      }
      logEvent(this, "dbg", "SeedTEPDAction:candleHome is now " + candleHome);

      // Order matters here: the environment and command are built from the resolved candleHome,
      // and getSeedTEPDCommand also upgrades installed scripts from the media directory, so that
      // copying happens when the action is constructed.
      m_continueOnFailure = true;
      m_env = getEnvBlock(candleHome,arch);
      m_command = getSeedTEPDCommand(product,candleHome,mediaDir,arch);
      // The description pairs the product description with the readable form of its version from
      // ProductRegistry.getNiceVRMFFromVRMF.
      m_desc = NLS.getFormattedString("SeedTEPDAction.desc",
                                      new String[] {
                                         product.getDescription(),
                                         ProductRegistry.getNiceVRMFFromVRMF(product.getProductVersion())
                                      });
   }

   /**
    * The same localized starting message goes to the callback log, the status line and the debug
    * log.
    */
   protected void onPreExecute(IActionCallback cb)
   {
      String infoStr = NLS.getFormattedString("SeedTEPDAction.starting",
                                              new String[] {
                                                 m_product.getDescription(),
                                                 ProductRegistry.getNiceVRMFFromVRMF(m_product.getProductVersion())
                                              });
      cb.logInfo(this, infoStr);
      cb.setStatusMessage(infoStr);
      logEvent(this, "dbg", infoStr);
   }

   /**
    * A non-zero script exit code skips both file writes and returns false. With 0, the version
    * file is written, and on Windows a level file too only if that write returned 0. True comes
    * back only when every step returned 0.
    */
   protected boolean onPostExecute(IActionCallback cb, int retCode)
   {
      logEvent(this, "dbg", "\trc=" + retCode);

      if ( retCode == 0 )
      {
        // Create the version file
        retCode = ProductRegistry.createTEPDVerFile(cb, m_product, m_candleHome);
        
        // Windows also gets a level file
        if (retCode == 0)
        {
          if ( System.getProperty("os.name").toLowerCase().startsWith("win") )
          {
            retCode = ProductRegistry.createTEPDLvlFile(cb, m_product, m_candleHome);
          }
        }

      }

      boolean rc = false;
      if ( retCode == 0 )
      {
         rc = true;
      }
      return ( rc );
   }
   
   /**
    * Produces one command string. For example, on UNIX with candleHome /opt/h, arch a1 and product
    * code ab it gives /opt/h/a1/cj/bin/ImportAgentTEPD.sh <ver> <subdir> kab /opt/h, where <ver>
    * is ProductRegistry.getVerFromString of the platform version.
    */
   private String getSeedTEPDCommand(Product product,
                                     String candleHome,
                                     String mediaDir,
                                     String arch)
   {
     logEvent(this, "dbg", "getSeedTEPDCommand - entered");

     String retBuff = null;
     
     // before calling seedTEPD, we must ensure the scripts and
     // binaries that actually move the data have been installed
     // correctly
     
     updateFilesIfNewer(candleHome, mediaDir, arch);

     // Now build the SeedTEPDCommand
     if ( System.getProperty("os.name").toLowerCase().startsWith("win") )
     {
        // Windows
        String productCode = product.getCode();
        // Two-letter codes get a k prefix, so ab becomes kab; codes of any other length pass
        // unchanged.
        if (productCode.length() == 2)
        {
           productCode = "k" + productCode;
        }

        // Windows runs the batch file from the CNP folder through cmd /C. The subdirectory is
        // wrapped in double quotes so a name with spaces stays one argument; the UNIX form below
        // passes it unquoted.
        retBuff = "cmd /C " +
                  candleHome + "\\CNP\\ImportAgentTEPD.bat " ;
        retBuff += ProductRegistry.getVerFromString(product.getPlatformVersion()) + " ";
        retBuff += "\"" + 
                   product.getSubDir() +
                   "\" ";
         retBuff += productCode +
         " " + candleHome;
     }
     else
     {
        // Unix
        String productCode = product.getCode();
        if (productCode.length() == 2)
        {
           productCode = "k" + productCode;
        }

        // The UNIX script sits in candleHome/arch/cj/bin, the same directory updateFilesIfNewer
        // refreshes.
        retBuff = candleHome + "/" + arch + "/cj/bin/ImportAgentTEPD.sh ";
        retBuff += ProductRegistry.getVerFromString(product.getPlatformVersion()) + " ";
        retBuff += product.getSubDir() + " ";
        retBuff += productCode +
                    " " + candleHome;
     }

     logEvent(this, "dbg", "getSeedTEPDCommand = " + retBuff);

     return retBuff;
   }
   
   /**
    * The platform is chosen by os.name; on Windows getEnvBlockWin32 leaves the block null.
    */
   private String[] getEnvBlock(String candleHome,
                                String arch)
   {
     logEvent(this, "dbg", "getEnvBlock - entered");

     String[] retEnvBlock = null;

     if ( System.getProperty("os.name").toLowerCase().startsWith("win") )
     {
        // win32
        retEnvBlock = getEnvBlockWin32(candleHome);
     }
     else
     {
        // UNIX
        retEnvBlock = getEnvBlockUNIX(candleHome, arch);
     }

     logEvent(this, "dbg", "getEnvBlock - exited");
     return retEnvBlock;
   }

   private String[] getEnvBlockWin32(String candleHome)
   {
      // win32    
      return null;
   }
   
   /**
    * Returns exactly four NAME=value entries, all rooted at candleHome/arch: CANDLEHOME, the
    * platform's library path variable, PATH and KFW_BIN_DIR.
    */
   private String[] getEnvBlockUNIX(String candleHome,
                                    String arch)
   {
     logEvent(this, "dbg", "getEnvBlockUNIX - entered");

     String libPathVarName = null;
     String libPath = null;
     String home = "CANDLEHOME=" + candleHome;
     logEvent(this, "dbg", "setting: " + home);
     String binDir = null;
     String path = null;

     // UNIX
     String osname = System.getProperty("os.name").toLowerCase();
     // AIX uses LIBPATH, an os.name starting with hp uses SHLIB_PATH, and anything else uses
     // LD_LIBRARY_PATH. With /opt/h and a1 on Linux, for example, that is
     // LD_LIBRARY_PATH=/opt/h/tmaitm6/a1/lib:/opt/h/a1/lib.
     if ( osname.startsWith("aix") )
     {
        libPathVarName = "LIBPATH";
     }
     else if ( osname.startsWith("hp") )
     {
        libPathVarName = "SHLIB_PATH";
     }
     else
     {
        libPathVarName = "LD_LIBRARY_PATH";
     }
     libPath = libPathVarName + "="
                   + candleHome + "/" + "tmaitm6" + "/" + arch + "/lib" + ":"
                   + candleHome + "/" + arch + "/lib" ;
     logEvent(this, "dbg", "setting: " + libPath);

     // We add the ms and cq subdirs path, since we are calling a script, and would
     // like the chmod, chgrp, etc's to be available. We also leave the other
     // common directories in the path name.
     path = "PATH=" + 
            candleHome + "/" + arch + "/ms/bin" + ":" +
            candleHome + "/" + arch + "/cq/bin" + ":" +
            "/usr/bin:/usr/local/bin:/bin";
     logEvent(this, "dbg", "setting: " + path);

     // KFW_BIN_DIR tells our generic script where to find java
     binDir = "KFW_BIN_DIR=" + candleHome + "/" + arch + "/cj/bin";
     logEvent(this, "dbg", "setting: " + binDir);

     // The block holds only these four variables, so the script sees a PATH limited to the two
     // install bin directories and the listed system directories.
     String[] retEnvBlock =
     {
       home, libPath, path, binDir
     };
     logEvent(this, "dbg", "getEnvBlockUNIX - exited");
     return ( retEnvBlock );
   }
      
   /*
   kcjenv line:   ITM_KFW|BINARCH|1|Current architecture|aix513

 kcjenv is in CANDLEHOME/config/.ConfigData/kcjenv
   */
   public static String getArch(String candleHome)
   {
      // Static so the architecture can be looked up without an action. Returns null on Windows,
      // when kcjenv is missing or unreadable, or when no line carries the BINARCH key.
      final String className = SeedTEPDAction.class.getName();
      logEvent(className, "dbg", "getArch - entered");

      String retBuff = null;
      if ( System.getProperty("os.name").toLowerCase().startsWith("win") )
      {
         return retBuff;
      }
      else
      {
         // Reading kcjenv file only applies to UNIX
         File kcjenv = new File(candleHome, "config/.ConfigData/kcjenv");

         FileReader fr = null;
         LineNumberReader lnr = null;
         try
         {
            fr = new FileReader(kcjenv);
            lnr = new LineNumberReader(fr);

            String key = "|BINARCH|";
            String fileLine = null;
            // Every matching line overwrites retBuff, so the last BINARCH line in the file wins;
            // lines starting with default are skipped.
            while ( (fileLine=lnr.readLine()) != null )
            {
               if ( !fileLine.startsWith("default") )
               {
                  int startIdx = fileLine.indexOf(key);
                  if ( startIdx != -1 )
                  {
                     // For "ITM_KFW|BINARCH|1|Current architecture|aix513" the value taken is the
                     // last field, "aix513". With no '|' after the key, the rest of the line is
                     // taken.
                     startIdx += key.length();
                     int endIdx = fileLine.indexOf('|', startIdx);
                     if ( endIdx != -1 )
                     {
                       retBuff = fileLine.substring(fileLine.lastIndexOf('|') + 1);
                     }
                     else
                     {
                       logEvent(className, "err", "Line malformed, but trying anyways: " + fileLine);
                       retBuff = fileLine.substring(startIdx);
                     }
                 }
               }
            }
         }
         catch (FileNotFoundException ex)
         {
            logEvent(className, "err", "missing file: " +
                                       kcjenv.getAbsolutePath());
         }
         catch (IOException e1)
         {
            logEvent(className, "err", "error while reading kmsenv: " +
                                       e1.getLocalizedMessage());
         }
         finally
         {
            // Each reader is closed on its own and close failures are swallowed, so one failure
            // neither stops the other close nor replaces the returned value.
            if ( lnr != null )
            {
               try
               {
                  lnr.close();
               }
               catch (Exception ex)
               {
                  // We can't do anything about this failure
               }
            }

            if ( fr != null )
            {
               try
               {
                  fr.close();
               }
               catch (Exception ex)
               {
                  // We can't do anything about this failure
               }
            }
         }

      }
      logEvent(className, "dbg", "getArch (TEPD) = " + retBuff);
      return (retBuff);
   }
   
   /**
    * Copies newer files from <mediaDir>/platform/TEPD/<win32 or unix> with
    * AppSupportMedia.upgradeFilesIfNewer. A null arch picks win32 and candleHome\CNP as the
    * target; otherwise the target is candleHome/arch/cj/bin.
    */
   private void updateFilesIfNewer(String candleHome, String mediaDir, String arch)
   {
     logEvent(this, "dbg", "updateFilesIfNewer - entered");
     
     String mediaPlatform = null;
     String installDirStr = null;
     
     if (arch == null)
     {
       // we are windows
       mediaPlatform = "win32";
       installDirStr = candleHome + "\\CNP" ;
     }
     else
     {
       // we are unix
       mediaPlatform = "unix";
       installDirStr = candleHome + "/" + arch + "/cj/bin";
     }
     
     File mediaDirFile = new File(mediaDir + File.separator + "platform" + File.separator
                                  + "TEPD" + File.separator + mediaPlatform);

     File installDir = new File(installDirStr);

     // If the media folder is absent, nothing is copied and the command later runs against
     // whatever scripts are already installed.
     if ( mediaDirFile.exists() == true )
     {
        logEvent(this, "dbg", "updateFilesIfNewer - calling AppSupportMedia.upgradeFilesIfNewer(mediaDir, installDir) " );

        AppSupportMedia.upgradeFilesIfNewer(mediaDirFile, installDir);
     }
     else
     {
        logEvent(this, "dbg", "updateFilesIfNewer - Media directory [" +
                              mediaDirFile.getPath() + "] does not exist. Assumming that the " +
                              "installed files are up to date");
     }
     logEvent(this, "dbg", "updateFilesIfNewer - exited");
   }

}
