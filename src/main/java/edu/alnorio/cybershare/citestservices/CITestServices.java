/*
 * Runs a fixed set of calls against a content-server client library and logs each call's returned
 * object, as text, into an XML-like report file. main records the start time, getArgs reads the
 * server id, user name, password and an optional mode, and run then does one of three things: it
 * stores the credentials in the client config, deletes that config, or authenticates and drives
 * runTest. runTest writes a header and then calls the unit methods in a fixed order. Each unit
 * builds its project and resource names from the same static time stamp, so later units query the
 * names that earlier units passed to create and upload calls. The static fields are written by
 * main and getArgs before run and only read afterwards. An exception thrown inside any unit skips
 * the units that follow it.
 */
package edu.alnorio.cybershare.citestservices;

import edu.alnorio.cybershare.ciclient.CIAdmin;
import edu.alnorio.cybershare.ciclient.CICheckOutIn;
import edu.alnorio.cybershare.ciclient.CIClientConfigFile;
import edu.alnorio.cybershare.ciclient.CIGet;
import edu.alnorio.cybershare.ciclient.CIPut;
import edu.alnorio.cybershare.ciclient.CIReturnObject;
import edu.alnorio.cybershare.ciclient.CIUtils;
import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;
import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServer;
import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServerTable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;

/**
 * Output goes to the console and to the report file only; the frame built in main is never made
 * visible by the code here, and main ends the JVM with System.exit once run returns.
 */
public class CITestServices extends JFrame
{

	//user options
	private static final int _CONFIG = 1;
	/**
	 * Mode codes chosen by getArgs from the fourth argument. getArgs either assigns one of them or
	 * exits, so run's default branch is reached only if _op keeps its initial 0.
	 */
	private static final int _RUN = 2;
	private static final int _CLEAN = 3;


	/**
	 * These fields are static because the static main and the instance methods both use them.
	 * getArgs fills _serverId, _uname, _pwd and _op, and run reads them.
	 */
	private static int _op;
	private static String _uname;
	private static String _pwd;
	private static int _serverId;
	/**
	 * Set once in main from _date with the pattern year_month_day_hour_minute_second. Every
	 * generated project, resource, config and report name appends it, so two runs started in
	 * different seconds never reuse a name. Two runs started in the same second share the same
	 * names.
	 */
	private static String _dateString;
	/**
	 * Captured before argument parsing. The same instant feeds _dateString and, in testCIUtils,
	 * the Timestamp, so the report header and the timestamp test case describe one moment.
	 */
	private static Date _date;
	


	/**
	 * Never used alone. Every call site appends "_" plus _dateString, so a run always targets a
	 * project named after its start time.
	 */
	private static String _projString = "testproj";   
	
	/**
	 * With _filePath and _dateString this forms the report name. run builds "./citest_" followed
	 * by the stamp, with no file extension.
	 */
	private String _fileString = "citest"; 
	private String _config = ".configCITest"; 
	/**
	 * A relative path, so the report lands in whatever directory the JVM was started from.
	 */
	private String _filePath = "./"; //for now, in workspace root directory
	/**
	 * Assigned only in the run branch of run, before runTest writes it into the report header. It
	 * stays null in the config and clean modes.
	 */
	private String _fileName;
	/**
	 * The shared known-server table, read by runTest to print the server URL and user name for the
	 * client's server id.
	 */
	private CIKnownServerTable gServers;

