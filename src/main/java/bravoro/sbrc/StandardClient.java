/*
 * Splits a device's display into a rows by columns grid whose cells are served, row by row, by the
 * modules given to setModules. onConnect sends the modules' interaction types and the grid as a
 * UserInterfaceMode through a task the manager runs when ready. onPan converts touch coordinates,
 * rotating them in landscape. A touch starting within 20 pixels of the border goes to the edge
 * callback, otherwise to the module of the cell under the finger. setModules must be called before
 * a connect or pan event, since both read the array.
 */
package bravoro.sbrc;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import bravoro.sbrc.events.Edge;
import bravoro.sbrc.events.PanEvent;

import java.util.UUID;

/**
 * Client that splits the touch surface into a grid of modules and dispatches
 * pan events to the module under the finger, or to an edge callback when a
 * gesture starts near the border.
 */
@SDKExported
public class StandardClient extends Client {

  private EdgeCallback edgeCallback;
  private Module[] modules;

  private final int rows;
  private final int columns;
  private boolean landscape;

  private static final int EDGE_SIZE = 20;

  public StandardClient(int rows, int columns, boolean landscape) {
    this.rows = rows;
    this.columns = columns;
    this.landscape = landscape;
  }

  protected final void setEdgeCallback(EdgeCallback edgeCallback) {
    this.edgeCallback = edgeCallback;
  }

  protected final void setModules(Module[] modules) {
    this.modules = modules;
  }

  /**
   * Multiplying before dividing makes cells tile exactly; with 2 columns, 2 rows and a 1080x1920
   * display, index 3 gives col 1, row 1 and the rect 540,960 to 1080,1920.
   */
  private final Rect cellRect(int moduleIndex, Point displaySize) {
    final int col = moduleIndex % columns;
    final int row = moduleIndex / columns;
    final int left = col * displaySize.x / columns;
    final int right = (col + 1) * displaySize.x / columns;
    final int top = row * displaySize.y / rows;
    final int bottom = (row + 1) * displaySize.y / rows;
    return new Rect(left, top, right, bottom);
  }

  private final void dispatchMove(UUID deviceId, int slot, PointF position, Point displaySize) {
    // If the edge callback accepts the move it is consumed; otherwise modules are tried in index
    // order until one returns true.
    if (edgeCallback == null || !edgeCallback.move(deviceId, slot, position)) {
      for (int i = 0; i < modules.length; ++i) {
        if (modules[i].move(deviceId, slot, position, cellRect(i, displaySize))) {
          break;
        }
      }
    }
  }

  /**
   * The end goes to the callback and to every module, each deciding whether the slot is its own.
   */
  private final void dispatchEnd(UUID deviceId, int slot, PointF position, Point displaySize) {
    if (edgeCallback != null) {
      edgeCallback.end(deviceId, slot, position);
    }
    for (int i = 0; i < modules.length; ++i) {
      modules[i].end(deviceId, slot, position, cellRect(i, displaySize));
    }
  }

  public void internalSetLandscape(boolean landscape) {
    this.landscape = landscape;
  }

  public final boolean isLandscape() {
    return landscape;
  }

  @Override
  public void onConnect(Identity identity) {
    final SbrcManager manager = SbrcManager.instance;
    final UUID deviceId = identity.deviceId;

    // One type per module; the UserInterfaceMode constructor pads to four entries and rejects
    // grids with fewer than 1 or more than 4 cells.
    final UserInterfaceMode.InteractionType[] interactionTypes
        = new UserInterfaceMode.InteractionType[modules.length];
    for (int i = 0; i < modules.length; ++i) {
      interactionTypes[i] = modules[i].interactionType;
    }

    manager.runWhenReady(new ModeSwitchTask(
        this, manager, deviceId,
        new UserInterfaceMode(interactionTypes, rows, columns, landscape)));
  }

  @Override
  public void onPan(PanEvent panEvent) {
    super.onPan(panEvent);

    final UUID deviceId = panEvent.deviceId;
    final int slot = panEvent.fingerId;

    // In landscape, x and y are swapped on the Point returned by getSize itself.
    final Point displaySize = SbrcManager.instance.getSize(deviceId);
    final PointF deviceCoord;
    if (landscape) {
      final int t = displaySize.x;
      displaySize.x = displaySize.y;
      displaySize.y = t;
      // For a 1080x1920 display and a touch at 100,200, the size becomes 1920x1080 and the point
      // becomes 200,980.
      deviceCoord = new PointF(panEvent.y, displaySize.y - panEvent.x);
    } else {
      deviceCoord = new PointF(panEvent.x, panEvent.y);
    }
    switch (panEvent.state) {
      case kBegin: {
        Edge edge = Edge.kNone;
        // Edges are checked only when a callback exists and is not already active; left and right
        // are tested before top and bottom, so corners count as sides.
        if (edgeCallback != null && !edgeCallback.isActive()) {
          if (deviceCoord.x < EDGE_SIZE) {
            edge = Edge.kLeft;
          } else if (displaySize.x - deviceCoord.x < EDGE_SIZE) {
            edge = Edge.kRight;
          } else if (deviceCoord.y < EDGE_SIZE) {
            edge = Edge.kTop;
          } else if (displaySize.y - deviceCoord.y < EDGE_SIZE) {
            edge = Edge.kBottom;
          }
        }
        boolean edgeStarted = false;
        if (edge != Edge.kNone) {
          // The callback may decline, and the touch then falls through to a module.
          edgeStarted = edgeCallback.begin(deviceId, slot, deviceCoord, edge);
        }
        if (!edgeStarted) {
          // For the point 200,980 on 1920x1080 with a 2x2 grid, col is 0 and row is 1, giving
          // module 2; the clamps keep points on or past the far border inside the grid.
          int col = (int) (deviceCoord.x * columns / displaySize.x);
          int row = (int) (deviceCoord.y * rows / displaySize.y);
          col = col < 0 ? 0 : col >= columns ? columns - 1 : col;
          row = row < 0 ? 0 : row >= rows ? rows - 1 : row;
          final int moduleIndex = row * columns + col;
          modules[moduleIndex].begin(deviceId, slot, deviceCoord, cellRect(moduleIndex, displaySize));
        }
        break;
      }
      case kMove: {
        dispatchMove(deviceId, slot, deviceCoord, displaySize);
        break;
      }
      case kEnd: {
        dispatchEnd(deviceId, slot, deviceCoord, displaySize);
        break;
      }
    }
  }
}
