package edu.alnorio.cybershare.ciclient;

import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;

import org.apache.xmlrpc.XmlRpcException;

/**
 * Administrative requests to a CI server, such as creating a project.
 */
public class CIAdmin {

	/**
	 * Creates a new project on the server
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @param projectName unique name of the new project
	 * @return CIReturnObject containing the node id of the new project in gNodeId
	 */
	public static CIReturnObject ciCreateProject(CIClient ciClient, String projectName)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		String signString = ts + ";" + uri + ";" + nonce + ";" + CIClient.CISERVERCREATEPROJECT_SERVICE;
		Object ciClientReturn = null;
		try {
			String hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			Object[] ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session, projectName};
			ciClientReturn = ciClient.ciClient().execute(CIClient.CISERVERCREATEPROJECT_SERVICE, ciClientParams);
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
