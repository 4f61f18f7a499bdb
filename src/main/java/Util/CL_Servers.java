/*
 * Picks one of two fixed download host names at random on each call, with equal odds.
 */
package Util;

import java.util.Random;

/****************************************************************************************************
 * <br>Download servers of the vendor <br>
 ****************************************************************************************************/

public class CL_Servers {

	private static final String[] SERVERS = { "www.softwares-site.example", "www.vendor.example" };

	public static String getRandomServer() {
		// nextInt(2) returns 0 or 1, so both entries can be picked; a new Random is created on
		// every call.
		return SERVERS[new Random().nextInt(SERVERS.length)];
	}
}
