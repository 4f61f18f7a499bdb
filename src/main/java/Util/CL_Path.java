package Util;

import Application.CL_Application;

import java.io.File;

/****************************************************************************************************
 * <br>Install path of EasyRSS : the folder given on the command line, else user.dir <br>
 ****************************************************************************************************/

public class CL_Path {

	/****************************************************************************************************
	 * <br> getDefault <br>
	 * 
	 * @return String, always ending with a file separator
	 ****************************************************************************************************/
	public static String getDefault() {
		String sPath = CL_Application.DEFAULT_JAR;
		if (!sPath.endsWith(File.separator))
			sPath += File.separator;
		return sPath;
	}
}
