package com.ibm.tivoli.itm.install.appsupport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Brings files of the installed home up to the level of the media.
 */
public class AppSupportMedia {

	/**
	 * Copies each file under mediaDir to the same relative path under installDir when the
	 * installed copy is missing or older. A copy keeps the media file's time and permissions.
	 * Failures are logged, not thrown.
	 */
	public static void upgradeFilesIfNewer(File mediaDir, File installDir) {
		String className = AppSupportMedia.class.getName();
		RAS.getRAS().logEvent(className, "dbg", "upgradeFilesIfNewer - entered with " + mediaDir.getPath()); //$NON-NLS-1$ //$NON-NLS-2$

		// listFiles gives null when mediaDir is missing or not a folder, so the loop then copies
		// nothing and no error is logged.
		File[] files = mediaDir.listFiles();
		for (int i = 0; files != null && i < files.length; ++i) {
			File target = new File(installDir, files[i].getName());
			if (files[i].isDirectory()) {
				// The target subfolder is not made here; it is made only once a file under it is
				// copied, so media folders with nothing newer leave no empty folder.
				upgradeFilesIfNewer(files[i], target);
			} else if (!target.exists() || target.lastModified() < files[i].lastModified()) {
				try {
					installDir.mkdirs();
					// COPY_ATTRIBUTES gives the copy the media file's time, so a second run finds
					// equal times and copies nothing again.
					Files.copy(files[i].toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
					RAS.getRAS().logEvent(className, "dbg", "copied " + files[i].getPath() + " to " + target.getPath()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				} catch (IOException ioe) {
					RAS.getRAS().logEvent(className, "err", "Could not copy " + files[i].getPath() + ": " + ioe.getLocalizedMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
		}

		RAS.getRAS().logEvent(className, "dbg", "upgradeFilesIfNewer - exited"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
