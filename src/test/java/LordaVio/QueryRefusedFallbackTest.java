package LordaVio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** A password the probe refuses, in test mode: the parameterless mode goes on. */
class QueryRefusedFallbackTest {

	@Test
	void wrongPasswordWithTestBitShowsFreeModeDatagrams() throws Exception {
		Rtv.freshState();
		int probePort = QueryModeTest.probe();
		int port = Globales.CLIENT_PORT = Rtv.freePort();
		new Rtv.TestLauncher("ip=127.0.0.1&port=" + probePort + "&pwd=wrong&multicast=off&session=0&test=1").begin();

		Rtv.waitFor(() -> Globales.MainTable != null && Globales.MainTable.isShowing());
		Rtv.send("<11>free after refused", port);
		Rtv.waitFor(() -> Rtv.column(5).contains("free after refused"));
		assertEquals("Error", Rtv.column(3).get(Rtv.column(5).indexOf("free after refused")));
	}
}
