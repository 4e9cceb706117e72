package org.solnezo.framework.liteserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.platform.service.Initializer;
import org.solnezo.framework.platform.service.impl.DefaultInitializer;

/**
 * This class is a simple command listener is used to stop the Plazma Server on
 * the local server.
 * 
 */
public class Server {

	/**
	 * Compared with equalsIgnoreCase, so "shutdown" or "Shutdown" also stops the server. Public
	 * and not final, so other code can reassign it.
	 */
	public static String DEFAULT_SHUTDOWN_COMMAND = "SHUTDOWN";;

	/**
	 * Used when no -commandport value is given or when that value is not a number.
	 */
	public static int DEFAULT_COMMAND_PORT = 2007;

	/**
	 * Initialize
	 * 
	 * @throws ApplicationException
	 */
	public void init() throws ApplicationException {
		Initializer intializer = new DefaultInitializer();
		intializer.init();
	}

	/**
	 * Starts listen for a command. This method is blocked in a loop, try to get
	 * command from a connecting client. If expected command was sent, the
	 * program will exit the loop and stop. Can start new thread with this
	 * command listener on the separate port.
	 * 
	 * 
	 * @param expectedCommand
	 *            - expected command to stop the local server
	 * @param port
	 *            - listen port
	 * @throws IOException
	 */
	public void start(String expectedCommand, int port) throws IOException {
		final String localHostName = "localhost";
		final String localHostIP = "127.0.0.1";

		if (expectedCommand == null) {
			throw new IllegalArgumentException("Expected command for shutdown on the local server must be not null.");
		}

		ServerSocket listenSocket = null;
		boolean shouldShoutdown = false;
		try {

			listenSocket = new ServerSocket();
            InetSocketAddress localAddr = new InetSocketAddress(localHostName, port);
            InetAddress addr = localAddr.getAddress();
            		
	        if (!localHostIP.equals(addr.getHostAddress())) {
	        	// A no-argument BindException has no message, so the text is supplied by
	        	// overriding toString, getMessage and getLocalizedMessage.
	        	throw new BindException() {
	        		@Override
	        		public String toString() {
	        			return "The host name '" + localHostName + "' have to correspond the " + localHostIP + " IP address.";
	        		}  
	        		
	        		@Override
	        		public String getMessage() {
	        			return toString();
	        		}

	        		@Override
	        		public String getLocalizedMessage() {
	        			return getMessage();
	        		}
	        	};
	        }

            // Must be set before bind to take effect. It lets a restart rebind the port while old
            // connections are still in TIME_WAIT.
            listenSocket.setReuseAddress(true);
            listenSocket.bind(localAddr);
            
            System.out.println("The Plazma Server started listen for incoming control commands at port: " + port);
    		System.out.println("From command line, use -commandport argument to set command port and [Ctrl]+[C] to abort abruptly");

			while (!shouldShoutdown) {
				Socket acceptedSocket = listenSocket.accept();
				PrintWriter out = null;
				BufferedReader inReader = null;
				try {
					out = new PrintWriter(acceptedSocket.getOutputStream(), true);
					// Only loopback clients may send commands. The host-name check can trigger a
					// reverse lookup on every connection.
					if (localHostIP.equals(acceptedSocket.getInetAddress().getHostAddress())
							// Sometimes return "localhost"
							|| localHostName.equals(acceptedSocket.getInetAddress().getHostName())) { 
						out.println("Type \"" + expectedCommand + "\" command to stop Plazma Server...");
						inReader = new BufferedReader(new InputStreamReader(acceptedSocket.getInputStream()));

						// Reads one line per command until the expected command arrives or the
						// client closes the stream. Invalid lines keep the connection open.
						while (!shouldShoutdown) {
							// Receive a command
							String incomingCommand = inReader.readLine();
							if (incomingCommand == null) {
								// Client closed the connection
								break;
							}
							
							// Check a command
							shouldShoutdown = expectedCommand.equalsIgnoreCase(incomingCommand);
							if (shouldShoutdown) {
								// shouldShoutdown is now true, so both loops end after the reply
								// below.
								continue;
							}
							out.println("Invalid command. Try again...");
						}
						if (shouldShoutdown) {
							out.println("The Plazma Server will be shuted down...");
						}
					} else {
						out.println("Connection rejected: disallowed host - [" + acceptedSocket.getInetAddress().getHostAddress() + "]. Closing connection...");
					}
				} finally {
					// Each accepted connection is closed before the next accept, so only one
					// client is served at a time.
					if (out != null) {
						out.close();
					}
					if (inReader != null) {
						inReader.close();
					}
					if (acceptedSocket != null) {
						acceptedSocket.close();
					}
				}
			}

		} finally {
			// The port is released on every exit path, including exceptions from bind or accept.
			if (listenSocket != null) {
				listenSocket.close();
			}
		}
	}

	/**
	 * Start the Plazma Server and create a command listener
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		try {
			int commandPort = DEFAULT_COMMAND_PORT;
			boolean useCommandListener = true;
			boolean hasCommandPort = false;

			// Check arguments to defined command port to listen for
			// incoming command to stop the local server
			//
			// Command-line: -commandport 8006
			// or -commandport none - use no listener
			//
			for (String arg : args) {
				// The value is the argument after the flag, as in "-commandport 8006". "none"
				// disables the listener.
				if ("-commandport".equals(arg)) {
					hasCommandPort = true;
				} else if (hasCommandPort) {
					// Without receiving SHUTDOWN command, process can be killed or stopped abruptly
					hasCommandPort = false;
					if ("none".equals(arg)) {
						useCommandListener = false;
					} else {
						try {	
							// A non-numeric value keeps the previous port. A number outside
							// 0..65535 makes InetSocketAddress throw IllegalArgumentException,
							// which the outer catch prints.
							commandPort = Integer.valueOf(arg);
						} catch (NumberFormatException nse) {
							// Go ahead without exit
						}
					}
				}
			}

			Server server = new Server();
			// init runs first. start then blocks the main thread until the shutdown command
			// arrives.
			server.init();
			if (useCommandListener) {
				server.start(DEFAULT_SHUTDOWN_COMMAND, commandPort);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
