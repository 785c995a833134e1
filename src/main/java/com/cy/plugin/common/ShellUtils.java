/*
 * Runs a command in a shell process and returns its exit code, optionally collecting standard
 * output; checkRootPermission uses it to test su.
 */
package com.cy.plugin.common;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * Runs shell commands, as root through su when asked.
 */
public class ShellUtils {

	/**
	 * True when su runs a command and exits with 0.
	 */
	public static boolean checkRootPermission() {
		return execCommand("echo root", true, null) == 0;
	}

	/**
	 * Runs command in sh (or su when isRoot) and returns its exit code, -1 when it cannot run.
	 * The output is appended to out when out is not null.
	 */
	public static int execCommand(String command, boolean isRoot, StringBuilder out) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.write(command.getBytes());
			// exit ends the shell after the command, so waitFor can return.
			os.writeBytes("\nexit\n");
			os.flush();
			int result = process.waitFor();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				if (out != null) {
					// Lines are appended without separators.
					out.append(line);
				}
			}
			os.close();
			reader.close();
			return result;
		} catch (Exception e) {
			// Any failure, such as su being unavailable, gives -1.
			return -1;
		} finally {
			if (process != null) {
				// destroy runs on every path, including after an exception.
				process.destroy();
			}
		}
	}
}
