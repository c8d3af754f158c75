package dialogsexample;

import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;
import edu.alnorio.cybershare.ciclient.ciui.CIGetProjectListDialog;
import edu.alnorio.cybershare.ciclient.ciui.CIGetResourceSaveLocationDialog;
import edu.alnorio.cybershare.ciclient.ciui.CINewResourceNameDialog;
import edu.alnorio.cybershare.ciclient.ciui.CISelectServerDialog;

/**
 * Opens the ciui dialogs made for other programs in turn and prints what each returns: select and
 * connect a server, pick one of its projects, ask a unique name for a new resource of a type, and
 * ask where resources will be saved.
 */
public class DialogsExample {

	public static void main(String[] args) {
		String type = args.length > 0 ? args[0] : "wdo";
		CIClient client = CISelectServerDialog.showDialog(null, null);
		System.out.println("Selected server: " + (client == null ? null : client.ciGetServerURL()));
		if (client != null) {
			System.out.println("Selected project: " + CIGetProjectListDialog.showDialog(null, null, client));
			System.out.println("New resource URL: "
					+ CINewResourceNameDialog.showDialog(null, null, client.ciGetServerURL(), type));
		}
		System.out.println("Save location: "
				+ CIGetResourceSaveLocationDialog.showDialog(null, null, "results.txt", type));
		System.exit(0);
	}
}
