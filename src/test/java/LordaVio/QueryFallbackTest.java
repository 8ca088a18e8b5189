package LordaVio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A bad query in test mode falls back to the parameterless mode. */
class QueryFallbackTest {

	@Test
	void badQueryWithTestBitShowsFreeModeDatagrams() throws Exception {
		Rtv.freshState();
		int port = Globales.CLIENT_PORT = Rtv.freePort();
		new Rtv.TestLauncher("ip=127.0.0.1&port=70000&pwd=x&multicast=off&session=0&test=1").begin();

		Rtv.waitFor(() -> Globales.MainTable != null && Globales.MainTable.isShowing());
		assertTrue(Globales.FREE_MODE);
		Rtv.send("<11>free after bad query", port);
		Rtv.waitFor(() -> Rtv.column(5).contains("free after bad query"));
	}
}
