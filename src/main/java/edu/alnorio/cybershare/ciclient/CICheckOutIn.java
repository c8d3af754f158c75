package edu.alnorio.cybershare.ciclient;

import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;

/**
 * Checks resources of a project out of a CI server and releases them again.
 */
public class CICheckOutIn {

	/**
	 * Checks a resource out to the session's user
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @param projectName name of the project holding the resource
	 * @param resourceTitle title of the resource
	 * @return CIReturnObject with the server's status and message
	 */
	public static CIReturnObject ciCheckout(CIClient ciClient, String projectName, String resourceTitle)
	{
		return CIGet.ciCall(ciClient, CIClient.CISERVERCHECKOUT_SERVICE, projectName, resourceTitle);
	}

	/**
	 * Asks whether, and by whom, a resource is checked out
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @param projectName name of the project holding the resource
	 * @param resourceTitle title of the resource
	 * @return CIReturnObject with the checkout status in gMessage
	 */
	public static CIReturnObject ciGetCheckoutStatus(CIClient ciClient, String projectName, String resourceTitle)
	{
		return CIGet.ciCall(ciClient, CIClient.CISERVERGETCHECKOUTSTATURS_SERVICE, projectName, resourceTitle);
	}

	/**
	 * Releases the checkout of a resource
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @param projectName name of the project holding the resource
	 * @param resourceTitle title of the resource
	 * @return CIReturnObject with the server's status and message
	 */
	public static CIReturnObject ciReleaseCheckout(CIClient ciClient, String projectName, String resourceTitle)
	{
		return CIGet.ciCall(ciClient, CIClient.CISERVERRELEASECHECKOUT_SERVICE, projectName, resourceTitle);
	}
}
