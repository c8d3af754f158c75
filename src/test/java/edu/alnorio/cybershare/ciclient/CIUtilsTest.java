/*
 * Checks that encrypting the same password twice with one key gives different results, while each
 * still decrypts to the password. Also checks that ciPrintResult prints an array's class and then
 * each element on its own line.
 */
package edu.alnorio.cybershare.ciclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CIUtilsTest {

	@Test
	public void anEncryptedServerPasswordIsSaltedAndReadsBack() {
		String key = "a long passphrase";
		String first = CIUtils.ciEncryptServerPassword("alice-pw", key, "AES");
		assertNotEquals(first, CIUtils.ciEncryptServerPassword("alice-pw", key, "AES"));
		assertEquals("alice-pw", CIUtils.ciDecryptServerPassword(first, key, "AES"));
	}

	@Test
	public void printResultPrintsTheElementsOfAByteArray() {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is swapped to capture the printout and restored in finally, so later output
		// is not lost.
		System.setOut(new PrintStream(out, true));
		try {
			CIUtils.ciPrintResult(new byte[] {7, 8});
		} finally {
			System.setOut(console);
		}
		// %n matches the platform line separator, and "class [B" is how byte[] prints.
		assertEquals(String.format("class [B%n7%n8%n"), out.toString());
	}
}
