/*
 * Stand-in for the probe server, which is not available here. It speaks the viewer's side of
 * TcpConnection: sends CONN:, answers AUTH:pwd,multicast,session with AUOK:<udpPort>,<group> (or
 * AUOK:<udpPort>, when multicast is off) or ENOK: for a wrong password, HBEA: with HBOK: and ENDC:
 * with ENOK:. After AUOK: it reads syslog lines "<PRI>message" from the file given, or from stdin,
 * and sends each as a datagram date|hour|facility|severity|host|message to the UDP port, to the
 * group or to the client's address, on the loopback interface only. At the end of its input it
 * sends ENDC:.
 *
 * Usage: ProbeServer <tcpPort> <password> <udpPort> <group> [linesFile]
 */
package probe;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProbeServer {

	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 5, InetAddress.getLoopbackAddress());
		System.out.println("Probe listening on TCP " + args[0]);
		while (true) {
			try (Socket client = server.accept()) {
				serve(client, args);
			} catch (Exception e) {
				System.out.println("Probe: " + e);
			}
		}
	}

	private static void serve(final Socket client, final String[] args) throws Exception {
		final PrintWriter out = new PrintWriter(client.getOutputStream(), true);
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
		send(out, "CONN:");
		String line;
		while ((line = in.readLine()) != null) {
			System.out.println("RTV: " + line);
			if (line.startsWith("AUTH:")) {
				String[] auth = line.substring(5).split(",");
				if (!auth[0].equals(args[1])) {
					send(out, "ENOK:");
					return;
				}
				final boolean multicast = auth.length > 1 && auth[1].equals("on");
				send(out, "AUOK:" + args[2] + "," + (multicast ? args[3] : ""));
				new Thread() {
					public void run() {
						try {
							sendLines(multicast ? InetAddress.getByName(args[3]) : client.getInetAddress(),
									Integer.parseInt(args[2]), args.length > 4 ? args[4] : null);
						} catch (Exception e) {
							System.out.println("Probe: " + e);
						}
						send(out, "ENDC:");
					}
				}.start();
			} else if (line.startsWith("HBEA:")) {
				send(out, "HBOK:");
			} else if (line.startsWith("ENDC:")) {
				send(out, "ENOK:");
				return;
			} else if (line.startsWith("ENOK:")) {
				return;
			}
		}
	}

	/** Each message is one line. */
	private static synchronized void send(PrintWriter out, String message) {
		System.out.println("TM: " + message);
		out.println(message);
	}

	/**
	 * Waits for the viewer to open its UDP socket, which it does some seconds after AUOK:, then
	 * sends one datagram of at most 256 bytes per line.
	 */
	private static void sendLines(InetAddress to, int port, String file) throws Exception {
		Thread.sleep(3000);
		InetAddress loopback = InetAddress.getLoopbackAddress();
		MulticastSocket socket = new MulticastSocket(new InetSocketAddress(loopback, 0));
		socket.setNetworkInterface(NetworkInterface.getByInetAddress(loopback));
		socket.setTimeToLive(0);
		BufferedReader lines = new BufferedReader(file == null ? new InputStreamReader(System.in) : new FileReader(file));
		String line;
		while ((line = lines.readLine()) != null) {
			int pri = 13;
			if (line.startsWith("<") && line.indexOf('>') > 0) {
				pri = Integer.parseInt(line.substring(1, line.indexOf('>')));
				line = line.substring(line.indexOf('>') + 1);
			}
			Date now = new Date();
			String datagram = new SimpleDateFormat("dd/MM/yyyy").format(now) + "|" + new SimpleDateFormat("HH:mm:ss").format(now)
					+ "|" + (pri / 8) + "|" + (pri % 8) + "|" + loopback.getHostName() + "|" + line;
			byte[] data = datagram.getBytes();
			socket.send(new DatagramPacket(data, Math.min(data.length, 256), to, port));
			Thread.sleep(100);
		}
		lines.close();
		socket.close();
	}
}
