/*
 * Tests queries the viewer rejects: a password the real probe refuses, and values that
 * parseAndCheck turns down.
 */
package LordaVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Queries that the program refuses. */
class QueryRefusedTest {

	@Test
	void wrongPasswordClosesTheAppletWithoutTable() throws Exception {
		Rtv.freshState();
		int port = QueryModeTest.probe();
		Rtv.TestLauncher rtv = new Rtv.TestLauncher("ip=127.0.0.1&port=" + port + "&pwd=wrong&multicast=off&session=0&test=0").begin();

		// With test=0 the refusal ends the program on the closing page, which TestLauncher records
		// instead of exiting, and no table is built.
		URL page = rtv.closed.get(40, TimeUnit.SECONDS);
		assertTrue(page.getPath().endsWith("/RTV/closeApplet.htm"));
		assertNull(Globales.MainTable);
	}

	static boolean parseAndCheck(String query) throws Exception {
		// parseAndCheck is private, so it is reached by reflection on a new Inicio.
		Method m = Inicio.class.getDeclaredMethod("parseAndCheck", String.class);
		m.setAccessible(true);
		return (Boolean) m.invoke(new Inicio(), query);
	}

	@Test
	void parseAndCheckRefusesBadIpPortAndSession() throws Exception {
		String good = "ip=127.0.0.1&port=9999&pwd=secret&multicast=on&session=15";
		assertTrue(parseAndCheck(good));
		// Each case changes one value of an accepted query: an IP octet of 256, port 65536 or 0,
		// session 16 where 15 passes, or multicast set to yes.
		assertEquals(false, parseAndCheck(good.replace("127.0.0.1", "127.0.0.256")));
		assertEquals(false, parseAndCheck(good.replace("9999", "65536")));
		assertEquals(false, parseAndCheck(good.replace("9999", "0")));
		assertEquals(false, parseAndCheck(good.replace("session=15", "session=16")));
		assertEquals(false, parseAndCheck(good.replace("multicast=on", "multicast=yes")));
	}
}
