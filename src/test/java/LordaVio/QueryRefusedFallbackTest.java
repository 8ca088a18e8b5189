package LordaVio;

import org.junit.jupiter.api.Test;

/** A password the probe refuses, in test mode: the parameterless mode goes on. */
class QueryRefusedFallbackTest {

	@Test
	void wrongPasswordWithTestBitShowsFreeModeDatagrams() throws Exception {
		Rtv.freshState();
		int probePort = QueryModeTest.probe();
		QueryFallbackTest.showsFreeModeDatagrams("ip=127.0.0.1&port=" + probePort + "&pwd=wrong&multicast=off&session=0&test=1");
	}
}
