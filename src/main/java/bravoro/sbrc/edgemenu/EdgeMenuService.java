/*
 * Wraps a mini client so edge drags reach the shared menu controller. The edge callback is
 * cleared, and a single standard drag module reads the controller through this service.
 */
package bravoro.sbrc.edgemenu;

import bravoro.sbrc.Module;
import bravoro.sbrc.UserInterfaceMode;
import bravoro.sbrc.miniservices.MiniClient;
import bravoro.sbrc.miniservices.WrappedClient;

public final class EdgeMenuService extends WrappedClient {
	final MenuController controller;

	EdgeMenuService(MiniClient client, MenuController menuController) {
		super(client);
		this.controller = menuController;
		this.setEdgeCallback(null);
		this.setModules(new Module[] {
				new EdgeDragModule(this, UserInterfaceMode.InteractionType.kStandard)
			});
	}

	@Override
	protected final boolean isActive() {
		return true;
	}
}
