package edu.alnorio.cybershare.ciclient;

import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;

import org.apache.xmlrpc.XmlRpcException;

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
		return ciCall(ciClient, CIClient.CISERVERCHECKOUT_SERVICE, projectName, resourceTitle);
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
		return ciCall(ciClient, CIClient.CISERVERGETCHECKOUTSTATURS_SERVICE, projectName, resourceTitle);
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
		return ciCall(ciClient, CIClient.CISERVERRELEASECHECKOUT_SERVICE, projectName, resourceTitle);
	}

	// Signs and sends one of the three calls, which all take the project and the resource title
	private static CIReturnObject ciCall(CIClient ciClient, String method, String projectName, String resourceTitle)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		String signString = ts + ";" + uri + ";" + nonce + ";" + method;
		Object ciClientReturn = null;
		try {
			String hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			Object[] ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session, projectName, resourceTitle};
			ciClientReturn = ciClient.ciClient().execute(method, ciClientParams);
		} catch (XmlRpcException e) {
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		return CIGet.ciGetReturnObject(ciClient.ciGetServerId(), ciClientReturn);
	}
}
