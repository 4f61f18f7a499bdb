package Upgrade;

import java.io.BufferedReader;
import java.io.FileReader;

/****************************************************************************************************
 * <br>Version of the upgrade, read from the downloaded easyrss.txt <br>
 ****************************************************************************************************/

public class CL_UpgradeSoftwares {

	/** Version held by the first line of the upgrade file */
	public static String VERSIONUPGRADE = "";

	/****************************************************************************************************
	 * <br> versionIsHigher : compares the dot-separated numbers one by one <br>
	 * 
	 * @param String _sFile ;
	 * @param String _sVersion ;
	 * @return boolean
	 ****************************************************************************************************/
	public static boolean versionIsHigher(String _sFile, String _sVersion) {
		try (BufferedReader br = new BufferedReader(new FileReader(_sFile))) {
			VERSIONUPGRADE = br.readLine().trim();
			String[] sNew = VERSIONUPGRADE.split("\\.");
			String[] sOld = _sVersion.split("\\.");
			for (int i = 0; i < Math.max(sNew.length, sOld.length); i++) {
				int iNew = i < sNew.length ? Integer.parseInt(sNew[i]) : 0;
				int iOld = i < sOld.length ? Integer.parseInt(sOld[i]) : 0;
				if (iNew != iOld)
					return iNew > iOld;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
