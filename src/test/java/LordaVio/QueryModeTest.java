package LordaVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import probe.ProbeServer;

/** The whole program started with a query that points at the probe on this machine. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class QueryModeTest {

	static Rtv.TestLauncher rtv;
	/** The probe's lines, read from stdin; kept open so that the probe never ends the link. */
	static PipedOutputStream lines = new PipedOutputStream();

	/** Starts the probe, which sends the lines of stdin; returns its TCP port. */
	static int probe() throws Exception {
		String tcp = String.valueOf(Rtv.freePort()), udp = String.valueOf(Rtv.freePort());
		Thread t = new Thread(() -> {
			try {
				ProbeServer.main(new String[] {tcp, "secret", udp, Globales.CLIENT_IP});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.setDaemon(true);
		t.start();
		return Integer.parseInt(tcp);
	}

	@BeforeAll
	static void startProbeAndViewer() throws Exception {
		Rtv.freshState();
		System.setIn(new PipedInputStream(lines));
		int port = probe();
		rtv = new Rtv.TestLauncher("ip=127.0.0.1&port=" + port + "&pwd=secret&multicast=off&session=0&test=0").begin();
	}

	@Test
	@Order(1)
	void authenticatedViewerShowsProbeLinesAndCountsTheirSeverities() throws Exception {
		lines.write("<11>disk failure on sda\n<14>backup done\n".getBytes());
		lines.flush();
		Rtv.waitFor(() -> Globales.MainTable != null && Rtv.column(5).size() == 2);
		assertEquals(Arrays.asList("disk failure on sda", "backup done"), Rtv.column(5));
		assertEquals(Arrays.asList("Error", "Info"), Rtv.column(3));
		assertEquals(Arrays.asList("localhost", "localhost"), Rtv.column(4));
		assertEquals(1, GaugeImpl.counters[4]);
		assertEquals(1, GaugeImpl.counters[5]);
	}

	@Test
	@Order(2)
	void exitEndsTheLinkRemovesTheDataFileAndShowsTheClosingPage() throws Exception {
		Rtv.click(Globales.MainTable, "btnExit");
		URL page = rtv.closed.get(40, TimeUnit.SECONDS);
		assertTrue(page.getPath().endsWith("/RTV/closeApplet.htm"));
		assertFalse(new File(Globales.RTV_TMPPATH_FILE).exists());
		// The probe answers ENDC: with ENOK:, on which the viewer closes the link.
		Rtv.waitFor(() -> !TcpConnection.tcpON);
	}
}
