/*
 * Event published on the EventBus by the main table ("Wrap" or a language change); Inicio
 * subscribes to it and rebuilds the table.
 */
package LordaVio;

public class StatusEvent {

	private String statusText;

	public StatusEvent(String statusText) {
		this.statusText = statusText;
	}

	public String getStatusText() {
		return statusText;
	}
}
