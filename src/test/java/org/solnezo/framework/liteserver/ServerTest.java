/*
 * Starts a Server on a free port in a background thread and talks to it over a socket as a client.
 * It checks the greeting line, the reply to an unknown command and the reply to a lower-case
 * shutdown, and then requires the server thread to end.
 */
package org.solnezo.framework.liteserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ServerTest {

	@Test
	public void answersInvalidLineAndStopsOnShutdownInAnyCase() throws Exception {
		// Binding port 0 lets the system pick a free port; the probe is closed at once so the
		// server can bind that port itself.
		ServerSocket probe = new ServerSocket(0);
		final int port = probe.getLocalPort();
		probe.close();
		Thread listener = new Thread() {
			public void run() {
				try {
					new Server().start(Server.DEFAULT_SHUTDOWN_COMMAND, port);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};
		listener.start();
		Socket socket = null;
		// The server thread may not be listening yet, so connecting is retried every 100 ms. At i
		// = 51 the ConnectException is rethrown, after 52 attempts, or about 5 s.
		for (int i = 0; socket == null; i++) {
			try {
				socket = new Socket("127.0.0.1", port);
			} catch (java.net.ConnectException ex) {
				if (i > 50) {
					throw ex;
				}
				Thread.sleep(100);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
		assertEquals("Type \"SHUTDOWN\" command to stop Plazma Server...", in.readLine());
		out.println("status");
		assertEquals("Invalid command. Try again...", in.readLine());
		// The greeting names the command in capitals, so sending it in lower case tests that
		// shutdown ignores case.
		out.println("shutdown");
		assertEquals("The Plazma Server will be shuted down...", in.readLine());
		socket.close();
		// The join waits at most 5 s, so a server that does not stop fails the assertion below
		// rather than hanging the test.
		listener.join(5000);
		assertFalse(listener.isAlive());
	}

}
