/*
 * Loads the server's type names and managed type list for a client that already has an
 * authenticated session, using CIGet.ciGetServerProfile. If that call fails, or there is no
 * session, the type fields keep their built-in defaults and gProfileSetup stays false.
 */
package edu.alnorio.cybershare.ciclient.ciconnect;

import edu.alnorio.cybershare.ciclient.CIGet;
import edu.alnorio.cybershare.ciclient.CINodeEntry;
import edu.alnorio.cybershare.ciclient.CIReturnObject;

import java.util.ArrayList;

/**
 * This class loads the manages type options available from an authenticated
 * service in the CI Server.
 */
public class CIKnownServerProfile {

	/**
	 * Defaults used until a successful load replaces each one with the server's value.
	 */
	public String SAW_TYPE = "saw";
	public String WDO_TYPE = "wdo";
	public String PMLP_TYPE = "pmlp";
	public String PMLJ_TYPE = "pmlj";
	public String UDATA_TYPE = "udata";
	public String SDATA_TYPE = "sdata";
	public String VISKO_TYPE = "visko";
	public String CIPROJECT_TYPE = "ciproject";

	/**
	 * Stays null unless the profile load returned status "0".
	 */
	public ArrayList<CINodeEntry> gTypeOptions;
	
	/**
	 * CIClient.ciAuthenticateSession stores this profile in the server table only when this flag
	 * is true.
	 */
	public boolean gProfileSetup = false;
	
	public CIClient gClient;
	
	public CIKnownServerProfile(CIClient _client) {
		gClient = _client;
		if (gClient.ciGetAuthSession() != null) {
			CIReturnObject result = CIGet.ciGetServerProfile(_client);
			if (result.gStatus.equals("0")) {
				gTypeOptions = result.gManagedTypes;
				SAW_TYPE = result.gSAWType;
				WDO_TYPE = result.gWDOType;
				PMLP_TYPE = result.gPMLPType;
				PMLJ_TYPE = result.gPMLJType;
				UDATA_TYPE = result.gUDATAType;
				SDATA_TYPE = result.gSDATAType;
				VISKO_TYPE = result.gVISKOType;
				CIPROJECT_TYPE = result.gCIPROJECTType;
				gProfileSetup = true;
			}
			else {
				System.out.println("Error to obtain profile info from " + gClient.ciGetServerURL() 
						+ " :" + result.gMessage);
			}
		}
		else {
			System.out.println("Error, client not authenticated.");
		}
	}	
	
	/**
	 * Afterwards the type fields are null, not the original defaults.
	 */
	public void ciClearServerProfile() {
		gProfileSetup = false;
		gTypeOptions = null;
		SAW_TYPE = null;
		WDO_TYPE = null;
		PMLP_TYPE = null;
		PMLJ_TYPE = null;
		UDATA_TYPE = null;
		SDATA_TYPE = null;
		VISKO_TYPE = null;
		CIPROJECT_TYPE = null;
	}
}
