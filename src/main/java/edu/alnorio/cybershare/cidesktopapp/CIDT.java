package edu.alnorio.cybershare.cidesktopapp;

import edu.alnorio.cybershare.ciclient.ciui.CIDesktop;

import javax.swing.JFrame;

public class CIDT extends JFrame
{


		        public static void main(String[] args)
		        {
		        	// This frame is never made visible; only its close operation is set.
		        	new CIDT().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		        	
		            //Show the desktop window.
		            CIDesktop.showWindow();
		        }
	
}
