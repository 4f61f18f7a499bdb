package Util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/****************************************************************************************************
 * <br>File helpers <br>
 ****************************************************************************************************/

public class CL_File {

	/****************************************************************************************************
	 * <br> copy : copies the bytes of _source over _target <br>
	 * 
	 * @param File _source ;
	 * @param File _target ;
	 * @return void
	 ****************************************************************************************************/
	public static void copy(File _source, File _target) {
		try {
			Files.copy(_source.toPath(), _target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
