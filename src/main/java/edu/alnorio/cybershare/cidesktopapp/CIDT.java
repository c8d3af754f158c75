/*
 * Launches the desktop application: main creates no CIDT window itself and only calls
 * CIDesktop.showWindow.
 */
package edu.alnorio.cybershare.cidesktopapp;

import edu.alnorio.cybershare.ciclient.ciui.CIDesktop;

import javax.swing.JFrame;

public class CIDT extends JFrame
{


		        public static void main(String[] args)
		        {
		            //Show the desktop window.
		            CIDesktop.showWindow();
		        }
	
}
