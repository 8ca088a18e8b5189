package LordaVio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import probe.ProbeServer;

/** The whole program started with a query that points at the probe on this machine. */
class QueryModeTest {

	/** Starts the probe with the given lines; returns its TCP port. */
	static int probe(String... lines) throws Exception {
		File file = File.createTempFile("lines", ".txt");
		Files.write(file.toPath(), Arrays.asList(lines));
		String tcp = String.valueOf(Rtv.freePort()), udp = String.valueOf(Rtv.freePort());
		Thread t = new Thread(() -> {
			try {
				ProbeServer.main(new String[] {tcp, "secret", udp, Globales.CLIENT_IP, file.getPath()});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.setDaemon(true);
		t.start();
		return Integer.parseInt(tcp);
	}

	@Test
	void authenticatedViewerShowsProbeLinesAndCountsTheirSeverities() throws Exception {
		Rtv.freshState();
		int port = probe("<11>disk failure on sda", "<14>backup done");
		new Rtv.TestLauncher("ip=127.0.0.1&port=" + port + "&pwd=secret&multicast=off&session=0&test=0").begin();

		Rtv.waitFor(() -> Globales.MainTable != null && Rtv.column(5).size() == 2);
		assertEquals(Arrays.asList("disk failure on sda", "backup done"), Rtv.column(5));
		assertEquals(Arrays.asList("Error", "Info"), Rtv.column(3));
		assertEquals(Arrays.asList("localhost", "localhost"), Rtv.column(4));
		assertEquals(1, GaugeImpl.L[4]);
		assertEquals(1, GaugeImpl.L[5]);
	}
}
