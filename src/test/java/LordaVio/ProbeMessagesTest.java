/*
 * Plays the probe's side of the TCP handshake against a viewer started with a query, to check that
 * messages end only at line breaks.
 */
package LordaVio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

/** The probe's messages as they come over TCP: lines that run together or arrive in parts. */
class ProbeMessagesTest {

	@Test
	void messagesEndAtLineBreaksAndOneWithoutCommandIsSkipped() throws Exception {
		Rtv.freshState();
		int udp = Rtv.freePort();
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Rtv.TestLauncher("ip=127.0.0.1&port=" + server.getLocalPort() + "&pwd=secret&multicast=on&session=0&test=0").begin();
			Socket probe = server.accept();
			probe.setSoTimeout(30000);
			PrintWriter out = new PrintWriter(probe.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(probe.getInputStream()));
			// Two lines go out in one write. HELLO carries no command and gets no reply, so the
			// first line the viewer sends is AUTH with the password, multicast flag and session.
			out.print("HELLO\r\nCONN:\r\n");
			out.flush();
			assertEquals("AUTH:secret,on,0", in.readLine());
			out.print("AUOK:" + udp + ",");
			out.flush();
			// The answer is split and paused, so the viewer must wait for the line end before
			// taking the UDP port and multicast address.
			Thread.sleep(1500);
			out.print("230.0.0.2\r\n");
			out.flush();
			Rtv.waitFor(() -> Globales.MainTable != null && Globales.MainTable.isShowing());
			assertEquals(udp, Globales.CLIENT_PORT);
			assertEquals("230.0.0.2", Globales.CLIENT_IP);
		}
	}
}
