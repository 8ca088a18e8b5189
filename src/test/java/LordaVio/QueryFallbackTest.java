package LordaVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A bad query in test mode falls back to the parameterless mode. */
class QueryFallbackTest {

	/** Starts the viewer with the query and checks that a free-mode datagram becomes a row. */
	static void showsFreeModeDatagrams(String query) throws Exception {
		int port = Globales.CLIENT_PORT = Rtv.freePort();
		new Rtv.TestLauncher(query).begin();

		Rtv.waitFor(() -> Globales.MainTable != null && Globales.MainTable.isShowing());
		assertTrue(Globales.FREE_MODE);
		Rtv.send("<11>free after fallback", port);
		Rtv.waitFor(() -> Rtv.column(5).contains("free after fallback"));
		assertEquals("Error", Rtv.column(3).get(Rtv.column(5).indexOf("free after fallback")));
	}

	@Test
	void badQueryWithTestBitShowsFreeModeDatagrams() throws Exception {
		Rtv.freshState();
		showsFreeModeDatagrams("ip=127.0.0.1&port=70000&pwd=x&multicast=off&session=0&test=1");
	}
}
