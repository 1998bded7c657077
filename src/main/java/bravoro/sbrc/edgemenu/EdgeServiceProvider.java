/*
 * Factory decorator that declines every query in dispatch and wraps each mini client in an edge
 * menu service bound to the overlay controller.
 */
package bravoro.sbrc.edgemenu;

import bravoro.sbrc.SbrcServiceCallback;
import bravoro.sbrc.miniservices.FactoryDecorator;
import bravoro.sbrc.miniservices.MiniClient;
import bravoro.sbrc.miniservices.MiniClientFactory;
import bravoro.sbrc.miniservices.WrappedClient;

public final class EdgeServiceProvider extends FactoryDecorator {
	public EdgeServiceProvider(MiniClientFactory factory) {
		super(factory);
	}

	@Override
	protected final boolean dispatch(SbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb, String query) {
		// Returning false leaves every query unhandled by this decorator.
		return false;
	}

	@Override
	protected final WrappedClient wrap(MiniClient client) {
		// Every wrapped client shares the controller returned by getOverlay().
		MenuController mc = getOverlay();
		return new EdgeMenuService(client, mc);
	}
}
