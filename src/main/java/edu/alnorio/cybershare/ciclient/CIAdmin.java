package edu.alnorio.cybershare.ciclient;

import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;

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
		return CIGet.ciCall(ciClient, CIClient.CISERVERCREATEPROJECT_SERVICE, projectName);
	}
}
