package Util;

import Constants.CL_Constants;

import java.text.ParseException;
import java.util.Date;

/****************************************************************************************************
 * <br>Dates shown to the user, in the format of his language <br>
 ****************************************************************************************************/

public class CL_Dateformat implements CL_Constants {

	/****************************************************************************************************
	 * <br> getNow_ByLang : MM/dd/yyyy HH:mm for GBR, dd/MM/yyyy HH:mm for the others <br>
	 * 
	 * @param String _sLang ;
	 * @return String
	 ****************************************************************************************************/
	public static String getNow_ByLang(String _sLang) throws ParseException {
		if (_sLang.equals("GBR"))
			return DATEFORMATMMddyyyyHHmm.format(new Date());
		return DATEFORMATddMMyyyyHHmm.format(new Date());
	}
}
