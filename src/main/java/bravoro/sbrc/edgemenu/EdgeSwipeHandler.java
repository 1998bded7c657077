/*
 * Drives the edge menu from left and right edge pans. A begin opens the volume menu on the left or
 * the right menu on the right, and moves update the touched button. End, cancel or unknown consume
 * the selected button and pass its key to the service. The started flag ties these phases into one
 * gesture.
 */
package bravoro.sbrc.edgemenu;

import bravoro.sbrc.EdgeCallback;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.events.Edge;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.miniservices.MiniClientFactory;

/**
 * 侧边拖动处理类
 */
public final class EdgeSwipeHandler extends EdgeCallback {
	/** {@link EdgeSwipeHandler}是否已生效 */
	private boolean started = false;
	/** 可使用的小服务 */
	private MiniClientFactory service;

	/**
	 * 设置可使用的小服务。
	 * 
	 * @param srv 小服务
	 */
	public final void setService(MiniClientFactory srv) {
		this.service = srv;
	}

	@Override
	public final boolean onEdgeSwipe(Edge edge, PanEvent event) {
		// service is read unconditionally here, so setService must be called before any swipe.
		MenuController menuController = service.getOverlay();
		switch (edge) {
		case kLeft:
		case kRight:
			switch (event.state) {
			case kBegin:
				// 已显示则不作任何操作
				if (started) {
					return false;
				}
				if (edge == Edge.kLeft) {
					menuController.showMenu(MenuController.MENU_TYPE_VOLUME, null);
				} else {
					RightMenu rm = service.getRightMenu();
					switch (rm.id) {
					// Id 0 returns false before started is set, so later moves of this gesture are
					// ignored.
					case 0:
						// 没有右侧菜单
						return false;
					case 2:
						menuController.showMenu(MenuController.MENU_TYPE_RESOLUTION, rm.selectedResolution);
						break;
					default:
						menuController.showMenu(MenuController.MENU_TYPE_NORMAL, null);
						break;
					}
				}
				MiniClientFactory.releaseStatics();
				started = true;
				break;
			case kMove:
				// 未显示不作任何操作
				if (!started) {
					return false;
				}
				menuController.selectButtonByTouch(event.relX, event.relY);
				break;
			case kEnd:
			case kCanceled:
			case kUnknown:
				if (started) {
					started = false;

					RemoteKey key = menuController.consumeButton();
					service.handleKey(key);
				}
				break;
			}
			return true;
		default:
			return false;
		}
	}
}