	//----------------------------------------------------------------------------------	
	//----------------------------------------------------------------------------------	
	public static void main(String [] args) {
		// This must happen before getArgs and before the format on the next lines, because
		// _dateString is derived from it.
		_date = new Date();
		// The constructor only fetches the server table singleton, so creating the object has no
		// side effects beyond that.
		CITestServices tt = new CITestServices();
		// getArgs may call System.exit(1) on missing or bad arguments, in which case nothing below
		// runs.
		tt.getArgs(args);
		// Formatted after argument parsing but before run, because run uses the stamp for the
		// report file name and every test unit uses it for names.
		_dateString = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(_date);
		tt.run();
		// The exit status is 0 whatever run did, including a failed authentication or a file
		// error; those outcomes appear only as console messages.
		System.exit(0);

	}
	//----------------------------------------------------------------------------------	
	public CITestServices() 
	{
		 // Kept in a field so runTest can look up the header's server details without fetching the
		 // singleton again.
		 gServers = CIKnownServerTable.getInstance();
	}
	//----------------------------------------------------------------------------------	
	//----------------------------------------------------------------------------------	
	private void getArgs(String [] args) {
		// Set to 1 when fewer than three arguments were given; the check after the nested ifs
		// turns that into a usage message and an exit.
		int val = 0;

		try {
			//user options
			//1: id, 2: username, 3: password, 4: option (config, clean or run)
			if (args.length > 0 ) {
				// A non-numeric id makes parseInt throw NumberFormatException. The
				// catch below prints the message and exits with status 1. Any integer parses here,
				// including negative ones.
				_serverId = Integer.parseInt(args[0]);
				// Each nested level requires one more argument. For example, {"2","u","p"} gives
				// server 2, user u, password p and mode run, while {"2","u"} sets val to 1 and
				// exits.
				if (args.length > 1 ) {  
					_uname = args[1];
					if (args.length > 2 ) {
						_pwd = args[2];
						// The fourth argument is optional and compared case-sensitively. "config"
						// and "clean" select those modes; anything else, such as "Clean" or "x",
						// falls back to run, just as a missing fourth argument does.
						if (args.length > 3 ) {
							if (args[3].equals("config")) 
								_op = _CONFIG;
							else if (args[3].equals("clean")) 
								_op = _CLEAN;
							else _op = _RUN;
						} else
								_op = _RUN;

					} else val = 1;
				} else val = 1;
			} else val = 1;

			// All three short-argument branches meet here. The usage text is printed and the JVM
			// exits with status 1 before run is ever reached.
			if (val == 1) {
				System.out.println("Args missing: serverid username password <option>");
				System.out.println("\t serverid: this comes from your config file.  Numbered 0 and up.\n \t\t  NOTE: if you have no config file, then 0 is demohost");
				System.out.println("\t option: config or clean or run - default is run");
				System.exit(1);
			}
		} catch (Exception e) {
			// Reached mainly through the parseInt failure described above. The message is printed
			// and the JVM exits with status 1 as well.
			System.out.println("Exception in args: " +e.getMessage());
			System.exit(1);
		}
	}
	//----------------------------------------------------------------------------------	
	private void run()
	{
		// Dispatches on the mode chosen by getArgs. Only the run branch opens a report file and
		// contacts the server.
		switch (_op) {
		case _CONFIG: 
		System.out.println("configure a test");
		// Config mode just stores the given credentials for the server id; no authentication is
		// attempted.
		showConfigWindow(_serverId, _uname, _pwd);
		break;
		case _RUN: 
			System.out.println("run a test");
			//open a file for writing - just write to the file
			_fileName = _filePath + _fileString + "_" + _dateString;
			FileWriter fwrite=null;

			try {
				// FileWriter creates the file or truncates an existing one. A failure here jumps
				// to the catch below, skipping authentication and the tests.
				fwrite = new FileWriter(_fileName);

				// All test output goes through this PrintWriter. Closing it before the FileWriter
				// flushes buffered text into the file.
				PrintWriter pwrite = new PrintWriter(fwrite); 
				System.out.println("Opened " + _fileName);

				// The client is bound to the numeric server id from the first argument; the header
				// later reads the id back from the client.
				CIClient c = new CIClient(_serverId);
				if (c != null)
				{
					// Credentials are sent once here. The returned status string "0" is treated as
					// success, and any other value skips every test and prints the returned
					// message.
					CIReturnObject o = c.ciAuthenticateSession(_uname, _pwd);
					if (o.gStatus.equals("0")) {
						System.out.println("Authenticated user: " + _uname +" ready to test!");
						// Runs all the units. runTest catches its own exceptions, so control
						// returns here and the file is closed in both the success and the failure
						// case.
						runTest(pwrite,c);
					} else {
						System.out.println("Error authenticating user " + _uname + ": " + o.gMessage);
					}
				}
				//close the file
				pwrite.close();
				fwrite.close();
			} catch (Exception e) {
				// This one handler covers failures from opening the file as well as any thrown by
				// the client construction or authentication calls.
				System.out.println("File access failed " + e.getMessage());
			}
			// Called after the try block, so it runs whether or not the file was written.
			showRunWindow();
			break;
		case _CLEAN:
			System.out.println("delete config file");
			// Clean mode only removes the client config file; reports from earlier runs are left
			// in place.
			CIClientConfigFile.getInstance().ciDeleteConfigFile();
			break;
		default: 
			break;
		}//switch


	}
	//----------------------------------------------------------------------------------	
	private void runTest(PrintWriter pwrite, CIClient c) 
	{  
		try {
			//write header stuff
			pwrite.println("<testrun>");
			pwrite.println("	<filename> " +  _fileName + " </filename>");
			pwrite.println("	<datetime> " +  _dateString + " </datetime>");
			pwrite.println("	<description> Test of all service related methods </description>");
			pwrite.println("   <precondition> ciserver services module installed on server </precondition>");
			pwrite.println("   <precondition> server of choice identified for known servers - via ciclientconfig.xml file in directory with jar file </precondition>");
			pwrite.println("   <precondition> authenticated client </precondition>");
			pwrite.println("   <logoninfo>");
			// Both lookups use the id held by the client rather than _serverId. In the run branch
			// both come from the same argument.
			pwrite.println("       <serverinfo> " + gServers.ciGetServerURL(c.ciGetServerId()) + " </serverinfo>");
			pwrite.println("		<userinfo> " + gServers.ciGetServerUsername(c.ciGetServerId())  + " </userinfo>");
			pwrite.println("	</logoninfo>");

			// The order matters: the admin unit's create call, and the put unit's uploads, use the
			// project and resource names that the get and checkout units then query with the same
			// stamp.
			testCIAdmin(pwrite,c);	
			testCIPut(pwrite,c);
			testCIGet(pwrite,c);
			testCICheckOutIn(pwrite,c);
			testCIClientConfigFile(pwrite,c);
			testCIUtils(pwrite,c);

			// The scenario unit runs last and uses fixed project names, so it does not depend on
			// resources made earlier in this run.
			testScenario1(pwrite,c);
			//done
		} catch (Exception e) {
			// Any exception, including the not-authenticated exception each unit throws, ends the
			// remaining units. The partial report is still closed by run, and the message goes to
			// standard error.
			System.err.println("Error: " + e.getMessage());
		}
	}	
	//----------------------------------------------------------------------------------	
	// Saves the username and password for the server into the client configuration file
	static void showConfigWindow(int serverId, String uname, String pwd)
	{
		// Uses the same singleton the constructor stores in gServers; the method is static, so it
		// fetches the table itself.
		CIKnownServerTable kst = CIKnownServerTable.getInstance();
		kst.ciSetServerUsername(serverId, uname);
		kst.ciSetServerPassword(serverId, pwd);
		// The username and password go into the table before the config file is written, and an
		// IOException from the write is reported without ending the program.
		kst.ciSetConfigServerEntriesWUser();
		try {
			CIClientConfigFile.getInstance().ciWriteConfigFile();
			System.out.println("Saved user " + uname + " for server " + serverId);
		} catch (IOException e) {
			System.out.println("Could not save config file: " + e.getMessage());
		}
	}
	//----------------------------------------------------------------------------------	
	private void showRunWindow()
	{

	}
	//----------------------------------------------------------------------------------	
	//----------------------------------------------------------------------------------	
	private void testCIAdmin(PrintWriter pwrite, CIClient client) throws Exception {

		// Every unit starts with this guard. An empty session string throws, which runTest
		// catches, so the rest of the units are skipped.
		if (client.ciGetAuthSession().isEmpty())
		{
			throw new Exception("CI Client session not authenticated.  Tests terminated");
		}
		
		// Each test case records the method name, the inputs as text, the preconditions and the
		// expected outcome, followed by the toString of the object the call returned.
		pwrite.println("<testunit> CIAdmin Class");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIAdmin.ciCreateProject </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString +" </inputparams>");
		pwrite.println("		<precondition> project name unique </precondition>");
		pwrite.println("		<expectedresult> no error for users with createprojects permissions, error otherwise </expectedresult>");
		pwrite.println("		<result>");
		// This create call uses the run's project name, "testproj_" plus the stamp; later units
		// query resources under that same name.
		pwrite.println(CIAdmin.ciCreateProject(client,_projString + "_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIAdmin.ciCreateProject </method>");
		pwrite.println("		<inputparams> client, \"\" </inputparams>");
		pwrite.println("		<precondition> project name unique </precondition>");
		pwrite.println("		<expectedresult> error due to project name or permissions </expectedresult>");
		pwrite.println("		<result>");
		// The next three cases pass an empty name, a single space and a URL-like string, to record
		// how the create call responds to names that are not plain identifiers.
		pwrite.println(CIAdmin.ciCreateProject(client,"").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIAdmin.ciCreateProject </method>");
		pwrite.println("		<inputparams> client, \" \" </inputparams>");
		pwrite.println("		<precondition> project name unique </precondition>");
		pwrite.println("		<expectedresult> error due to project name or permissions </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIAdmin.ciCreateProject(client," ").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIAdmin.ciCreateProject </method>");
		pwrite.println("		<inputparams> client, \"http://\" </inputparams>");
		pwrite.println("		<precondition> project name unique </precondition>");
		pwrite.println("		<expectedresult> error due to path or permissions </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIAdmin.ciCreateProject(client,"http://").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	</testunit>");

	}
	//----------------------------------------------------------------------------------	
	private void testCICheckOutIn(PrintWriter pwrite, CIClient client) throws Exception  {

		
		// Same authentication guard as in the other units; it throws before anything is written
		// for this unit.
		if (client.ciGetAuthSession().isEmpty())
		{
			throw new Exception("CI Client session not authenticated.  Tests terminated");
		}

		pwrite.println("<testunit> CICheckOutIn Class");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciGetCheckoutStatus </method>");
		pwrite.println("		<inputparams> client, testproj, testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a resource in the project testproj </precondition>");
		pwrite.println("		<result>");
		// The status is queried before any checkout call, so this records the resource's state as
		// the put and get units left it.
		pwrite.println(CICheckOutIn.ciGetCheckoutStatus(client,_projString + "_" + _dateString,"testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("<testunit> CICheckOutIn Class");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciGetCheckoutStatus </method>");
		pwrite.println("		<inputparams> client, \" \" , testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a resource in the project testproj </precondition>");
		pwrite.println("		<result>");
		// The following four status cases swap either the project or the resource for a single
		// space or an empty string, one at a time.
		pwrite.println(CICheckOutIn.ciGetCheckoutStatus(client," ","testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("<testunit> CICheckOutIn Class");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciGetCheckoutStatus </method>");
		pwrite.println("		<inputparams> client, \"\" , testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<result>");
		pwrite.println(CICheckOutIn.ciGetCheckoutStatus(client,"","testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("<testunit> CICheckOutIn Class");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciGetCheckoutStatus </method>");
		pwrite.println("		<inputparams> client, testproj,  \" \"</inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<result>");
		pwrite.println(CICheckOutIn.ciGetCheckoutStatus(client,_projString + "_" + _dateString," ").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");




		pwrite.println("<testunit> CICheckOutIn Class");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciGetCheckoutStatus </method>");
		pwrite.println("		<inputparams> client, testproj,  \"\"</inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<result>");
		pwrite.println(CICheckOutIn.ciGetCheckoutStatus(client,_projString + "_" + _dateString,"").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciCheckout </method>");
		pwrite.println("		<inputparams> client, testproj, testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata is not checked out </precondition>");
		pwrite.println("		<result>");
		// The only checkout in this unit that uses both valid names. The status query further
		// down, with the same names, is placed after it so it records the checked-out state.
		pwrite.println(CICheckOutIn.ciCheckout(client,_projString + "_" + _dateString,"testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciCheckout </method>");
		pwrite.println("		<inputparams> client, \" \", testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata is not checked out </precondition>");
		pwrite.println("		<result>");
		// Invalid-input checkouts: a blank or empty project, then a blank or empty resource, each
		// paired with one valid name.
		pwrite.println(CICheckOutIn.ciCheckout(client," ","testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciCheckout </method>");
		pwrite.println("		<inputparams> client, \"\", testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata is not checked out </precondition>");
		pwrite.println("		<result>");
		pwrite.println(CICheckOutIn.ciCheckout(client,"","testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciCheckout </method>");
		pwrite.println("		<inputparams> client, testproj, \" \" </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata is not checked out </precondition>");
		pwrite.println("		<result>");
		pwrite.println(CICheckOutIn.ciCheckout(client,_projString + "_" + _dateString, " ").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciCheckout </method>");
		pwrite.println("		<inputparams> client, testproj, \"\"</inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata is not checked out </precondition>");
		pwrite.println("		<result>");
		pwrite.println(CICheckOutIn.ciCheckout(client,_projString + "_" + _dateString,"").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");



		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciGetCheckoutStatus </method>");
		pwrite.println("		<inputparams> client, testproj, testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata checked out </precondition>");
		pwrite.println("		<result>");
		// Repeats the first status query after the checkout above, so the two results can be
		// compared in the report.
		pwrite.println(CICheckOutIn.ciGetCheckoutStatus(client,_projString + "_" + _dateString,"testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciReleaseCheckout </method>");
		pwrite.println("		<inputparams> client, testproj, testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata checked outFile </precondition>");
		pwrite.println("		<result>");
		// The release is issued twice with identical names; the second call records how a release
		// behaves once the first has already run.
		pwrite.println(CICheckOutIn.ciReleaseCheckout(client,_projString + "_" + _dateString,"testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciReleaseCheckout </method>");
		pwrite.println("		<inputparams> client, testproj, testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata checked outFile </precondition>");
		pwrite.println("		<result>");
		pwrite.println(CICheckOutIn.ciReleaseCheckout(client,_projString + "_" + _dateString,"testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciReleaseCheckout </method>");
		pwrite.println("		<inputparams> client, \" \", testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata checked outFile </precondition>");
		pwrite.println("		<result>");
		// The remaining release cases use the same blank-and-empty pattern as the status and
		// checkout cases above.
		pwrite.println(CICheckOutIn.ciReleaseCheckout(client," ","testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciReleaseCheckout </method>");
		pwrite.println("		<inputparams> client, \"\", testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata checked outFile </precondition>");
		pwrite.println("		<result>");
		pwrite.println(CICheckOutIn.ciReleaseCheckout(client,"","testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciReleaseCheckout </method>");
		pwrite.println("		<inputparams> client, testproj, \" \" </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata checked outFile </precondition>");
		pwrite.println("		<result>");
		pwrite.println(CICheckOutIn.ciReleaseCheckout(client,_projString + "_" + _dateString," ").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciReleaseCheckout </method>");
		pwrite.println("		<inputparams> client, testproj, \"\" </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata checked outFile </precondition>");
		pwrite.println("		<result>");
		pwrite.println(CICheckOutIn.ciReleaseCheckout(client,_projString + "_" + _dateString,"").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	</testunit>");
	}
	//----------------------------------------------------------------------------------	
	private void testCIClientConfigFile(PrintWriter pwrite, CIClient client) throws Exception
	{

		
		if (client.ciGetAuthSession().isEmpty())
		{
			throw new Exception("CI Client session not authenticated.  Tests terminated");
		}
		
		pwrite.println("<testunit> CIClientConfigFile Class");

		// The result text below is chosen only by whether getInstance returned null; no file is
		// inspected here.
		CIClientConfigFile ccf = CIClientConfigFile.getInstance();
		if (ccf == null) {
			pwrite.println("	<testcase>");
			pwrite.println("		<method> ciclient.CIClientConfigFile.getInstance </method>");
			pwrite.println("		<inputparams> none </inputparams>");
			pwrite.println("		<precondition> config file not setup </precondition>");
			pwrite.println("		<result>");
			pwrite.println("          There was a config file");
			pwrite.println("		</result>");
			pwrite.println("	</testcase>");

		} else {
			 
			pwrite.println("	<testcase>");
			pwrite.println("		<method> ciclient.CIClientConfigFile.getInstance </method>");
			pwrite.println("		<inputparams> none </inputparams>");
			pwrite.println("		<precondition> config file setup </precondition>");
			pwrite.println("		<result>");
			pwrite.println("          There was NO config file, use default settings");
			pwrite.println("		</result>");
			pwrite.println("	</testcase>");

		}


		// Writes a config under a name built from the stamp, so each run produces its own file
		// instead of overwriting the main config.
		ccf.ciWriteConfigFile("testConfig_"+_dateString);

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIClientConfigFile.ciWriteConfigFile </method>");
		pwrite.println("		<inputparams> testConfig_"+_dateString +" </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<result>");
		pwrite.println("			No reported errors, check for file");
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		// Must follow the write above, because it loads the file that the write just created under
		// the same stamped name.
		CIClientConfigFile.ciSetupConfigFile("testConfig_" + _dateString);
		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIClientConfigFile.ciSetupConfigFile </method>");
		pwrite.println("		<inputparams> testConfig_"+_dateString +" </inputparams>");
		pwrite.println("		<precondition> testConfig_" + _dateString + " already created </precondition>");
		pwrite.println("		<result>");
		pwrite.println("			No reported errors, system using settings in config file");
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		// The array is read from the config object after the setup call, so it reflects whatever
		// servers that object now holds.
		CIKnownServer o[] = ccf.ciGetKnownServers();
		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIClientConfigFile.ciGetKnownServers </method>");
		pwrite.println("		<inputparams> none </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<result>");
		// Null slots are skipped but the index is still printed, so gaps stay visible. For
		// example, entries only at 0 and 2 print "Server entry 0" and "Server entry 2".
		for (int i=0; i<o.length; i++) {
			if (o[i] != null) {
				pwrite.println("Server entry " + i + " : " + o[i].url);
			}
		}
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");



		pwrite.println("	</testunit>");


	}
	//----------------------------------------------------------------------------------	
	//----------------------------------------------------------------------------------	
	private void testCIGet(PrintWriter pwrite, CIClient client) throws Exception {

		
		// Same authentication guard as the other units.
		if (client.ciGetAuthSession().isEmpty())
		{
			throw new Exception("CI Client session not authenticated.  Tests terminated");
		}
		
		pwrite.println("<testunit> CIGet Class");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetUserInfo </method>");
		pwrite.println("		<inputparams> client </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> get the information </expectedresult>");
		pwrite.println("		<result>");
		// The first two cases need only the authenticated client and no project or resource.
		pwrite.println(CIGet.ciGetUserInfo(client).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetProjectList </method>");
		pwrite.println("		<inputparams> client </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> get a list of projects </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetProjectList(client).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetProjectId </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString +" </inputparams>");
		pwrite.println("		<precondition> " + _projString + "_" + _dateString +" on server </precondition>");
		pwrite.println("		<expectedresult> get a project id </expectedresult>");
		pwrite.println("		<result>");
		// Looks up the project named by the admin unit's create call; it uses the same stamp, so
		// it finds this run's project.
		pwrite.println(CIGet.ciGetProjectId(client,_projString + "_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetProjectId </method>");
		pwrite.println("		<inputparams> client, testprojAB: </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error due to project name </expectedresult>");
		pwrite.println("		<result>");
		// A colon in the name, and then an unused name, record the error paths of the project-id
		// lookup.
		pwrite.println(CIGet.ciGetProjectId(client,"testprojAB:").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetProjectId </method>");
		pwrite.println("		<inputparams> client, testprojAB </inputparams>");
		pwrite.println("		<precondition> testprojAB not in system </precondition>");
		pwrite.println("		<expectedresult> error due to project name </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetProjectId(client,"testprojAB").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetProjectResourceList </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString +" </inputparams>");
		pwrite.println("		<precondition> " + _projString + "_" + _dateString +" on server </precondition>");
		pwrite.println("		<expectedresult> get the resources for project </expectedresult>");
		pwrite.println("		<result>");
		// Lists this run's project; the list should include what the put unit uploaded earlier in
		// the same run.
		pwrite.println(CIGet.ciGetProjectResourceList(client,_projString + "_" + _dateString).toString());	
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetProjectResourceList </method>");
		pwrite.println("		<inputparams> client, testprojAB </inputparams>");
		pwrite.println("		<precondition> testprojAB not a project on the server </precondition>");
		pwrite.println("		<expectedresult> error due to invalid project name </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetProjectResourceList(client,"testprojAB").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetProjectResourceList </method>");
		pwrite.println("		<inputparams> client, testprojAB: </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error due to project name </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetProjectResourceList(client,"testprojAB:").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetProjectResourceList </method>");
		pwrite.println("		<inputparams> client, \" \" </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error due to project name </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetProjectResourceList(client," ").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetProjectResourceList </method>");
		pwrite.println("		<inputparams> client, \"\" </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error due to project name </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetProjectResourceList(client,"").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetResourceId </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testdata </inputparams>");
		pwrite.println("		<precondition> " + _projString + "_" + _dateString + " and testdata on server </precondition>");
		pwrite.println("		<expectedresult> a resource id for testdata in project " + _projString + "_" + _dateString + " </expectedresult>");
		pwrite.println("		<result>");
		// The resource name "testdata_" plus the stamp is the one the put unit uploaded with type
		// "wdo".
		pwrite.println(CIGet.ciGetResourceId(client,_projString + "_"  + _dateString,"testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetResourceIdFromType </method>");
		pwrite.println("		<inputparams> client, testdata, saw </inputparams>");
		pwrite.println("		<precondition> type saw and testdata of type saw on server </precondition>");
		pwrite.println("		<expectedresult> a resource id for testdata of type saw </expectedresult>");
		pwrite.println("		<result>");
		// The type passed here is "wdo", the same type the put unit gave the upload, so this
		// lookup matches that resource.
		pwrite.println(CIGet.ciGetResourceIdFromType(client,"testdata_" + _dateString,"wdo").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetResourceIdFromURL </method>");
		pwrite.println("		<inputparams> client, http://demohost.example/cyberhsare/sites/all/documents/Ontology/testsaw.owl </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> if this is cybershare, return resouce id; error otherwise </expectedresult>");
		pwrite.println("		<result>");
		// The three URL lookups use fixed addresses that do not depend on the stamp, so their
		// results depend only on the server's contents.
		pwrite.println(CIGet.ciGetResourceIdFromURL(client,"http://demohost.example/cybershare/sites/all/documents/Ontology/testsaw.owl").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetResourceIdFromURL </method>");
		pwrite.println("		<inputparams> client, http://demohost.example/ciserver/ciprojects/AGTesting/gravityDataset.txt </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> if this is ciserver, return resouce id; error otherwise </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetResourceIdFromURL(client,"http://demohost.example/ciserver/ciprojects/AGTesting/gravityDataset.txt").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetResourceIdFromURL </method>");
		pwrite.println("		<inputparams> client, http://demohost.example/ciservertest/sites/all/documents/Ontology/testsaw.owl </inputparams>");
		pwrite.println("		<precondition> file invalid on ciservertest  </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetResourceIdFromURL(client,"http://demohost.example/ciservertest/sites/all/documents/Ontology/testsaw.owl").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetResourceId </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString +", \"\" </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		// Empty and blank resource names, then empty and blank project names, each paired with one
		// valid value.
		pwrite.println(CIGet.ciGetResourceId(client,_projString + "_" + _dateString,"").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetResourceId </method>");
		pwrite.println("		<inputparams> client," + _projString + "_" + _dateString +", \" \" </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetResourceId(client,_projString + "_" + _dateString," ").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetResourceId </method>");
		pwrite.println("		<inputparams> client, \"\", testdata </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetResourceId(client,"","testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetResourceId </method>");
		pwrite.println("		<inputparams> client, \" \", testdata </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetResourceId(client," ","testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");



		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetResourceIdFromType </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", saw </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		// The type is the empty string here, with the project name passed in the position used for
		// the resource name.
		pwrite.println(CIGet.ciGetResourceIdFromType(client,_projString + "_" + _dateString,"").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetResourceIdFromURL </method>");
		pwrite.println("		<inputparams> client, http://demohost.example/cybershare/Ontology </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error if not cybershare, error on cybershare because not on server </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetResourceIdFromURL(client,"http://demohost.example/cybershare/Ontology").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetNewResourcePath </method>");
		pwrite.println("		<inputparams> client, testproj, testdataAG, saw  </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		// No project is passed to this call, only a resource name and a type. The second case
		// repeats it with the unknown type "ssss".
		pwrite.println(CIGet.ciGetNewResourcePath(client,"testdataAG", "saw").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetNewResourcePath </method>");
		pwrite.println("		<inputparams> client, testproj, testdataAG, saw  </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetNewResourcePath(client,"testdataAG", "ssss").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetMessageList </method>");
		pwrite.println("		<inputparams> http://demohost.example/ciserver/CI_Projects/testproj/testdata, 50, 0 </inputparams>");
		pwrite.println("		<precondition> test on ciserver </precondition>");
		pwrite.println("		<expectedresult> message sent if on ciserver, error otherwise </expectedresult>");
		pwrite.println("		<result>");
		// The address is built from this run's project and resource names, so the message list
		// refers to the resource uploaded earlier. The next three cases use a fixed path, an empty
		// string and a bare server address.
		pwrite.println(CIGet.ciGetMessageList("http://demohost.example/ciserver/CI_Projects/" + _projString + "_"  + _dateString + "/testdata_" + _dateString, 50, 0).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetMessageList </method>");
		pwrite.println("		<inputparams> http://demohost.example/ciserver/CI_Projects/test, 50, 0 </inputparams>");
		pwrite.println("		<precondition> test on ciserver </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetMessageList("http://demohost.example/ciserver/CI_Projects/test", 50, 0).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetMessageList </method>");
		pwrite.println("		<inputparams> \"\", 50, 0 </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetMessageList("", 50, 0).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetMessageList </method>");
		pwrite.println("		<inputparams> http://demohost.example/ciserver, 50, 0 </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetMessageList("http://demohost.example/ciserver", 50, 0).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciDownloadFile </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testdata, false </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> download </expectedresult>");
		pwrite.println("		<result>");
		// The four-argument form is called with the flag false and then true. The following status
		// and release cases assume the true call checked the resource out.
		pwrite.println(CIGet.ciDownloadFile(client,_projString + "_" + _dateString,"testdata_" + _dateString, false).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciDownloadFile </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testdata, true </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> download and checkout testdata </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciDownloadFile(client,_projString + "_" + _dateString,"testdata_" + _dateString, true).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciDownloadFile </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testbindata.pdf, false, true </inputparams>");
		pwrite.println("		<precondition> testbindata.pdf is a binary file in testproj on the CI Server </precondition>");
		pwrite.println("		<expectedresult> download binary file </expectedresult>");
		pwrite.println("		<result>");
		// The five-argument overload. Its fifth flag is true here for a binary file and false in
		// the next case for the text resource.
		pwrite.println(CIGet.ciDownloadFile(client,_projString + "_" + _dateString,"testbindata.pdf", false, true).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciDownloadFile </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testdata, false, false </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> false </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciDownloadFile(client,_projString + "_" + _dateString, "testdata_" + _dateString, false, false).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciGetCheckoutStatus </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata checked out </precondition>");
		pwrite.println("		<expectedresult> status of testdata is checked out </expectedresult>");
		pwrite.println("		<result>");
		// Placed after the download with the checkout flag set, so it records that state. The
		// release that follows undoes it, leaving the resource free for the checkout unit.
		pwrite.println(CICheckOutIn.ciGetCheckoutStatus(client,_projString + "_" + _dateString,"testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciReleaseCheckout </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testdata </inputparams>");
		pwrite.println("		<precondition> testproj is a project, testdata is a content type in the project testproj </precondition>");
		pwrite.println("		<precondition> testdata checked outFile </precondition>");
		pwrite.println("		<expectedresult> checkout released </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CICheckOutIn.ciReleaseCheckout(client,_projString + "_" + _dateString,"testdata_" + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CICheckOutIn.ciGetServerProfile </method>");
		pwrite.println("		<inputparams> client </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> get server type info </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIGet.ciGetServerProfile(client).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		// The put unit uploads this file name at the end of its run, so this download fetches it.
		// The result is kept in o because its bytes are saved to disk below.
		CIReturnObject o = CIGet.ciDownloadFile(client,_projString + "_" + _dateString, "testwsdata_" + _dateString + ".pdf", false, true);

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciDownloadFile </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testwsdata.pdf, false, true </inputparams>");
		pwrite.println("		<precondition> testwsdata.pdf is a binary file in testproj on the CI Server </precondition>");
		pwrite.println("		<expectedresult> download binary file </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(o.toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		//save the downloaded binary file locally
		FileOutputStream fos=null;
		String filePath=null;
		String fileNameToDownload=null;
		// An absolute local directory; if it does not exist, opening the stream throws
		// FileNotFoundException and only a console message results.
		filePath = "C:/data/";
		fileNameToDownload = "testwsdata_" + _dateString + ".pdf";
		String pathToSave = filePath+ fileNameToDownload; 
        try 
        { 
            // The stream is opened, creating or truncating the file, before the status check. A
            // failed download therefore still leaves an empty file at this path.
            fos = new FileOutputStream(pathToSave); 
            if (o.gStatus.equals("0"))
                fos.write(o.gBinaryFile); 
            else 
            	System.out.println("Download failed: " +o.gMessage);
            fos.close(); 
        } catch (FileNotFoundException e) { 
            System.out.println ("FileNotFoundException : " + e); 
             
        } catch (IOException ioe) 
        { 
            System.out.println ("IOException : " + ioe); 
         } 



		pwrite.println("	</testunit>");
	}
	//----------------------------------------------------------------------------------	
	private void testCIPut(PrintWriter pwrite, CIClient client) throws Exception 
	{

		
		// Same authentication guard as the other units.
		if (client.ciGetAuthSession().isEmpty())
		{
			throw new Exception("CI Client session not authenticated.  Tests terminated");
		}

		pwrite.println("<testunit> CIPut Class");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client," + _projString + "_" + _dateString + ", testdata, testdata_" + _dateString + ", ,false,false </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> should fail, resource does not exist on server </expectedresult>");
		pwrite.println("		<result>");
		// Uploads with an empty type and then with the flag pair set to true and false; both are
		// recorded as expected failures.
		pwrite.println(CIPut.ciUploadFile(client,_projString + "_"  + _dateString,"testdata","testdata_" + _dateString,"",false, false).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testdata, testdata_" + _dateString + ", ,true,false </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> should fail, resource does not exist and no type provided </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIPut.ciUploadFile(client,_projString + "_" + _dateString,"testdata","testdata_" + _dateString, "",true,false).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		// The upload with type "wdo" and the flag pair true and false. Its result is kept in o
		// because the file value it returns is reused below.
		CIReturnObject o = CIPut.ciUploadFile(client,_projString + "_"  + _dateString,"testdata_" + _dateString, "testdata_" + _dateString,"wdo",true,false);

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testdata, testdata_" + _dateString + ".owl, wdo ,true,false </inputparams>");
		pwrite.println("		<precondition> wdo a type on server testdata_" + _dateString + " new or of type wdo</precondition>");
		pwrite.println("		<expectedresult> no error if the type was ok </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(o.toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		// Saved for the upload-by-URL case, which writes new content to the location returned by
		// the upload above.
		String f = o.gFile;

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testdata_" + _dateString + ", testdata_" + _dateString + " second time, ,false,false </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> fail - need type </expectedresult>");
		pwrite.println("		<result>");
		// A second upload to the same resource name with new content but an empty type.
		pwrite.println(CIPut.ciUploadFile(client,_projString + "_" + _dateString,"testdata_" + _dateString, "testdata_" + _dateString + " second time","",true, false).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testdataAB, testdata_" + _dateString + " second time, ,false,false </inputparams>");
		pwrite.println("		<precondition> testdataAB not on system </precondition>");
		pwrite.println("		<expectedresult> error, file not found and not created </expectedresult>");
		pwrite.println("		<result>");
		// The name testdataAB is not created anywhere in this run; this case is issued twice with
		// identical arguments.
		pwrite.println(CIPut.ciUploadFile(client,_projString + "_"  + _dateString,"testdataAB", "testdata_" + _dateString + " second time","",false, false).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString + ", testdataAB, testdata_" + _dateString + " second time, ,false,false </inputparams>");
		pwrite.println("		<precondition> testdataAB not on system </precondition>");
		pwrite.println("		<expectedresult> error, file not found and not created </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIPut.ciUploadFile(client,_projString + "_"  + _dateString,"testdataAB", "testdata_" + _dateString + " second time","",false, false).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		// NOTE: this is saved at the url of the resource
		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, " + f + ", testdata_" + _dateString + " second time,false </inputparams>");
		pwrite.println("		<precondition> URL created earlier </precondition>");
		pwrite.println("		<expectedresult> should save at URL if creation in this testcase created  </expectedresult>");
		pwrite.println("		<result>");
		// Uses f from the typed upload above. If that upload returned no file value, this call
		// gets whatever f holds.
		pwrite.println(CIPut.ciUploadFileForURL(client,f,"testdata_" + _dateString + " second time by url",false).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.CISendComment </method>");
		pwrite.println("		<inputparams> http://demohost.example/ciserver/ciprojects/AGTesting/gravityDataset.txt, data " + _dateString + " </inputparams>");
		pwrite.println("		<precondition> on ciserver </precondition>");
		pwrite.println("		<expectedresult> message on object - this is a file/attachment </expectedresult>");
		pwrite.println("		<result>");
		// The next two comment cases use fixed paths that differ in one path segment; the later
		// ones try a bare server address, an empty URL, a single space and an empty comment.
		pwrite.println(CIPut.ciSendComment("http://demohost.example/ciserver/ciprojects/AGTesting/gravityDataset.txt","data " + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.CISendComment </method>");
		pwrite.println("		<inputparams> http://demohost.example/ciserver/ciprojects/AGTesting/gravityDataset.txt, data " + _dateString + " </inputparams>");
		pwrite.println("		<precondition> on ciserver </precondition>");
		pwrite.println("		<expectedresult> message on object - this is a node </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIPut.ciSendComment("http://demohost.example/ciserver/CI_Projects/AGTesting/gravityDataset.txt","data " + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.CISendComment </method>");
		pwrite.println("		<inputparams> http://demohost.example/ciserver/ciprojects/testproj/tes, data " + _dateString + " </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error</expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIPut.ciSendComment("http://demohost.example/ciserver/ciprojects/testproj/tes","data " + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.CISendComment </method>");
		pwrite.println("		<inputparams> http://demohost.example/ciserver, data " + _dateString + " </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIPut.ciSendComment("http://demohost.example/ciserver","data " + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.CISendComment </method>");
		pwrite.println("		<inputparams> \"\", data " + _dateString + " </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIPut.ciSendComment("","data " + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.CISendComment </method>");
		pwrite.println("		<inputparams> \" \" " + _dateString + " </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIPut.ciSendComment(" ","data " + _dateString).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.CISendComment </method>");
		pwrite.println("		<inputparams> http://demohost.example/ciserver/ciprojects/testproj/testdata,  </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error - no data </expectedresult>");
		pwrite.println("		<result>");
		// Targets this run's resource path but with an empty comment string.
		pwrite.println(CIPut.ciSendComment("http://demohost.example/ciserver/CI_Projects/" + _projString + "_" + _dateString  + "/testdata_" + _dateString,"").toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");



			// The tab and newline make the payload contain control characters. testStr2 later
			// extends this same text, so the two uploads differ in length and content.
			String testStr = "test data\t" + _dateString + " \n more data";
			// String.getBytes() with no argument encodes with the platform default charset, so the
			// exact bytes can differ between machines.
			byte[] bArray = testStr.getBytes();


		// Requests a path for the binary name with type "udata" before the uploads below use that
		// name.
		CIReturnObject o1 = CIGet.ciGetNewResourcePath(client,"testbindata_" + _dateString + ".pdf", "udata");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIGet.ciGetNewResourcePath </method>");
		pwrite.println("		<inputparams> client, " + _projString + "_" + _dateString +", testbindata_" + _dateString + ".pdf, udata </inputparams>");
		pwrite.println("		<precondition> udata on system </precondition>");
		pwrite.println("		<expectedresult> no error</expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(o1.toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, testproj, testbindata_" + _dateString  + ", bytestr, udata, true, true </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> no error, binary file created as data</expectedresult>");
		pwrite.println("		<result>");
		// Uploads the first byte array; the next case sends the longer bArray2 under the same
		// name, so the report shows an update of an existing binary resource.
		pwrite.println(CIPut.ciUploadFile(client,_projString + "_"  + _dateString,"testbindata_" + _dateString + ".pdf",bArray,"udata",true, true).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		String testStr2 = testStr + " \n more data \n the second time";
		byte[] bArray2 = testStr2.getBytes();

		//uploads the same binary file a second time with new content
		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, testproj, testbindata_" + _dateString + ", bytestr, udata, true, true </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> no error, file found, binary update, released checkout </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIPut.ciUploadFile(client,_projString + "_"  + _dateString,"testbindata_" + _dateString + ".pdf",bArray2,"udata",true, true).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, \"\", testbindata_" + _dateString + ", bytestr, dataset, false, true </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error, project not found </expectedresult>");
		pwrite.println("		<result>");
		// The project is a single space here and in a later case, and the resource is empty or
		// blank in the others; all are recorded as expected errors.
		pwrite.println(CIPut.ciUploadFile(client,  " ", "testbindata_" + _dateString, bArray2,"udata",false, true).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, testproj, \"\", bytestr, udata, true, true </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error, resource not found </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIPut.ciUploadFile(client, _projString + "_"  + _dateString,  "", bArray2,"udata",true, true).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, \" \", testbindata_" + _dateString + ", bytestr, udata, true, true </inputparams>");
		pwrite.println("		<precondition> udata should exist on server </precondition>");
		pwrite.println("		<expectedresult> error, project not found </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIPut.ciUploadFile( client, " ", "testbindata_" + _dateString, bArray2,"udata",true, true).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, testproj, \" \", bytestr, udata, true, true </inputparams>");
		pwrite.println("		<precondition> udata should exist on server </precondition>");
		pwrite.println("		<expectedresult> error, resource not found </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIPut.ciUploadFile(client, _projString + "_"  + _dateString, " ", bArray2,"udata",true, true).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, testproj, testdata, dataStr, udata, true, true </inputparams>");
		pwrite.println("		<precondition> udata should exist on server </precondition>");
		pwrite.println("		<expectedresult> error, expects a byte stream </expectedresult>");
		pwrite.println("		<result>");
		// Passes the String rather than its bytes, selecting the String overload with the binary
		// flag still true.
		pwrite.println(CIPut.ciUploadFile(client, _projString + "_"  + _dateString, "testdata_" + _dateString, testStr2,"udata",true, true).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, testproj, testbindata_" + _dateString  + ".pdf, bytestr, udata, true, false </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> error, expects binary to be true - function allowed for consistency </expectedresult>");
		pwrite.println("		<result>");
		// The same byte array with the final flag false, to record how a byte upload behaves when
		// that flag is off.
		pwrite.println(CIPut.ciUploadFile(client,_projString + "_"  + _dateString,"testbindata_" + _dateString + ".pdf",bArray2,"udata",true, false).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		// Stays null if the read below throws, and the upload after the catch still runs with
		// whatever workshop holds.
		byte [] workshop = null;

		try {
			// Reads from a fixed absolute path. The upload below stores the bytes as "testwsdata_"
			// plus the stamp with ".pdf", the name the get unit later downloads.
			workshop = CIUtils.ciGetBytesFromFile(new File("C:/data/workShopFinal-NAME.pdf"));
			if (workshop.length == 0) 
				System.out.println("Error, could not read file: workshop.pdf");
		}
		catch (Exception e) {
			System.out.println("exception: Reading workshop.pdf failed: " +e.getMessage());
			e.printStackTrace();
		}

		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciUploadFile </method>");
		pwrite.println("		<inputparams> client, testproj, testwsdata_" + _dateString  + ".pdf, bytestr, udata, true, true </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<expectedresult> no error, file found, binary update, released checkout </expectedresult>");
		pwrite.println("		<result>");
		pwrite.println(CIPut.ciUploadFile(client,_projString + "_"  + _dateString,"testwsdata_" + _dateString + ".pdf",workshop,"udata",true, true).toString());
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");


		pwrite.println("	</testunit>");
	}
	//----------------------------------------------------------------------------------
	private void testCIUtils(PrintWriter pwrite, CIClient client) throws Exception {

		
		// Same authentication guard as the other units, although the calls below only parse a
		// string and format a time.
		if (client.ciGetAuthSession().isEmpty())
		{
			throw new Exception("CI Client session not authenticated.  Tests terminated");
		}
		
		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIPut.ciGetResourceName </method>");
		pwrite.println("		<inputparams> http://demohost.example/ciserver/ciprojects/testproj/testdata_" + _dateString + " </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<result>");
		// Derives a resource name from a URL string built with this run's project and resource
		// names.
		pwrite.println(CIUtils.ciGetResourceName("http://demohost.example/ciserver/ciprojects/" + _projString + "_"  + _dateString + "/testdata_" + _dateString));
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		// Built from _date, the instant behind _dateString, so the formatted date matches the
		// run's stamp.
		Timestamp t = new Timestamp(_date.getTime());
		pwrite.println("	<testcase>");
		pwrite.println("		<method> ciclient.CIUtils.ciTimestampToMonthDayYear </method>");
		pwrite.println("		<inputparams> ts </inputparams>");
		pwrite.println("		<precondition> none </precondition>");
		pwrite.println("		<result>");
		pwrite.println(CIUtils.ciTimestampToMonthDayYear(t));
		pwrite.println("		</result>");
		pwrite.println("	</testcase>");

		pwrite.println("	</testunit>");

	}
	//----------------------------------------------------------------------------------	
	private void testScenario1(PrintWriter pwrite, CIClient client) throws Exception
	{

		
		// Same authentication guard; this unit uses fixed project names rather than the stamped
		// ones.
		if (client.ciGetAuthSession().isEmpty())
		{
			throw new Exception("CI Client session not authenticated.  Tests terminated");
		}
		
		pwrite.println("<testunit> Test Scenario 1"); 

		pwrite.println("	  <testcase>"); 
		pwrite.println("		  <method> ciserver.listProjectResources </method>"); 
		pwrite.println("		  <input> projectName: Quicklook </input>"); 
		pwrite.println("		  <result>"); 
		// Queries "Quicklook" and then "quicklook", so the report shows whether the list lookup
		// treats names case-sensitively.
		pwrite.println( CIGet.ciGetProjectResourceList(client,"Quicklook").toString() ); 
		pwrite.println("		  </result>"); 
		pwrite.println("	  </testcase>"); 

		pwrite.println("	  <testcase>"); 
		pwrite.println("		  <method> ciserver.listProjectResources </method>"); 
		pwrite.println("		  <input> projectName: quicklook </input>"); 
		pwrite.println("		  <result>");
		pwrite.println( CIGet.ciGetProjectResourceList(client,"quicklook").toString() );  
		pwrite.println("	   	  </result>"); 
		pwrite.println("	  </testcase>"); 


		pwrite.println("	  <testcase>"); 
		pwrite.println("	       <method> ciserver.listProjectResources </method>"); 
		pwrite.println("		   <input> projectName: !quicklook </input>"); 
		pwrite.println("		   <result>"); 
		// A leading exclamation mark and then an empty name test how the list call handles names
		// that are not valid.
		pwrite.println(  CIGet.ciGetProjectResourceList(client,"!quicklook").toString() ); 
		pwrite.println("		   </result>"); 
		pwrite.println("	   </testcase>"); 



		pwrite.println("	<testcase>"); 
		pwrite.println("		<method> ciserver.listProjectResources </method>"); 
		pwrite.println("		<input> projectName: empty </input>"); 
		pwrite.println("		<result>"); 
		pwrite.println( CIGet.ciGetProjectResourceList(client,"").toString() );  
		pwrite.println("		</result>"); 
		pwrite.println("	</testcase>"); 

		pwrite.println("	</testunit>"); 
	}


}
